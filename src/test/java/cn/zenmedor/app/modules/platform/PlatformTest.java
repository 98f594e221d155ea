/*
 * Robolectric tests drive the platform tab of MainActivity and the news screens against data from
 * the test server, checking what the screens show and which Intents they start. Tab titles,
 * sections and pages arrive only after loading, so each test starts its screen and then waits with
 * TestSupport.idleUntil rather than asserting at once. The private helpers build on one another:
 * platform waits for the tabs, recommend waits for the recommend page's sections, and section
 * scrolls the outer list so that a nested list's row is bound before it is read. PlatformTestKit
 * supplies the view searches, the taps and the looper idling.
 */
package cn.zenmedor.app.modules.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.material.book.activity.BookRecommendListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.platform.column.activity.ColumnActivity;
import cn.zenmedor.app.modules.platform.home.fragment.PlatformFragment;
import cn.zenmedor.app.modules.platform.news.activity.NewsListActivity;
import cn.zenmedor.app.modules.platform.news.activity.NewsWebActivity;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Store;

/** The platform tab, the recommend page and news, and the comment screens. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Runs before every test so each one starts from the state TestSupport.server prepares;
     * freshBannersReplaceCachedOnes calls it again and edits the Store it returns.
     */
    @Before
    public void seed() throws Exception {
        TestSupport.server();
    }

    /** The platform tab of the main screen, once its tabs have come. */
    private static View platform(MainActivity a) throws Exception {
        // Both conditions must hold: an attached PlatformFragment with a view, and at least one
        // tab in its TabLayout, because the tabs are filled only after loading. platformFragment
        // is looked up again on every poll because the fragment may be added only after the
        // activity has started.
        TestSupport.idleUntil(() -> platformFragment(a) != null && ((TabLayout) platformFragment(a).getView().findViewById(R.id.tab_layout)).getTabCount() > 0);
        return platformFragment(a).getView();
    }

    /**
     * Returns the first PlatformFragment that already has a view, or null while there is none, so
     * getView on a returned fragment is not null at the time it is returned.
     */
    private static Fragment platformFragment(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlatformFragment && f.getView() != null) return f;
        }
        return null;
    }

    /**
     * Reads the title from the tab's custom view's tv_name rather than from the tab's own text; a
     * tab without a custom view throws a NullPointerException here.
     */
    private static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_name)).getText().toString();
    }

    /** The recommend page with its sections loaded. */
    private static RecyclerView recommend(MainActivity a) throws Exception {
        View page = platform(a);
        // The page counts as loaded once some shown text equals "新闻资讯", so a section title serves
        // as the ready signal.
        TestSupport.idleUntil(() -> PlatformTestKit.texts(a).contains("新闻资讯"));
        return page.findViewById(R.id.recycler_view);
    }

    /** The nested list of the recommend row at a position (the header is row 0). */
    private static RecyclerView section(RecyclerView rv, int row) throws Exception {
        // A nested list exists only for a bound row, so the outer list scrolls and the looper is
        // idled before the lookup; findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        rv.scrollToPosition(row);
        PlatformTestKit.idle();
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recycler_view);
    }

    @Test
    public void PLAT_1_platformTabsFromServer() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        TabLayout tabs = platform(a).findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("推荐", "点评", "征稿", "资讯"),
                Arrays.asList(tabText(tabs, 0), tabText(tabs, 1), tabText(tabs, 2), tabText(tabs, 3)));
        // Selecting tab 3 must restyle its title, so that the selected title's text size is larger
        // than that of the unselected tab 0.
        tabs.getTabAt(3).select();
        TextView selected = tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_name);
        TextView other = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_name);
        assertTrue(selected.getTextSize() > other.getTextSize());
    }

    @Test
    public void PLAT_2_publishFromPlusMenu() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        platform(a).findViewById(R.id.ib_add).performClick();
        PlatformTestKit.idle();
        // Robolectric's application shadow records the latest PopupWindow, which is how the menu
        // opened by ib_add is reached without a reference to it.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        ListView menu = PlatformTestKit.find(popup.getContentView(), ListView.class);
        assertEquals(3, menu.getAdapter().getCount());
        // Menu position 1, the second of three items, must start ReleaseActivity with releaseType
        // 2; the default of 0 makes a missing extra fail.
        menu.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("releaseType", 0));
    }

    @Test
    public void PLAT_3_browseRecommendPage() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        RecyclerView rv = recommend(a);
        // texts collects only views that are shown, so these titles and headlines must be on
        // screen, not merely held by an adapter.
        assertTrue(PlatformTestKit.texts(a).containsAll(Arrays.asList("图片", "工作室", "作者", "投稿", "资讯22：联考速递", "资讯19：名师讲座")));
        // Rows 1, 2, 4 and 5 of the outer list hold nested lists with 4 or 6 data items; each text
        // check follows the scroll that brings that section on screen, so its title is then shown.
        assertEquals(4, PlatformTestKit.rows(section(rv, 1)));
        assertEquals(6, PlatformTestKit.rows(section(rv, 2)));
        assertTrue(PlatformTestKit.texts(a).contains("精选图片"));
        assertEquals(6, PlatformTestKit.rows(section(rv, 4)));
        assertTrue(PlatformTestKit.texts(a).contains("优秀作品"));
        assertEquals(6, PlatformTestKit.rows(section(rv, 5)));
        assertTrue(PlatformTestKit.texts(a).contains("素描教程1"));
    }

    /** A recycled row of the section without a title ("03") shows none of the list it held. */
    @Test
    public void untitledSectionShowsNoList() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        RecyclerView rv = recommend(a);
        // Scrolling to row 2 first creates its view holder, which shows a titled section with a
        // nested list; that holder is then rebound to position 3, as a recycled row would be.
        section(rv, 2);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(2);
        rv.getAdapter().onBindViewHolder(holder, 3);
        // After the rebind to the untitled section, the title must be GONE and the nested list
        // must have no adapter, so nothing from position 2 remains.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_name).getVisibility());
        assertEquals(null, ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void PLAT_4_openBannerOrShortcut() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        RecyclerView rv = recommend(a);
        // currentPage picks the banner page in view; clicking it must open NewsWebActivity with
        // the banner's detail URL.
        PlatformTestKit.currentPage(rv.findViewById(R.id.view_pager_banner)).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.picture-platform.example/mobile/interface/news/detail.html?id=501", web.getStringExtra("url"));
        // TestSupport.page returns the content served for the URL, which must contain the
        // article's heading.
        assertTrue(TestSupport.page(web.getStringExtra("url")).contains("<h1>资讯01：写生季开启</h1>"));
        PlatformTestKit.tapText(rv, "作者");
        Intent column = shadowOf(a).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        // The "作者" shortcut must open ColumnActivity at columnIndex 1; the default of 0 in
        // getIntExtra makes a missing extra fail.
        assertEquals(1, column.getIntExtra("columnIndex", 0));
        PlatformTestKit.tapText(rv, "投稿");
        // Only the url extra is checked for the "投稿" shortcut, not the screen it starts.
        String contribute = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertEquals("https://www.picture-platform.example/mobile/contribute.html", contribute);
        assertTrue(TestSupport.page(contribute).contains("<h1>投稿</h1>"));
    }

    /** Banners fresh from the server replace the ones answered from the cache. */
    @Test
    public void freshBannersReplaceCachedOnes() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        RecyclerView rv = recommend(a);
        // The Store is changed in place so the first banner's url points at id 509; autoRefresh on
        // the SmartRefreshLayout around the list then asks the page to reload.
        Store store = TestSupport.server();
        JsonObject banner = store.list("platform", "banners").get(0).getAsJsonObject();
        banner.addProperty("url", "news/detail.html?id=509");
        PlatformTestKit.around(rv, SmartRefreshLayout.class).autoRefresh();
        // Each poll clicks the page in view and reads the Intent it started; the wait ends only
        // when a click yields the new id, so clicks that still give the earlier banner just let
        // polling continue.
        TestSupport.idleUntil(() -> {
            PlatformTestKit.currentPage(rv.findViewById(R.id.view_pager_banner)).performClick();
            Intent web = shadowOf(a).getNextStartedActivity();
            return web.getStringExtra("url").endsWith("id=509");
        });
    }

    @Test
    public void PLAT_5_openItemOrLookMoreFromSection() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        RecyclerView rv = recommend(a);
        // "查看更多" in the news section must open NewsListActivity.
        PlatformTestKit.tapText(section(rv, 1), "查看更多");
        assertEquals(NewsListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Tapping picture row 1 must open PicturePagerActivity at position 1, and the
        // PictureDataHolder singleton must then hold 6 pictures, the size of that section.
        PlatformTestKit.tapRow(section(rv, 2), 1);
        Intent pager = shadowOf(a).getNextStartedActivity();
        assertEquals(PicturePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        assertEquals(6, PictureDataHolder.getInstance().getPictureList().size());
        PlatformTestKit.tapText(section(rv, 5), "查看更多");
        Intent books = shadowOf(a).getNextStartedActivity();
        assertEquals(BookRecommendListActivity.class.getName(), books.getComponent().getClassName());
        // The books section passes code "latest"; starting BookRecommendListActivity with the same
        // Intent must load 20 rows.
        assertEquals("latest", books.getStringExtra("code"));
        BookRecommendListActivity list = PlatformTestKit.start(BookRecommendListActivity.class, books);
        RecyclerView latest = PlatformTestKit.find(list.getWindow().getDecorView(), RecyclerView.class);
        TestSupport.idleUntil(() -> PlatformTestKit.rows(latest) == 20);
    }

    @Test
    public void PLAT_6_browseNewsPageByPage() throws Exception {
        MainActivity a = PlatformTestKit.start(MainActivity.class, null);
        TabLayout tabs = platform(a).findViewById(R.id.tab_layout);
        // Tab 3 holds the news list, which is found as the RecyclerView around a shown headline
        // rather than by id.
        tabs.getTabAt(3).select();
        TestSupport.idleUntil(() -> PlatformTestKit.texts(a).contains("资讯04：画展预告"));
        RecyclerView rv = PlatformTestKit.around(PlatformTestKit.shown(a, "资讯04：画展预告"), RecyclerView.class);
        // The first load gives 20 data rows; scrolling to the end must fetch one more, for 21 in
        // all.
        assertEquals(20, PlatformTestKit.rows(rv));
        PlatformTestKit.scrollToEnd(rv);
        TestSupport.idleUntil(() -> PlatformTestKit.rows(rv) == 21);
    }

    @Test
    public void PLAT_7_readNewsArticle() throws Exception {
        NewsListActivity list = PlatformTestKit.start(NewsListActivity.class, null);
        TestSupport.idleUntil(() -> PlatformTestKit.texts(list).contains("资讯04：画展预告"));
        // tapText climbs from the headline to the nearest view with a click listener; the started
        // Intent must carry the headline as its title extra.
        PlatformTestKit.tapText(list.findViewById(R.id.fl_container), "资讯04：画展预告");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("资讯04：画展预告", next.getStringExtra("title"));
        NewsWebActivity web = PlatformTestKit.start(NewsWebActivity.class, next);
        WebView view = PlatformTestKit.find(web.getWindow().getDecorView(), WebView.class);
        // Robolectric's WebView shadow records the last loaded URL, so the URL is compared instead
        // of any rendering, and the content served for it must contain the article image.
        assertEquals("https://www.sample-host.example/mobile/interface/news/detail.html?id=504", shadowOf(view).getLastLoadedUrl());
        assertTrue(TestSupport.page(shadowOf(view).getLastLoadedUrl()).contains("<img src=\"https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/news504.png\">"));
    }

}
