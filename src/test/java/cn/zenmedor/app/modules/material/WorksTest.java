/*
 * Covers the material tab's works, courses and books screens under Robolectric against a
 * Store-backed stub server. Tests reach a screen either through the main activity's material tab
 * (section) or by starting its activity with the extras the home screens pass, wait with idleUntil
 * for server data to fill a BRVAH list, then tap and check the Intent that next returns. module165
 * and pager give the works tests a common starting point, and book waits for a book's detail to
 * arrive. Level changes are undone in finally blocks, and the collections and comments made by
 * MAT_8, MAT_24 and MAT_30 are removed from the store again.
 */
package cn.zenmedor.app.modules.material;

import static cn.zenmedor.app.TestSupport.login;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.db.DownloadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.book.activity.BookListActivity;
import cn.zenmedor.app.modules.material.book.activity.BookRecommendListActivity;
import cn.zenmedor.app.modules.material.book.activity.BookWebUrlActivity;
import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;
import cn.zenmedor.app.modules.material.search.activity.MaterialSearchActivity;
import cn.zenmedor.app.modules.material.filtrate.activity.FiltrateTagActivity;
import cn.zenmedor.app.modules.material.filtrate.holder.TagDataHolder;
import cn.zenmedor.app.modules.material.work.activity.WorkFiltrateListActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.widget.ShareChannelDialog;
import cn.zenmedor.app.modules.material.work.activity.WorkExcellentListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import stubserver.Store;

