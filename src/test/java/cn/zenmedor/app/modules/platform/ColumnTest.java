/*
 * Robolectric tests for the column screens: the paged studio list, the author column with its
 * banner and type list, authors of one type, search, author and studio home pages, following and
 * liking, an author's works, and the browsing history. Each test starts an activity with
 * PlatformTestKit, acts on its views, then checks the intent it started, its result or the
 * platform lists in the store. platform() and author() fetch the store again on each call, so they
 * see writes made during the test. A few tests run without login to check that following, liking
 * and history ask for it.
 */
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
import cn.zenmedor.app.TestSupport;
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

/** The column (studios, authors, their pages and the browsing history). */
@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    /**
     * Returns the named list under "platform" from the store, fetching the store through
     * TestSupport.server() on each call.
     */
    private static JsonArray platform(String name) throws Exception {
        return TestSupport.server().list("platform", name);
    }

    private static JsonObject author(int id) throws Exception {
        return Store.find(platform("authors"), "id", id);
    }

    @Before
    public void seed() throws Exception {
        TestSupport.server();
    }

    @Test
    public void PLAT_22_browseStudiosPageByPage() throws Exception {
        ColumnActivity a = PlatformTestKit.start(ColumnActivity.class, null);
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "画室01");
        // The first page holds 20 studios; scrolling to the end must load one more, 21 in all,
        // including the last one.
        assertEquals(20, PlatformTestKit.rows(rv));
        PlatformTestKit.scrollToEnd(rv);
        TestSupport.idleUntil(() -> PlatformTestKit.rows(rv) == 21);
        assertTrue(PlatformTestKit.texts(a).contains("画室21"));
        PlatformTestKit.tapRow(rv, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StudioHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The first row opens the studio home page for studio 2001.
        assertEquals(2001, next.getIntExtra("studioId", 0));
    }

    @Test
    public void PLAT_23_browseAuthorColumn() throws Exception {
        // columnIndex 1 opens the author column instead of the studio column shown when the intent
        // is null.
        ColumnActivity a = PlatformTestKit.start(ColumnActivity.class, new Intent().putExtra("columnIndex", 1));
        TextView banner = a.findViewById(R.id.tv_banner_name);
        TestSupport.idleUntil(() -> "张大千".equals(banner.getText().toString()) && PlatformTestKit.texts(a).contains("徐悲鸿"));
        assertTrue(PlatformTestKit.texts(a).containsAll(java.util.Arrays.asList("写实派", "印象派", "水墨派", "吴冠中")));
        RecyclerView types = a.findViewById(R.id.recycler_view_type);
        // Row 1 of the type list maps to typeId 42 and carries the type's name along with it.
        PlatformTestKit.tapRow(types, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorTypeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("typeId", 0));
        assertEquals("印象派", next.getStringExtra("typeName"));
    }

    /** After a refresh the banner shows and opens the authors of the new list. */
    @Test
    public void authorBannerFollowsTheLatestList() throws Exception {
        ColumnActivity a = PlatformTestKit.start(ColumnActivity.class, new Intent().putExtra("columnIndex", 1));
        TextView banner = a.findViewById(R.id.tv_banner_name);
        TestSupport.idleUntil(() -> "张大千".equals(banner.getText().toString()));
        // Turns off the carousel flag of author 3001 so the next refresh drops that author from
        // the banner; the finally block sets it back even if an assertion fails, so the store is
        // left as seeded for later reads.
        author(3001).addProperty("isCarousel", 0);
        try {
            // around() finds the SmartRefreshLayout that encloses the banner; autoRefresh reloads
            // the list and rebuilds the banner.
            PlatformTestKit.around(banner, SmartRefreshLayout.class).autoRefresh();
            TestSupport.idleUntil(() -> "齐白石".equals(banner.getText().toString()));
            // The pager sits beside the banner label under the same parent; switching to page 1
            // without animation and idling must update the label to the second carousel author.
            ViewPager pager = ((View) banner.getParent()).findViewById(R.id.view_pager);
            pager.setCurrentItem(1, false);
            PlatformTestKit.idle();
            assertEquals("徐悲鸿", banner.getText().toString());
            PlatformTestKit.currentPage(pager).performClick();
            // Clicking the visible page must open author 3003, which shows the banner uses the
            // refreshed list, not the one loaded first.
            assertEquals(3003, shadowOf(a).getNextStartedActivity().getIntExtra("authorId", 0));
        } finally {
            author(3001).addProperty("isCarousel", 1);
        }
    }

    @Test
    public void PLAT_24_browseAuthorsOfOneType() throws Exception {
        // typeId 41 must yield exactly three authors and leave out authors of other types; row 1
        // opens author 3004.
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
    public void PLAT_25_searchStudiosAndAuthors() throws Exception {
        ColumnSearchActivity a = PlatformTestKit.start(ColumnSearchActivity.class, null);
        CommonSearchLayout search = a.findViewById(R.id.search_layout);
        EditText edit = search.getEditText();
        edit.setText("画室0");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView more = a.findViewById(R.id.tb_view_more_studio);
        // The view-more label ends with the total match count in parentheses, 9 here, while the
        // preview list shows only 3 rows.
        TestSupport.idleUntil(() -> more.getText().toString().endsWith("(9)"));
        assertEquals(3, PlatformTestKit.rows(a.findViewById(R.id.recycler_view_studio)));
        // No author matches this query, so the whole author group is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.group_author).getVisibility());
        more.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("画室0", next.getStringExtra("searchContent"));

        // The next activity is started with the intent the view-more button produced, so the full
        // list gets the same searchContent and shows all 9 matches.
        StudioSearchListActivity all = PlatformTestKit.start(StudioSearchListActivity.class, next);
        RecyclerView rv = PlatformTestKit.list(all, R.id.recycler_view, "画室01");
        assertEquals(9, PlatformTestKit.rows(rv));
    }

    @Test
    public void PLAT_26_viewAuthorHomePage() throws Exception {
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3002));
        TextView likes = a.findViewById(R.id.tv_like_number);
        // Waits for the like count of author 3002; the intro, toolbar title and one work are then
        // checked without further waiting.
        TestSupport.idleUntil(() -> "20".equals(likes.getText().toString()));
        assertTrue(PlatformTestKit.texts(a).contains("齐白石的简介"));
        assertEquals("齐白石", ((android.support.design.widget.CollapsingToolbarLayout) a.findViewById(R.id.toolbar_layout)).getTitle().toString());
        assertEquals(1, PlatformTestKit.rows(a.findViewById(R.id.recycler_view_work)));
    }

    @Test
    public void PLAT_27_followAndUnfollowAnAuthor() throws Exception {
        TestSupport.login("teacher01", "123456");
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3003));
        TestSupport.idleUntil(() -> PlatformTestKit.texts(a).contains("徐悲鸿的简介"));
        ImageView like = a.findViewById(R.id.ib_top_like);
        like.performClick();
        // The follow state is read from the resource id the button's drawable was created from,
        // then the attentions list must hold one entry, and none after the second tap.
        TestSupport.idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_pressed_orange60);
        assertEquals(1, platform("attentions").size());
        like.performClick();
        TestSupport.idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_white60_normal);
        assertEquals(0, platform("attentions").size());
    }

    @Test
    public void followNeedsLogin() throws Exception {
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3003));
        TestSupport.idleUntil(() -> PlatformTestKit.texts(a).contains("徐悲鸿的简介"));
        // Both follow and like are tapped while logged out; the toast must ask for login and,
        // after idling, neither attentions nor likes may have gained an entry.
        a.findViewById(R.id.ib_top_like).performClick();
        a.findViewById(R.id.tb_like).performClick();
        assertEquals(a.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        PlatformTestKit.idle();
        assertEquals(0, platform("attentions").size());
        assertEquals(0, platform("likes").size());
    }

    @Test
    public void PLAT_28_giveTodaysLike() throws Exception {
        TestSupport.login("teacher01", "123456");
        AuthorHomePageActivity a = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3004));
        TextView likes = a.findViewById(R.id.tv_like_number);
        TestSupport.idleUntil(() -> "40".equals(likes.getText().toString()));
        TextView tbLike = a.findViewById(R.id.tb_like);
        tbLike.performClick();
        TestSupport.idleUntil(() -> "今日已赞".equals(tbLike.getText().toString()));
        // The like raises the count from 40 to 41 on screen and in the store, and the button stops
        // being clickable.
        assertEquals("41", likes.getText().toString());
        assertFalse(tbLike.isClickable());
        assertEquals(41, author(3004).get("likeNumber").getAsInt());
        // The page opened again still knows today's like.
        AuthorHomePageActivity again = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3004));
        TextView tbLikeAgain = again.findViewById(R.id.tb_like);
        TestSupport.idleUntil(() -> "今日已赞".equals(tbLikeAgain.getText().toString()));
    }

    @Test
    public void PLAT_29_browseAllWorksOfAnAuthor() throws Exception {
        TestSupport.login("teacher01", "123456");
        AuthorHomePageActivity home = PlatformTestKit.start(AuthorHomePageActivity.class, new Intent().putExtra("authorId", 3001));
        TestSupport.idleUntil(() -> PlatformTestKit.texts(home).contains("张大千的简介"));
        home.findViewById(R.id.tb_work).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("张大千", next.getStringExtra("authorName"));
        // The default of true means the assertion passes only if likeFlag is really sent as false.
        assertFalse(next.getBooleanExtra("likeFlag", true));

        AuthorWorkListActivity a = PlatformTestKit.start(AuthorWorkListActivity.class, next);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> PlatformTestKit.rows(rv) == 2);
        ImageView like = a.findViewById(R.id.ib_like);
        like.performClick();
        TestSupport.idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_pressed_orange60);
        // Back after following must return RESULT_OK with likeFlag true, so the home page can
        // update its follow state.
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("likeFlag", false));
        assertEquals(1, platform("attentions").size());
    }

    @Test
    public void PLAT_30_viewStudioHomePageByArtType() throws Exception {
        StudioHomePageActivity a = PlatformTestKit.start(StudioHomePageActivity.class, new Intent().putExtra("studioId", 2001));
        TabLayout types = a.findViewById(R.id.tab_layout_type);
        // Four type tabs are expected; the default tab lists 3 works and selecting tab 2 narrows
        // the list to 1.
        TestSupport.idleUntil(() -> types.getTabCount() == 4);
        assertEquals("色彩", types.getTabAt(2).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> PlatformTestKit.rows(rv) == 3);
        types.getTabAt(2).select();
        TestSupport.idleUntil(() -> PlatformTestKit.rows(rv) == 1);
    }

    @Test
    public void PLAT_31_viewBrowsingHistory() throws Exception {
        TestSupport.login("teacher01", "123456");
        ColumnActivity column = PlatformTestKit.start(ColumnActivity.class, null);
        // Logged in, the history button opens the history page; logged out, it opens LoginActivity
        // instead.
        column.findViewById(R.id.ib_history).performClick();
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(ColumnHistoryActivity.class.getName(), next.getComponent().getClassName());

        ColumnHistoryActivity a = PlatformTestKit.start(ColumnHistoryActivity.class, next);
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "画室01");
        assertEquals(2, PlatformTestKit.rows(rv));
        assertTrue(PlatformTestKit.texts(a).contains("齐白石"));
        // Row 1 of the history is the studio entry and opens studio 2001.
        PlatformTestKit.tapRow(rv, 1);
        Intent studio = shadowOf(a).getNextStartedActivity();
        assertEquals(StudioHomePageActivity.class.getName(), studio.getComponent().getClassName());
        assertEquals(2001, studio.getIntExtra("studioId", 0));
    }

    @Test
    public void historyNeedsLogin() throws Exception {
        ColumnActivity column = PlatformTestKit.start(ColumnActivity.class, null);
        column.findViewById(R.id.ib_history).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(column).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void PLAT_32_clearBrowsingHistory() throws Exception {
        TestSupport.login("teacher01", "123456");
        ColumnHistoryActivity a = PlatformTestKit.start(ColumnHistoryActivity.class, null);
        RecyclerView rv = PlatformTestKit.list(a, R.id.recycler_view, "画室01");
        a.findViewById(R.id.tb_end).performClick();
        // The latest dialog is cast to the support AlertDialog; its positive button confirms the
        // clear, after which both the list and the history in the store must be empty.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> PlatformTestKit.rows(rv) == 0);
        assertTrue(platform("history").size() == 0);
    }
}
