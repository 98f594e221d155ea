/*
 * Robolectric tests of the Mine tab on the main screen and of a member's personal home page,
 * together with the UI helpers that AccountTest imports statically. The helpers build activities
 * with Robolectric, drain the main looper with idle() around each click, and read the next started
 * intent through the activity shadow. They also look up rows in the stub server's Store under its
 * lock. Several tests swap OkGo's OkHttp client for one with a single-thread dispatcher, so the
 * test decides the order of requests or the moment a reply arrives.
 */
package cn.zenmedor.app.modules.mine;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.account.activity.AccountSecurityActivity;
import cn.zenmedor.app.modules.account.activity.BindPhoneActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicListActivity;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.mine.activity.SettingActivity;
import cn.zenmedor.app.modules.mine.collect.activity.CollectActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.modules.mine.fragment.MineFragment;
import cn.zenmedor.app.modules.mine.profile.activity.MineProfileSetActivity;
import cn.zenmedor.app.modules.platform.schedule.activity.SubscribeCourseActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.PersonSolicitActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.routes.ContentRoutes;

/** The Mine tab and a member's home page (header, like, collect, publish menu). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set before every test by server(). addPicture and stored look the store up through
     * StubServer.store() instead of this field.
     */
    static Store store;

    @Before
    public void server() throws Exception {
        // Runs before each test, so each test starts from the Store that TestSupport.server()
        // returns.
        store = TestSupport.server();
    }

    // ---- helpers shared by the tests of this package ----

    static void idle() {
        // Runs the tasks now queued on the main looper. Work posted later by network threads needs
        // another wait, such as idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Mine tab (page 3) of the main screen. */
    public static View mineTab() {
        // Builds and sets up a new MainActivity on every call and moves its pager to index 3. It
        // returns the root view of whichever attached fragment is a MineFragment. The idle lets
        // the pager attach that fragment first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so ids anywhere in the activity's window are found.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that returns the first view, in child order, that is a TextView with
     * exactly this text and is shown. Hidden matches are skipped, and null means nothing matched.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        v.performClick();
        idle();
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) {
        // Climbs from the matching label to the ancestor whose parent is the RecyclerView, which
        // is the row's item view, and clicks the row rather than the label.
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        // Idles before as well as after the click, so pending work settles before the lookup and
        // the click's posted work runs before returning.
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check started
        // activities in order. The method fails if nothing was started or the component class
        // differs.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static <T extends Activity> T follow(Activity from, Class<T> c) {
        return start(c, next(from, c));
    }

    /** Whether the test showed this toast (others may come after it from earlier tests' screens). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    static int items(RecyclerView r) {
        // Counts the adapter's data list rather than the laid-out children, so rows that are off
        // screen are included. The adapter must be a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size();
    }

    static void tap(RecyclerView r, int position) {
        // Scrolls first so a holder exists for the position, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        r.scrollToPosition(position);
        idle();
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static int drawableRes(ImageView v) {
        // The resource id the image's drawable was created from, as Robolectric's drawable shadow
        // records it, so icons can be compared with R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static PersonalHomePageActivity home(long viewMemberId) {
        // The id is narrowed to an int extra, matching how MINEB_3 reads viewMemberId with
        // getIntExtra.
        return start(PersonalHomePageActivity.class, new Intent().putExtra("viewMemberId", (int) viewMemberId));
    }

    /** Selects a tab of the home page (0 动态, 1 个人资料, 2 作品, 3 视频) and returns its page. */
    static View homeTab(PersonalHomePageActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
        idle();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the item at this index and casts it to a Fragment, whose
        // view is that page.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return f.getView();
    }

    /** A picture among a member's works, as publishing one stores it. */
    static long addPicture(long memberId, String name) {
        Store store = StubServer.store();
        synchronized (store) {
            JsonObject a = new JsonObject();
            // Builds an attachment with a new id, fileType 1 and a remote path derived from name.
            // It wraps the attachment in a picture item of contentType 1 for the member and
            // returns the id that ContentRoutes.addItem gives the stored item.
            a.addProperty("id", store.nextId());
            a.addProperty("fileType", 1);
            a.addProperty("fileRemotePath", "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/" + name + ".png");
            JsonObject item = new JsonObject();
            item.addProperty("kind", "picture");
            item.addProperty("memberId", memberId);
            item.addProperty("contentType", 1);
            item.add("attachment", a);
            return ContentRoutes.num(ContentRoutes.addItem(store, item), "id");
        }
    }

    /**
     * True when some row of the list has both numeric fields equal to the given values. Callers
     * that need only one key pass the same pair twice.
     */
    static boolean stored(String area, String list, String key1, long v1, String key2, long v2) {
        Store store = StubServer.store();
        synchronized (store) {
            for (com.google.gson.JsonElement e : store.list(area, list)) {
                JsonObject o = e.getAsJsonObject();
                if (ContentRoutes.num(o, key1) == v1 && ContentRoutes.num(o, key2) == v2) return true;
            }
            return false;
        }
    }

    // ---- the Mine tab ----

    @Test
    public void MINEB_1_ownSummary() throws Exception {
        TestSupport.login("student01", "654321");
        View tab = mineTab();
        // student01 is member 1002. The name arrives from the server, so the test waits for it.
        // The level, masked phone and a like count of 1 come from the seed.
        idleUntil(() -> "小王".equals(text(tab, R.id.tv_name)));
        assertEquals("普通会员", text(tab, R.id.tv_level));
        assertEquals("138****0002", text(tab, R.id.tv_tel));
        assertEquals("1", text(tab, R.id.tv_thumbs_up));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_comment).getVisibility());
    }

    /** Logged out: placeholders, and every entry but settings, downloads and courses asks to log in. */
    @Test
    public void loggedOutMineTab() throws Exception {
        View tab = mineTab();
        assertEquals("您尚未登录", text(tab, R.id.tv_name));
        assertEquals("普通会员", text(tab, R.id.tv_level));
        assertEquals("0", text(tab, R.id.tv_thumbs_up));
        Activity main = (Activity) tab.getContext();
        // While logged out, the avatar shows a toast and opens login, and the phone row opens
        // login as well.
        tab.findViewById(R.id.iv_avatar).performClick();
        assertTrue(toasted("请先登录"));
        next(main, LoginActivity.class);
        tab.findViewById(R.id.tv_tel).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void MINEB_2_summaryFollowsLoginAndLikes() throws Exception {
        View tab = mineTab();
        assertEquals("您尚未登录", text(tab, R.id.tv_name));
        Member m = TestSupport.loginNew("mineb2");
        idleUntil(() -> "mineb2".equals(text(tab, R.id.tv_name)));
        assertEquals("0", text(tab, R.id.tv_thumbs_up));
        // Liking oneself on one's own home page posts the event the tab refreshes on.
        PersonalHomePageActivity page = home(m.getId());
        idleUntil(() -> "mineb2".equals(text(page, R.id.tv_name)));
        // The like and the tab's refetch go out together; on one thread, the like is stored first.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .dispatcher(new okhttp3.Dispatcher(java.util.concurrent.Executors.newSingleThreadExecutor())).build());
        click(page, R.id.tv_thumbs_up);
        // The tab's count reaching 1 shows it refetched after the like event and saw the stored
        // like.
        idleUntil(() -> "1".equals(text(tab, R.id.tv_thumbs_up)));
    }

    @Test
    public void MINEB_3_mineTabEntries() throws Exception {
        // Each next() takes exactly the intent the preceding click started, so the clicks and
        // checks must stay paired in order.
        Member m = TestSupport.login("student01", "654321");
        View tab = mineTab();
        Activity main = (Activity) tab.getContext();
        tab.findViewById(R.id.ib_profile_set).performClick();
        next(main, MineProfileSetActivity.class);
        tab.findViewById(R.id.iv_avatar).performClick();
        // The avatar opens the member's own home page with viewMemberId 1002.
        assertEquals(1002, next(main, PersonalHomePageActivity.class).getIntExtra("viewMemberId", 0));
        tab.findViewById(R.id.tv_tel).performClick();
        next(main, BindPhoneActivity.class);
        tapRow(tab, "动态");
        next(main, DynamicListActivity.class);
        tapRow(tab, "课程");
        assertTrue(toasted("该功能正在建设中"));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Scrolls to the last row and waits until the soliciting item is on screen, so the footer
        // items can be clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> tab.findViewById(R.id.item_soliciting).isShown());
        tab.findViewById(R.id.item_about_courses).performClick();
        Intent course = next(main, SubscribeCourseActivity.class);
        // The course intent carries the member's solicitUserId and the seeded display name.
        assertEquals(m.solicitUserId, course.getIntExtra("viewUserId", 0));
        assertEquals("王芳", course.getStringExtra("viewName"));
        // Parallel arrays: the footer item at index i must start the screen at the same index.
        int[] ids = {R.id.item_soliciting, R.id.item_collect, R.id.item_account_security, R.id.item_down, R.id.item_setting};
        Class<?>[] screens = {PersonSolicitActivity.class, CollectActivity.class, AccountSecurityActivity.class,
                DownloadActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            next(main, screens[i]);
        }
        assertEquals("V1.0", text(tab, R.id.tv_app_version));
    }

    // ---- a member's home page ----

    @Test
    public void MINEB_4_otherMembersHomePage() throws Exception {
        TestSupport.login("teacher01", "123456");
        // The teacher views the student's page, which must show the collect menu, hide publish and
        // list four tabs.
        PersonalHomePageActivity a = home(1002);
        idleUntil(() -> "小王".equals(text(a, R.id.tv_name)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_menu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fab_publish).getVisibility());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("作品", tabs.getTabAt(2).getText());
        // The teacher likes this student in the seed.
        assertEquals(R.drawable.icon_thumbs_up_orange, shadowOf(((TextView) a.findViewById(R.id.tv_thumbs_up)).getCompoundDrawables()[0]).getCreatedFromResId());
        // Half collapsing the header half shows the title bar.
        AppBarLayout bar = a.findViewById(R.id.appbar);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior())
                .onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, bar, 0, bar.getTotalScrollRange() / 2, new int[2], 0);
        // Scrolling by half of getTotalScrollRange, for example 200 of 400 pixels, should give the
        // title bar an alpha of 0.5, allowing a tolerance of 0.05.
        assertEquals(0.5f, a.findViewById(R.id.buttonBarLayout).getAlpha(), 0.05f);
        // One's own page: publish button, no collect button.
        PersonalHomePageActivity own = home(1001);
        idleUntil(() -> "李老师".equals(text(own, R.id.tv_name)));
        assertEquals(View.VISIBLE, own.findViewById(R.id.fab_publish).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.iv_menu).getVisibility());
    }

    /** Without a member id nothing is asked for. */
    @Test
    public void homePageWithoutIdStaysBlank() throws Exception {
        PersonalHomePageActivity a = start(PersonalHomePageActivity.class, new Intent());
        // Sleeping 300 ms and then idling gives any request time to answer; the name staying empty
        // shows no profile was loaded.
        Thread.sleep(300);
        idle();
        assertEquals("", text(a, R.id.tv_name));
    }

    @Test
    public void MINEB_5_likeAndUnlikeMember() throws Exception {
        Member m = TestSupport.loginNew("mineb5");
        PersonalHomePageActivity a = home(1001);
        idleUntil(() -> "李老师".equals(text(a, R.id.tv_name)));
        int likes = Integer.parseInt(text(a, R.id.tv_thumbs_up));
        click(a, R.id.tv_thumbs_up);
        // The count changes on screen right after the click, before the server has stored the
        // like. The store is then polled until the like row appears, and later until it is gone.
        assertEquals(String.valueOf(likes + 1), text(a, R.id.tv_thumbs_up));
        idleUntil(() -> stored("content", "memberLikes", "memberId", m.getId(), "teacherId", 1001));
        click(a, R.id.tv_thumbs_up);
        assertEquals(String.valueOf(likes), text(a, R.id.tv_thumbs_up));
        idleUntil(() -> !stored("content", "memberLikes", "memberId", m.getId(), "teacherId", 1001));
    }

    @Test
    public void likeMemberNeedsLogin() throws Exception {
        PersonalHomePageActivity a = home(1001);
        idleUntil(() -> "李老师".equals(text(a, R.id.tv_name)));
        // A logged-out like opens login instead of sending a like.
        click(a, R.id.tv_thumbs_up);
        next(a, LoginActivity.class);
    }

    /** The slips: a like turned the collect icon grey, and the collect toggle never changed its own state. */
    @Test
    public void MINEB_6_collectAndUncollectMember() throws Exception {
        Member m = TestSupport.loginNew("mineb6");
        PersonalHomePageActivity a = home(1001);
        idleUntil(() -> "李老师".equals(text(a, R.id.tv_name)));
        ImageView menu = a.findViewById(R.id.iv_menu);
        // The collect icon starts grey because this new member has no collection yet.
        assertEquals(R.drawable.icon_gray_collect, drawableRes(menu));
        click(a, R.id.iv_menu);
        idleUntil(() -> drawableRes(menu) == R.drawable.icon_red_collect);
        assertTrue(stored("member", "memberCollections", "memberId", m.getId(), "teacherId", 1001));
        click(a, R.id.tv_thumbs_up);
        idleUntil(() -> stored("content", "memberLikes", "memberId", m.getId(), "teacherId", 1001));
        idle();
        // After the like has been stored and replies have been drained, the collect icon must
        // still be red.
        assertEquals(R.drawable.icon_red_collect, drawableRes(menu));
        click(a, R.id.iv_menu);
        idleUntil(() -> drawableRes(menu) == R.drawable.icon_gray_collect);
        assertFalse(stored("member", "memberCollections", "memberId", m.getId(), "teacherId", 1001));
        click(a, R.id.iv_menu);
        idleUntil(() -> drawableRes(menu) == R.drawable.icon_red_collect);
        // After collecting again, a new page for the same member must load the red icon from the
        // server's state.
        PersonalHomePageActivity again = home(1001);
        idleUntil(() -> drawableRes(again.findViewById(R.id.iv_menu)) == R.drawable.icon_red_collect);
    }

    /** A tap on the collect icon before the profile has loaded cancels nothing. */
    @Test
    public void collectTapBeforeProfileLoadsKeepsCollection() throws Exception {
        Member m = TestSupport.loginNew("collectearly");
        // The member already collects member 1001 before the page opens, so the profile should
        // load the red icon.
        synchronized (store) {
            JsonObject c = new JsonObject();
            c.addProperty("memberId", m.getId());
            c.addProperty("teacherId", 1001);
            store.list("member", "memberCollections").add(c);
        }
        // The profile answer is held back until after the tap.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // The only dispatcher thread is first taken by a task that blocks on the latch, so the
        // profile request that home() queues cannot run until countDown().
        java.util.concurrent.ExecutorService one = java.util.concurrent.Executors.newSingleThreadExecutor();
        one.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .dispatcher(new okhttp3.Dispatcher(one)).build());
        PersonalHomePageActivity a = home(1001);
        // The tap happens while the profile reply is still held back.
        a.findViewById(R.id.iv_menu).performClick();
        held.countDown();
        idleUntil(() -> "李老师".equals(text(a, R.id.tv_name)));
        // The extra wait lets any request the tap may have started finish before the store and the
        // icon are checked.
        Thread.sleep(300);
        idle();
        assertTrue(stored("member", "memberCollections", "memberId", m.getId(), "teacherId", 1001));
        assertEquals(R.drawable.icon_red_collect, drawableRes(a.findViewById(R.id.iv_menu)));
    }
}