/** The material tab's works, courses and books. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * Set before each test by server() so the static helpers below can reach it.
     */
    static Store store;

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /**
     * Runs the main looper's queued tasks; taps and tab changes are followed by it so their posted
     * work has happened before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The material tab of the main screen, opened at one of its sections (0 works, 3 courses, 4 books). */
    static View section(int index) {
        // Main pager page 1 is the material tab. MaterialFragment is then taken from the fragment
        // manager; if none is found, material stays null and the next line fails.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        Fragment material = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialFragment) material = f;
        }
        ((ViewPager) material.getView().findViewById(R.id.view_pager)).setCurrentItem(index);
        idle();
        // Returns the inner pager's child at the same index, which the tests then search for that
        // section's own lists.
        return ((ViewGroup) material.getView().findViewById(R.id.view_pager)).getChildAt(index);
    }

    static Activity activity(View v) {
        // Section views carry the activity as context, so the cast gives the MainActivity whose
        // started Intents next reads.
        return (Activity) v.getContext();
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    static int items(RecyclerView r) {
        return ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size();
    }

    static void tap(RecyclerView r, int position) {
        r.scrollToPosition(position);
        idle();
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static String texts(RecyclerView r, int id) {
        StringBuilder s = new StringBuilder();
        // Only the RecyclerView's current children, the rows laid out on screen, are read; rows
        // without the id are skipped and the rest are joined with commas in layout order.
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView t = r.getChildAt(i).findViewById(id);
            if (t != null) s.append(s.length() == 0 ? "" : ",").append(t.getText());
        }
        return s.toString();
    }

    /** Clicks the shown view with this text. */
    static void clickText(View v, String text) {
        View found = find(v, text);
        assertNotNull("no " + text, found);
        found.performClick();
        idle();
    }

    static View find(View v, String text) {
        // Unlike shows in the picture test, this needs the exact text and returns the first shown
        // match in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static void setLevel(String userName, int levelId) {
        synchronized (store) {
            // Looks the member up by userName, so either test account can be changed; callers
            // restore level 1 in a finally block.
            Store.find(store.list("core", "members"), "userName", userName).getAsJsonObject("memberLevel").addProperty("levelId", levelId);
        }
    }

    static String tabs(Activity a) {
        TabLayout t = a.findViewById(R.id.tab_layout);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < t.getTabCount(); i++) s.append(i == 0 ? "" : ",").append(t.getTabAt(i).getText());
        return s.toString();
    }

    static void selectTab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
        idle();
    }

    /** Scrolls the list to its end until the next page has come. */
    static void loadMore(RecyclerView r, int expected) throws Exception {
        idleUntil(() -> {
            // Each pass scrolls to the last adapter row, which can be BRVAH's load-more row, and
            // the check passes once the data count reaches expected.
            r.scrollToPosition(r.getAdapter().getItemCount() - 1);
            return items(r) == expected;
        });
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static <T extends Activity> T follow(Activity from, Class<T> c) {
        return start(c, next(from, c));
    }

    static void click(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Works module 165 (高分试卷) as the works home opens it. */
    static WorkListActivity module165() throws Exception {
        // Module 165 is the id the works home's second type opens (MAT_4); its first page holds 20
        // works.
        WorkListActivity a = start(WorkListActivity.class, new Intent().putExtra("moduleId", 165));
        idleUntil(() -> items(list(a.getWindow().getDecorView())) == 20);
        return a;
    }

    /** The image of module 165's second work. */
    static final String WORK_URL = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/work/w4007.png";

    /** The pager on module 165's list, opened at one of its works. */
    static WorkPagerActivity pager(int position) throws Exception {
        WorkListActivity a = module165();
        // Taps the given row of the first page and opens the pager with the Intent the list
        // started.
        tap(list(a.getWindow().getDecorView()), position);
        return follow(a, WorkPagerActivity.class);
    }

    @Test
    public void MAT_4_worksHome() throws Exception {
        // Section 0 is works: five rows of works and five type names in the header list.
        View works = section(0);
        RecyclerView rows = list(works);
        idleUntil(() -> items(rows) == 5);
        RecyclerView types = works.findViewById(R.id.recycler_view_header);
        assertEquals("教师作品,高分试卷,大师作品,国内名家作品,其他经典作品", texts(types, R.id.tv_name));
        Activity main = activity(works);
        // The second type opens the plain list with module 165, while the first type opens the
        // excellent-works list with module 164.
        tap(types, 1);
        assertEquals(165, next(main, WorkListActivity.class).getIntExtra("moduleId", 0));
        tap(types, 0);
        assertEquals(164, next(main, WorkExcellentListActivity.class).getIntExtra("moduleId", 0));
        // The second row (高分试卷): its third work, then its look-more footer.
        rows.scrollToPosition(2);
        idle();
        // The row's nested list can only be found once the row is laid out, which is why the
        // scroll and idle come before it.
        RecyclerView row = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler_view);
        assertEquals(7, row.getAdapter().getItemCount());
        tap(row, 2);
        assertEquals(2, next(main, WorkPagerActivity.class).getIntExtra("position", -1));
        clickText(row, "查看更多");
        assertEquals(165, next(main, WorkListActivity.class).getIntExtra("moduleId", 0));
    }

    @Test
    public void MAT_5_worksOfOneModuleByTypeAndTab() throws Exception {
        // Title and tabs come from module 165; loading more takes the count from 20 to 23, so the
        // second page adds 3.
        WorkListActivity a = module165();
        RecyclerView grid = list(a.getWindow().getDecorView());
        assertEquals("高分试卷", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全部,头像,静物", tabs(a));
        loadMore(grid, 23);
        selectTab(a, 2);
        // Tab 2 narrows the grid to 10 works.
        idleUntil(() -> items(grid) == 10);
        // Picking drawer type 1 reloads by that type: 2 works and only the all tab, so that type
        // brings no tags of its own.
        tap((RecyclerView) a.findViewById(R.id.recycler_view_type), 1);
        idleUntil(() -> items(grid) == 2 && "全部".equals(tabs(a)));
        tap(grid, 1);
        // The pager gets the grid position, 1, unchanged.
        assertEquals(1, next(a, WorkPagerActivity.class).getIntExtra("position", -1));
    }

    /** The slip: every drawer pick added a tab listener; the old ones refreshed again or threw. */
    @Test
    public void drawerPicksKeepOneTabListener() throws Exception {
        // Picks type 1, then type 0 again. Afterwards the grid and tabs must match the first load,
        // and tab 2 must still give the same 10 works as on a fresh list in MAT_5.
        WorkListActivity a = module165();
        RecyclerView grid = list(a.getWindow().getDecorView());
        RecyclerView types = a.findViewById(R.id.recycler_view_type);
        tap(types, 1);
        idleUntil(() -> items(grid) == 2 && "全部".equals(tabs(a)));
        tap(types, 0);
        idleUntil(() -> items(grid) == 20 && "全部,头像,静物".equals(tabs(a)));
        selectTab(a, 2);
        idleUntil(() -> items(grid) == 10);
    }

    /** The slip: a failed type list showed `msg`, which this answer does not carry. */
    @Test
    public void failedTypeListShowsServerMessage() throws Exception {
        JsonElement module;
        synchronized (store) {
            // Removes element 1 of the store's work modules. With it gone, opening module 165 must
            // show the server's own message, checked as the latest toast.
            module = store.list("work", "modules").remove(1);
        }
        try {
            start(WorkListActivity.class, new Intent().putExtra("moduleId", 165));
            idleUntil(() -> "分类不存在".equals(toast()));
        } finally {
            synchronized (store) {
                store.list("work", "modules").set(1, module);
            }
        }
    }

    @Test
    public void MAT_6_excellentWorksByTypeOrTag() throws Exception {
        // Module 164 starts with 3 works and four tabs; tab 1 gives 15.
        WorkExcellentListActivity a = start(WorkExcellentListActivity.class, new Intent().putExtra("moduleId", 164));
        RecyclerView grid = list(a.getWindow().getDecorView());
        idleUntil(() -> items(grid) == 3 && "全部,头像,半身像,平面".equals(tabs(a)));
        assertEquals("教师作品", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        selectTab(a, 1);
        idleUntil(() -> items(grid) == 15);
        // A drawer type lists by type again, from the "all" tab.
        tap((RecyclerView) a.findViewById(R.id.recycler_view_type), 1);
        idleUntil(() -> items(grid) == 2);
        // Besides giving 2 works, the drawer pick resets the tab strip to position 0.
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // The filter button opens the tag filter, whose left list shows two tag groups.
        click(a, R.id.ib_filtrate);
        FiltrateTagActivity filter = follow(a, FiltrateTagActivity.class);
        RecyclerView groups = filter.findViewById(R.id.recycler_view_start);
        assertEquals("素描,设计", texts(groups, R.id.tv_name));
    }

    @Test
    public void MAT_13_worksFilteredByTags() throws Exception {
        // Opened directly with type 2, the right list holds 2 tags; the second one is picked
        // before confirming.
        FiltrateTagActivity filter = start(FiltrateTagActivity.class, new Intent().putExtra("type", 2));
        RecyclerView end = filter.findViewById(R.id.recycler_view_end);
        idleUntil(() -> items(end) == 2);
        tap(end, 1);
        click(filter, R.id.tb_sure);
        WorkFiltrateListActivity a = follow(filter, WorkFiltrateListActivity.class);
        RecyclerView grid = list(a.getWindow().getDecorView());
        // That tag matches a single work, and the pager opens at position 0.
        idleUntil(() -> items(grid) == 1);
        tap(grid, 0);
        assertEquals(0, next(a, WorkPagerActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void filtrateWithoutTagsSendsNothing() throws Exception {
        // TagDataHolder is emptied first, so the list opens with no tags chosen; the test waits
        // for the refresh layout to reach None and then expects an empty grid.
        TagDataHolder.getInstance().saveTagList(new ArrayList<>());
        WorkFiltrateListActivity a = start(WorkFiltrateListActivity.class, new Intent());
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, items(list(a.getWindow().getDecorView())));
    }

    @Test
    public void MAT_7_viewWorksFullScreen() throws Exception {
        // At position 0 the pager shows the first work's description, and page 1 shows the
        // second's.
        WorkPagerActivity pager = pager(0);
        TextView desc = pager.findViewById(R.id.tv_desc);
        idleUntil(() -> "高分素描头像1".equals(desc.getText().toString()));
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> "高分素描头像2".equals(desc.getText().toString()));
        click(pager, R.id.container_bottom_bar);
        assertEquals(View.GONE, pager.findViewById(R.id.container_bottom_content).getVisibility());
        // Not logged in: the actions ask for login first.
        click(pager, R.id.ib_collect);
        next(pager, LoginActivity.class);
    }

    @Test
    public void MAT_8_collectAWork() throws Exception {
        // student01 collects the second work of module 165, post 4007.
        login("student01", "654321");
        WorkPagerActivity pager = pager(1);
        click(pager, R.id.ib_collect);
        idleUntil(() -> "收藏成功".equals(toast()));
        // Kept under the catId the collected works list (CollectWorkPresenter) asks for.
        JsonObject c = collection("2", 4007);
        synchronized (store) {
            store.list("mine", "collections").remove(c);
        }
        assertEquals(1002, c.get("memberId").getAsLong());
    }

    @Test
    public void MAT_9_downloadAWorkImage() throws Exception {
        login("student01", "654321");
        WorkPagerActivity pager = pager(1);
        click(pager, R.id.ib_download);
        // The download counts as done once OkGo's DownloadManager lists a finished record tagged
        // with WORK_URL; the view-now text then opens DownloadActivity.
        idleUntil(() -> DownloadManager.getInstance().getFinished().stream().anyMatch(p -> WORK_URL.equals(p.tag)));
        clickText(pager.getWindow().getDecorView(), pager.getString(R.string.view_now));
        next(pager, DownloadActivity.class);
    }

    @Test
    public void MAT_10_viewAWorkInHd() throws Exception {
        login("teacher01", "123456");
        WorkPagerActivity pager = pager(1);
        // At level 1 the HD tap shows the VIP hint and starts nothing; after setLevel 2 and a
        // fresh login it starts PictureHDActivity with WORK_URL.
        click(pager, R.id.ib_hd);
        assertNotNull(find(pager.getWindow().getDecorView(), pager.getString(R.string.hint_pay_vip)));
        assertNull(shadowOf(pager).getNextStartedActivity());
        setLevel("teacher01", 2);
        try {
            login("teacher01", "123456");
            click(pager, R.id.ib_hd);
            assertEquals(WORK_URL, next(pager, PictureHDActivity.class).getStringExtra("url"));
        } finally {
            setLevel("teacher01", 1);
        }
    }

    @Test
    public void MAT_11_shareAWork() throws Exception {
        login("student01", "654321");
        WorkPagerActivity pager = pager(1);
        click(pager, R.id.ib_share);
        // The share dialog must be both the latest dialog and showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareChannelDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Page URL of course 5001, the first course in the list; MAT_24 derives course 5002's URL from
     * it by replacing the id.
     */
    static final String COURSE_URL = "https://www.coursehost.example/mobile/interface/coursePage.do?id=5001";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String loaded(Activity a) {
        // The last URL the page's WebView was asked to load, as recorded by Robolectric's
        // ShadowWebView.
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Linear search of mine/collections by catId, compared as a string, and by post id; it returns
     * null when nothing matches, which tests assert after an uncollect or a refused collect.
     */
    static JsonObject collection(String catId, int postId) {
        synchronized (store) {
            for (JsonElement e : store.list("mine", "collections")) {
                JsonObject c = e.getAsJsonObject();
                if (catId.equals(c.get("catId").getAsString()) && c.get("postId").getAsInt() == postId) return c;
            }
            return null;
        }
    }

    @Test
    public void MAT_22_coursesByTypePageByPage() throws Exception {
        // Section 3 is courses: 20 on the first page, 22 after loading more.
        View courses = section(3);
        RecyclerView r = list(courses);
        idleUntil(() -> items(r) == 20);
        loadMore(r, 22);
        TextView type = courses.findViewById(R.id.tb_content_type);
        // The type button opens a list of 3 course types; picking the third reloads the list to 2
        // courses and puts the type's name on the button.
        type.performClick();
        RecyclerView types = courses.findViewById(R.id.recycler_view_type);
        idleUntil(() -> items(types) == 3);
        tap(types, 2);
        idleUntil(() -> items(r) == 2);
        assertEquals("色彩课程", type.getText().toString());
    }

    @Test
    public void MAT_23_openACoursePage() throws Exception {
        // A guest's tap starts login; logged in at level 1, the tap shows the VIP hint inside the
        // main window instead.
        RecyclerView guest = list(section(3));
        idleUntil(() -> items(guest) == 20);
        tap(guest, 0);
        next(activity(guest), LoginActivity.class);
        login("teacher01", "123456");
        tap(guest, 0);
        assertNotNull(find(guest.getRootView(), guest.getContext().getString(R.string.hint_pay_vip)));
        setLevel("teacher01", 2);
        try {
            login("teacher01", "123456");
            // After the level change and the fresh login, the section is built again from a new
            // main activity, and its first course opens CoursePreviewActivity.
            RecyclerView r = list(section(3));
            idleUntil(() -> items(r) == 20);
            tap(r, 0);
            CoursePreviewActivity page = follow(activity(r), CoursePreviewActivity.class);
            assertEquals(COURSE_URL, loaded(page));
            // TestSupport.page gives the stub's page for that URL, checked for the course heading
            // that also becomes the screen's title.
            assertTrue(TestSupport.page(COURSE_URL).contains("<h1>石膏素描第1课</h1>"));
            assertEquals("石膏素描第1课", text(page, R.id.tv_title));
        } finally {
            setLevel("teacher01", 1);
        }
    }

    /** The slip: a second WebViewClient replaced the one that ends the progress and calls the page's script. */
    @Test
    public void coursePageFinishCallsPageScript() throws Exception {
        CoursePreviewActivity page = start(CoursePreviewActivity.class, new Intent().putExtra("url", COURSE_URL));
        WebView web = page.findViewById(R.id.web_view);
        // Calls onPageFinished on the WebViewClient the activity registered; it must load the
        // page's getAllImg script and hide both the progress bar and the menu button.
        shadowOf(web).getWebViewClient().onPageFinished(web, COURSE_URL);
        assertEquals("javascript:getAllImg()", loaded(page));
        assertEquals(View.GONE, page.findViewById(R.id.pbProgress).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_menu).getVisibility());
    }

    @Test
    public void MAT_24_collectACourse() throws Exception {
        // Opened for course 5002 with its title and postId; iv_menu is the collect action here,
        // and it asks a guest to log in first.
        CoursePreviewActivity page = start(CoursePreviewActivity.class,
                new Intent().putExtra("url", COURSE_URL.replace("5001", "5002")).putExtra("title", "石膏素描第2课").putExtra("postId", 5002));
        click(page, R.id.iv_menu);
        next(page, LoginActivity.class);
        login("student01", "654321");
        click(page, R.id.iv_menu);
        // The success message is looked for as a shown view, not as a toast.
        idleUntil(() -> find(page.getWindow().getDecorView(), "收藏成功") != null);
        // Courses are kept under catId 63; the record is removed before the memberId check.
        JsonObject c = collection("63", 5002);
        synchronized (store) {
            store.list("mine", "collections").remove(c);
        }
        assertEquals(1002, c.get("memberId").getAsLong());
    }

    @Test
    public void MAT_25_booksHome() throws Exception {
        // Section 4 is books: 7 rows and three art types in the header.
        View books = section(4);
        RecyclerView rows = list(books);
        idleUntil(() -> items(rows) == 7);
        Activity main = activity(books);
        RecyclerView types = books.findViewById(R.id.recycler_view_header);
        assertEquals("素描,色彩,速写", texts(types, R.id.tv_name));
        tap(types, 0);
        Intent type = next(main, BookListActivity.class);
        // Type 0 opens the book list with artType 701 and the type's name.
        assertEquals(701, type.getIntExtra("artType", 0));
        assertEquals("素描", type.getStringExtra("name"));
        // Row 1 is on screen without scrolling, so its nested list is read directly; its first
        // book has id 7001.
        RecyclerView deals = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        tap(deals, 0);
        assertEquals(7001, next(main, BookInfoActivity.class).getIntExtra("id", 0));
        rows.scrollToPosition(2);
        idle();
        // Row 2's look-more opens the recommend list with its name and code books02, while row 5's
        // opens the list for artType 701.
        clickText(rows.findViewHolderForAdapterPosition(2).itemView, "查看更多");
        Intent latest = next(main, BookRecommendListActivity.class);
        assertEquals("最新图书", latest.getStringExtra("name"));
        assertEquals("books02", latest.getStringExtra("code"));
        rows.scrollToPosition(5);
        idle();
        clickText(rows.findViewHolderForAdapterPosition(5).itemView, "查看更多");
        assertEquals(701, next(main, BookListActivity.class).getIntExtra("artType", 0));
    }

    @Test
    public void MAT_26_booksOfOneTypePageByPage() throws Exception {
        // artType 701 lists 20 books, then 21; row 2 is book 7003, and the menu button opens
        // search.
        BookListActivity a = start(BookListActivity.class, new Intent().putExtra("artType", 701).putExtra("name", "素描"));
        RecyclerView r = list(a.getWindow().getDecorView());
        idleUntil(() -> items(r) == 20);
        assertEquals("素描", text(a, R.id.tv_title));
        loadMore(r, 21);
        tap(r, 2);
        assertEquals(7003, next(a, BookInfoActivity.class).getIntExtra("id", 0));
        click(a, R.id.iv_menu);
        next(a, MaterialSearchActivity.class);
    }

    @Test
    public void MAT_27_recommendedBooksBySort() throws Exception {
        // Code books03 lists 20 books, then 23; its first book is 7007.
        BookRecommendListActivity a = start(BookRecommendListActivity.class, new Intent().putExtra("name", "畅销图书").putExtra("code", "books03"));
        RecyclerView r = list(a.getWindow().getDecorView());
        idleUntil(() -> items(r) == 20);
        assertEquals("畅销图书", text(a, R.id.tv_title));
        loadMore(r, 23);
        tap(r, 0);
        assertEquals(7007, next(a, BookInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void MAT_28_bookDetail() throws Exception {
        // Book 7001's detail shows both prices, the author, the collect label for a book not
        // collected, one comment and 6 recommended books, the first of which is 7002.
        BookInfoActivity a = start(BookInfoActivity.class, new Intent().putExtra("id", 7001));
        idleUntil(() -> "素描教程1".equals(text(a, R.id.tv_book_name)));
        assertEquals("原书价格40.0", text(a, R.id.tv_book_price));
        assertEquals("实书价格35.0", text(a, R.id.tv_now_price));
        assertEquals("李明", text(a, R.id.tv_author));
        assertEquals("加入收藏", text(a, R.id.tv_collect));
        assertEquals("《素描教程1》共100页。", text(a, R.id.tv_more_info));
        RecyclerView comments = a.findViewById(R.id.rv_user_comment);
        idleUntil(() -> items(comments) == 1);
        assertEquals("讲得很细，适合入门", texts(comments, R.id.tv_content));
        RecyclerView recommended = a.findViewById(R.id.recycler_view);
        assertEquals(6, items(recommended));
        tap(recommended, 0);
        assertEquals(7002, next(a, BookInfoActivity.class).getIntExtra("id", 0));
    }

    static BookInfoActivity book(int id) throws Exception {
        BookInfoActivity a = start(BookInfoActivity.class, new Intent().putExtra("id", id));
        // The detail answer counts as arrived once the name text is not empty.
        idleUntil(() -> !text(a, R.id.tv_book_name).isEmpty());
        return a;
    }

    @Test
    public void bookWithoutCoverStillShowsItsDetails() throws Exception {
        synchronized (store) {
            // Drops the attachment field of book 7004 in the store; the detail must still fill in
            // its name and collect label.
            Store.find(store.list("work", "books"), "id", 7004).remove("attachment");
        }
        BookInfoActivity a = book(7004);
        assertEquals("素描教程4", text(a, R.id.tv_book_name));
        assertEquals("加入收藏", text(a, R.id.tv_collect));
    }

    @Test
    public void bookNoLongerSoldIgnoresCollectAndRead() throws Exception {
        login("student01", "654321");
        // The store answers book 7999 with the missing-book toast; the collect and read taps after
        // it start nothing and add no collection under catId book.
        BookInfoActivity a = start(BookInfoActivity.class, new Intent().putExtra("id", 7999));
        idleUntil(() -> "图书不存在".equals(toast()));
        click(a, R.id.tv_collect);
        click(a, R.id.tv_gen_look);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(collection("book", 7999));
    }

    @Test
    public void MAT_29_collectOrUncollectABook() throws Exception {
        // A guest's collect tap starts login.
        BookInfoActivity guest = book(7002);
        click(guest, R.id.tv_collect);
        next(guest, LoginActivity.class);
        login("student01", "654321");
        BookInfoActivity a = book(7002);
        // After login the label changes to the collected text and a record under catId book with
        // member 1002 appears; a fresh detail screen then offers uncollect.
        click(a, R.id.tv_collect);
        idleUntil(() -> "已收藏".equals(text(a, R.id.tv_collect)));
        assertEquals(1002, collection("book", 7002).get("memberId").getAsLong());
        BookInfoActivity again = book(7002);
        assertEquals("取消收藏", text(again, R.id.tv_collect));
        // Uncollect asks for confirmation in an AlertDialog; its positive button removes the
        // record and brings back the collect label.
        click(again, R.id.tv_collect);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "加入收藏".equals(text(again, R.id.tv_collect)));
        assertNull(collection("book", 7002));
    }

    @Test
    public void MAT_30_postACommentOnABook() throws Exception {
        BookInfoActivity guest = book(7003);
        // A guest's comment tap starts login.
        click(guest, R.id.tv_my_comment);
        next(guest, LoginActivity.class);
        login("student01", "654321");
        BookInfoActivity a = book(7003);
        click(a, R.id.tv_my_comment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.container_input).getVisibility());
        ((EditText) a.findViewById(R.id.et_comment)).setText("  ");
        // Whitespace-only text is refused with a toast, so blank input counts as no comment.
        click(a, R.id.tb_send);
        assertEquals("说点什么吧", toast());
        ((EditText) a.findViewById(R.id.et_comment)).setText("线条很清楚");
        click(a, R.id.tb_send);
        RecyclerView comments = a.findViewById(R.id.rv_user_comment);
        // texts joins every shown comment, so the equality also means the new comment is the only
        // one shown for book 7003; the input box closes after sending.
        idleUntil(() -> "线条很清楚".equals(texts(comments, R.id.tv_content)));
        assertEquals("评论成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.container_input).getVisibility());
        synchronized (store) {
            // The stored comment is found by its text, checked for goodId 7003, then removed.
            JsonObject c = Store.find(store.list("work", "bookComments"), "comment", "线条很清楚");
            assertEquals(7003, c.get("goodId").getAsInt());
            store.list("work", "bookComments").remove(c);
        }
    }

    @Test
    public void MAT_31_readABookOnline() throws Exception {
        login("teacher01", "123456");
        BookInfoActivity a = book(7001);
        // The normal read opens BookWebUrlActivity with a reader URL carrying bookId 7001,
        // highPicutur=1 and roleId 2, and that page holds the book's description.
        click(a, R.id.tv_gen_look);
        BookWebUrlActivity normal = follow(a, BookWebUrlActivity.class);
        assertEquals("https://reader.example/SchoolManage/class-manage/lineread.html?bookId=7001&highPicutur=1&upload=0&showCollect=0&roleId=2", loaded(normal));
        assertTrue(TestSupport.page(loaded(normal)).contains("<p>《素描教程1》共100页。</p>"));
        assertEquals("素描教程1", text(normal, R.id.tv_title));
        // At level 1 the clear read is refused with the not-a-member toast and starts nothing.
        click(a, R.id.tv_clear_look);
        assertEquals("还不是会员", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        setLevel("teacher01", 2);
        try {
            login("teacher01", "123456");
            // At level 2, after a fresh login, the clear read's URL carries memberId=1001 in place
            // of highPicutur=1.
            click(a, R.id.tv_clear_look);
            BookWebUrlActivity premium = follow(a, BookWebUrlActivity.class);
            assertEquals("https://reader.example/SchoolManage/class-manage/lineread.html?bookId=7001&memberId=1001&upload=0&showCollect=0&roleId=2", loaded(premium));
        } finally {
            setLevel("teacher01", 1);
        }
    }
}
