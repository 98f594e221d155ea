package cn.zenmedor.app.modules.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.platform.column.activity.AuthorHomePageActivity;
import cn.zenmedor.app.modules.platform.column.activity.AuthorTypeListActivity;
import cn.zenmedor.app.modules.platform.column.activity.AuthorWorkListActivity;
import cn.zenmedor.app.modules.platform.column.activity.ColumnActivity;
import cn.zenmedor.app.modules.platform.column.activity.ColumnHistoryActivity;
import cn.zenmedor.app.modules.platform.column.activity.ColumnSearchActivity;
import cn.zenmedor.app.modules.platform.column.activity.StudioHomePageActivity;
import cn.zenmedor.app.modules.platform.column.activity.StudioSearchListActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.widget.CommonSearchLayout;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The column (studios, authors, their pages and the browsing history): PLAT-22..32. */
@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    private static Store store() {
        return PlatformTestKit.server();
    }

    private static JsonArray platform(String name) {
        return store().list("platform", name);
    }

    private static JsonObject author(int id) {
        return Store.find(platform("authors"), "id", id);
    }

    @Before
    public void seed() throws Exception {
        PlatformTestKit.resetData();
    }

    @Test
    public void PLAT_22_browseStudiosPageByPage() {
        ColumnActivity a = PlatformTestKit.start(ColumnActivity.class, null);
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "画室01");
        assertEquals(20, PlatformTestKit.rows(rv));
        PlatformTestKit.scrollToEnd(rv);
        PlatformTestKit.waitFor(() -> PlatformTestKit.rows(rv) == 21);
        assertTrue(PlatformTestKit.texts(a).contains("画室21"));
        PlatformTestKit.tapRow(rv, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StudioHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("studioId", 0));
    }

    @Test
    public void PLAT_23_browseAuthorColumn() {
        ColumnActivity a = PlatformTestKit.start(ColumnActivity.class, new Intent().putExtra("columnIndex", 1));
        TextView banner = a.findViewById(R.id.tv_banner_name);
        PlatformTestKit.waitFor(() -> "张大千".equals(banner.getText().toString()) && PlatformTestKit.texts(a).contains("徐悲鸿"));
        assertTrue(PlatformTestKit.texts(a).containsAll(java.util.Arrays.asList("写实派", "印象派", "水墨派", "吴冠中")));
        RecyclerView types = a.findViewById(R.id.recycler_view_type);
        PlatformTestKit.tapRow(types, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorTypeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("typeId", 0));
        assertEquals("印象派", next.getStringExtra("typeName"));
    }

    /** After a refresh the banner shows and opens the authors of the new list. */
    @Test
    public void authorBannerFollowsTheLatestList() {
        ColumnActivity a = PlatformTestKit.start(ColumnActivity.class, new Intent().putExtra("columnIndex", 1));
        TextView banner = a.findViewById(R.id.tv_banner_name);
        PlatformTestKit.waitFor(() -> "张大千".equals(banner.getText().toString()));
        author(3001).addProperty("isCarousel", 0);
        try {
            PlatformTestKit.around(banner, SmartRefreshLayout.class).autoRefresh();
            PlatformTestKit.waitFor(() -> "齐白石".equals(banner.getText().toString()));
            ViewPager pager = ((View) banner.getParent()).findViewById(R.id.view_pager);
            pager.setCurrentItem(1, false);
            PlatformTestKit.idle();
            assertEquals("徐悲鸿", banner.getText().toString());
            PlatformTestKit.currentPage(pager).performClick();
            assertEquals(3003, shadowOf(a).getNextStartedActivity().getIntExtra("authorId", 0));
        } finally {
            author(3001).addProperty("isCarousel", 1);
        }
    }

    @Test
    public void PLAT_24_browseAuthorsOfOneType() {
        AuthorTypeListActivity a = PlatformTestKit.start(AuthorTypeListActivity.class,
                new Intent().putExtra("typeId", 41).putExtra("typeName", "写实派"));
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "张大千");
        assertEquals(3, PlatformTestKit.rows(rv));
        assertTrue(PlatformTestKit.texts(a).containsAll(java.util.Arrays.asList("写实派", "吴冠中", "潘天寿")));
        assertFalse(PlatformTestKit.texts(a).contains("齐白石"));
        PlatformTestKit.tapRow(rv, 1);
        assertEquals(3004, shadowOf(a).getNextStartedActivity().getIntExtra("authorId", 0));
    }

    @Test
    public void PLAT_25_searchStudiosAndAuthors() {
        ColumnSearchActivity a = PlatformTestKit.start(ColumnSearchActivity.class, null);
        CommonSearchLayout search = a.findViewById(R.id.search_layout);
        EditText edit = search.getEditText();
        edit.setText("画室0");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView more = a.findViewById(R.id.tb_view_more_studio);
        PlatformTestKit.waitFor(() -> more.getText().toString().endsWith("(9)"));
        assertEquals(3, PlatformTestKit.rows(a.findViewById(R.id.recycler_view_studio)));
        assertEquals(View.GONE, a.findViewById(R.id.group_author).getVisibility());
        more.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("画室0", next.getStringExtra("searchContent"));

        StudioSearchListActivity all = PlatformTestKit.start(StudioSearchListActivity.class, next);
        RecyclerView rv = PlatformTestKit.list(all, R.id.recycler_view, "画室01");
        assertEquals(9, PlatformTestKit.rows(rv));
    }

    @Test
    public void PLAT_26_viewAuthorHomePage() {
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3002));
        TextView likes = a.findViewById(R.id.tv_like_number);
        PlatformTestKit.waitFor(() -> "20".equals(likes.getText().toString()));
        assertTrue(PlatformTestKit.texts(a).contains("齐白石的简介"));
        assertEquals("齐白石", ((android.support.design.widget.CollapsingToolbarLayout) a.findViewById(R.id.toolbar_layout)).getTitle().toString());
        assertEquals(1, PlatformTestKit.rows(a.findViewById(R.id.recycler_view_work)));
    }

    @Test
    public void PLAT_27_followAndUnfollowAnAuthor() {
        PlatformTestKit.login();
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3003));
        PlatformTestKit.waitFor(() -> PlatformTestKit.texts(a).contains("徐悲鸿的简介"));
        ImageView like = a.findViewById(R.id.ib_top_like);
        like.performClick();
        PlatformTestKit.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_pressed_orange60);
        assertEquals(1, platform("attentions").size());
        like.performClick();
        PlatformTestKit.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_white60_normal);
        assertEquals(0, platform("attentions").size());
    }

    @Test
    public void followNeedsLogin() {
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3003));
        PlatformTestKit.waitFor(() -> PlatformTestKit.texts(a).contains("徐悲鸿的简介"));
        a.findViewById(R.id.ib_top_like).performClick();
        a.findViewById(R.id.tb_like).performClick();
        assertEquals(a.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        PlatformTestKit.idle();
        assertEquals(0, platform("attentions").size());
        assertEquals(0, platform("likes").size());
    }

    @Test
    public void PLAT_28_giveTodaysLike() {
        PlatformTestKit.login();
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3004));
        TextView likes = a.findViewById(R.id.tv_like_number);
        PlatformTestKit.waitFor(() -> "40".equals(likes.getText().toString()));
        TextView tbLike = a.findViewById(R.id.tb_like);
        tbLike.performClick();
        PlatformTestKit.waitFor(() -> "今日已赞".equals(tbLike.getText().toString()));
        assertEquals("41", likes.getText().toString());
        assertFalse(tbLike.isClickable());
        assertEquals(41, author(3004).get("likeNumber").getAsInt());
        // The page opened again still knows today's like.
        AuthorHomePageActivity again = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3004));
        TextView tbLikeAgain = again.findViewById(R.id.tb_like);
        PlatformTestKit.waitFor(() -> "今日已赞".equals(tbLikeAgain.getText().toString()));
    }

    @Test
    public void PLAT_29_browseAllWorksOfAnAuthor() {
        PlatformTestKit.login();
        AuthorHomePageActivity home = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3001));
        PlatformTestKit.waitFor(() -> PlatformTestKit.texts(home).contains("张大千的简介"));
        home.findViewById(R.id.tb_work).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("张大千", next.getStringExtra("authorName"));
        assertFalse(next.getBooleanExtra("likeFlag", true));

        AuthorWorkListActivity a = PlatformTestKit.start(AuthorWorkListActivity.class, next);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        PlatformTestKit.waitFor(() -> PlatformTestKit.rows(rv) == 2);
        ImageView like = a.findViewById(R.id.ib_like);
        like.performClick();
        PlatformTestKit.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_pressed_orange60);
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("likeFlag", false));
        assertEquals(1, platform("attentions").size());
    }

    @Test
    public void PLAT_30_viewStudioHomePageByArtType() {
        StudioHomePageActivity a = PlatformTestKit.start(StudioHomePageActivity.class, new Intent().putExtra("studioId", 2001));
        TabLayout types = a.findViewById(R.id.tab_layout_type);
        PlatformTestKit.waitFor(() -> types.getTabCount() == 4);
        assertEquals("色彩", types.getTabAt(2).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        PlatformTestKit.waitFor(() -> PlatformTestKit.rows(rv) == 3);
        types.getTabAt(2).select();
        PlatformTestKit.waitFor(() -> PlatformTestKit.rows(rv) == 1);
    }

    @Test
    public void PLAT_31_viewBrowsingHistory() {
        PlatformTestKit.login();
        ColumnActivity column = PlatformTestKit.start(ColumnActivity.class, null);
        column.findViewById(R.id.ib_history).performClick();
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(ColumnHistoryActivity.class.getName(), next.getComponent().getClassName());

        ColumnHistoryActivity a = PlatformTestKit.start(ColumnHistoryActivity.class, next);
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "画室01");
        assertEquals(2, PlatformTestKit.rows(rv));
        assertTrue(PlatformTestKit.texts(a).contains("齐白石"));
        PlatformTestKit.tapRow(rv, 1);
        Intent studio = shadowOf(a).getNextStartedActivity();
        assertEquals(StudioHomePageActivity.class.getName(), studio.getComponent().getClassName());
        assertEquals(2001, studio.getIntExtra("studioId", 0));
    }

    @Test
    public void historyNeedsLogin() {
        ColumnActivity column = PlatformTestKit.start(ColumnActivity.class, null);
        column.findViewById(R.id.ib_history).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(column).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void PLAT_32_clearBrowsingHistory() {
        PlatformTestKit.login();
        ColumnHistoryActivity a = PlatformTestKit.start(ColumnHistoryActivity.class, null);
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "画室01");
        a.findViewById(R.id.tb_end).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformTestKit.waitFor(() -> PlatformTestKit.rows(rv) == 0);
        assertTrue(platform("history").size() == 0);
    }
}
