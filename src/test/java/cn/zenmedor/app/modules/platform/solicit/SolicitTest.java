/*
 * Robolectric tests drive the solicit flow: browsing works and the author ranking on the
 * platform's solicit tab, liking, viewing an author set, previewing with load-more, reporting,
 * listing one's own sets, publishing images to a type and removing a work. The public static
 * helpers here also serve ScheduleTest, for taps, starting screens, reading started Intents,
 * popups, dialogs, toasts and store access. A typical test logs in through TestSupport, opens a
 * screen, waits with idleUntil for server data, acts through click or pickPopup, and checks both
 * the views and the store records. Two tests briefly swap OkGo's OkHttpClient or remove a store
 * record, and restore it in a finally block so the change ends with the test even when a check
 * fails.
 */
package cn.zenmedor.app.modules.platform.solicit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.TestSupport.login;
import static cn.zenmedor.app.TestSupport.loginNew;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.platform.schedule.activity.SubscribeCourseActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.PersonSolicitActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.PublishSolicitActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitAuthorSetActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitReportActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitWorkPreviewActivity;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.fragment.SolicitFragment;
import cn.zenmedor.app.modules.start.activity.LoginActivity;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The solicit tab, author sets, preview, report, my sets, publish and remove. */
@RunWith(RobolectricTestRunner.class)
public class SolicitTest {

    @Before
    public void server() throws Exception {
        TestSupport.server();
    }

    // ---- shared helpers (also used by ScheduleTest) ----

    /** A tap; ButterKnife's debounced listeners take the next tap once the main looper has run. */
    public static void click(View v) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null Intent is replaced by an empty one; unlike PlatformTestKit.start, no idle follows
        // setup.
        return Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
    }

    public static Intent next(Class<?> cls) {
        // Takes the next Intent started anywhere in the application and fails unless it targets
        // cls; it is returned so the test can start that screen with it.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    public static List<View> rows(RecyclerView rv, int atLeast) throws InterruptedException {
        // Waits for at least atLeast items and one laid-out row, then returns only the attached
        // children, which can be fewer than the item count when rows lie off screen.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast && rv.getChildCount() > 0);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The row at this adapter position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the item of the open popup menu with this title. */
    public static void pickPopup(Activity a, String title) {
        // Idles so the popup window has been added, then treats the last view registered with the
        // activity's WindowManager as the popup and its first ListView as the menu. An item
        // matches when String.valueOf of it equals the title.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ListView list = find(views.get(views.size() - 1), ListView.class);
        assertNotNull("no popup menu open", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static <V> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static void confirm() {
        // The most recent dialog must be a support AlertDialog or the cast fails; its positive
        // button is then tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text; later checks then see only newer toasts. */
    public static void toast(String text) throws InterruptedException {
        idleUntil(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    public static JsonArray store(String name) {
        // Every collection these tests read, including ScheduleTest's "schedules", "calls" and
        // "prices", lives under the store's "solicit" group.
        return StubServer.store().list("solicit", name);
    }

    /** The 征稿 tab of the platform page, as a user opens it from the main screen. */
    private static SolicitFragment solicitTab() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        // The first fragment of the main screen is taken as the platform page. The solicit page is
        // then found by type among its child fragments, and the same index is used to select the
        // tab.
        Fragment platform = main.getSupportFragmentManager().getFragments().get(0);
        TabLayout tabs = platform.getView().findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() > 0);
        List<Fragment> pages = platform.getChildFragmentManager().getFragments();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) instanceof SolicitFragment) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return (SolicitFragment) pages.get(i);
            }
        }
        throw new AssertionError("no solicit tab");
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    /** The solicit tab with its type popup set to 素描 (type 1: 22 seeded works, 3 sets). */
    private static SolicitFragment sketchTab(String content) throws InterruptedException {
        SolicitFragment tab = solicitTab();
        View root = tab.getView();
        // Waits for the first load before changing the filter, so the later wait sees the reloaded
        // list and not the first one.
        rows(list(tab), 1);
        // A non-null content picks that entry from the content-type popup; null picks "素描" from
        // the solicit-type popup instead.
        if (content != null) {
            click(root.findViewById(R.id.tb_content_type));
            pickPopup(tab.getActivity(), content);
        } else {
            click(root.findViewById(R.id.tb_solicit_type));
            pickPopup(tab.getActivity(), "素描");
        }
        // The wait needs the type label set and at least one row. For the works list, the first
        // row's name must also differ from a fixed name; for a content type, any non-empty name
        // will do. This makes it end only after the filtered data has replaced the old rows.
        idleUntil(() -> text(root, R.id.tb_solicit_type).equals("素描") && list(tab).getChildCount() > 0
                && !(content == null ? "刘洋" : "").equals(text(list(tab).getChildAt(0), R.id.tv_name)));
        return tab;
    }

    // ---- jobs ----

    @Test
    public void PLAT_8_browseSolicitWorks() throws Exception {
        SolicitFragment tab = sketchTab(null);
        RecyclerView rv = list(tab);
        // The first page holds 20 rows; scrolling to position 20 triggers load-more up to all 22
        // works of the type, and row then binds position 21.
        assertEquals("陈静", text(rows(rv, 20).get(0), R.id.tv_name));
        rv.scrollToPosition(20);
        idleUntil(() -> data(rv).size() == 22);
        assertEquals("张伟", text(row(rv, 21), R.id.tv_name));
    }

    @Test
    public void PLAT_9_browseAuthorRanking() throws Exception {
        SolicitFragment tab = sketchTab("作者");
        List<View> rows = rows(list(tab), 3);
        // Ranking rows join the name and total like count in one text, with the higher count first
        // (30 before 12); the third row must show a ranking badge.
        assertEquals("刘洋  • 总点赞数30", text(rows.get(0), R.id.tv_name));
        assertEquals("张伟  • 总点赞数12", text(rows.get(1), R.id.tv_name));
        assertEquals(View.VISIBLE, row(list(tab), 2).findViewById(R.id.iv_ranking).getVisibility());
    }

    @Test
    public void PLAT_10_likeAndUnlikeWork() throws Exception {
        login("teacher01", "123456");
        SolicitFragment tab = sketchTab(null);
        View row = rows(list(tab), 20).get(1);
        // The work's product_id is read from the adapter data so its store record can be checked
        // after each tap.
        int id = ((SolicitWork) data(list(tab)).get(1)).product_id;
        int before = Integer.parseInt(text(row, R.id.tv_like_number));
        click(row.findViewById(R.id.tv_like_number));
        // The row is looked up again on every poll because it may be rebound after the update. The
        // first tap raises both the shown count and praise_no by one, and the second tap takes
        // both back.
        idleUntil(() -> text(list(tab).getChildAt(1), R.id.tv_like_number).equals(String.valueOf(before + 1)));
        assertEquals(before + 1, Store.find(store("works"), "product_id", id).get("praise_no").getAsInt());
        click(list(tab).getChildAt(1).findViewById(R.id.tv_like_number));
        idleUntil(() -> text(list(tab).getChildAt(1), R.id.tv_like_number).equals(String.valueOf(before)));
        assertEquals(before, Store.find(store("works"), "product_id", id).get("praise_no").getAsInt());
    }

    @Test
    public void PLAT_10_likeNeedsLogin() throws Exception {
        SolicitFragment tab = solicitTab();
        // Without a login, tapping like must open LoginActivity.
        click(rows(list(tab), 1).get(0).findViewById(R.id.tv_like_number));
        next(LoginActivity.class);
    }

    @Test
    public void PLAT_11_viewAuthorSet() throws Exception {
        SolicitAuthorSetActivity a = start(SolicitAuthorSetActivity.class, new Intent().putExtra("authorSetId", 301));
        List<View> rows = rows(list(a), 10);
        // Set 301 belongs to user 2101, ranked second; its schedule button must pass that user id
        // and name on to SubscribeCourseActivity.
        assertEquals("张伟", text(a, R.id.tv_nickname));
        assertEquals("第2位", text(a, R.id.tv_ranking));
        assertEquals("素描", text(a, R.id.tv_solicit_type));
        assertEquals("编号: 01000410", text(rows.get(0), R.id.tv_serial_number));
        click(a.findViewById(R.id.tb_nav_schedule));
        Intent i = next(SubscribeCourseActivity.class);
        assertEquals(2101, i.getIntExtra("viewUserId", 0));
        assertEquals("张伟", i.getStringExtra("viewName"));
    }

    @Test
    public void PLAT_11_unknownSetShowsMessage() throws Exception {
        SolicitAuthorSetActivity a = start(SolicitAuthorSetActivity.class, new Intent().putExtra("authorSetId", 9999));
        // An unknown set id must show this toast and leave the nickname empty.
        toast("作品集不存在");
        assertEquals("", text(a, R.id.tv_nickname));
    }

    @Test
    public void PLAT_12_previewAndLoadMoreOfTheListType() throws Exception {
        SolicitFragment tab = sketchTab(null);
        rows(list(tab), 20);
        RecyclerView rv = list(tab);
        // Row 19 is the last of the first page. The preview loads the remaining works itself,
        // reaching 22 pages while it stays on item 19.
        click(row(rv, 19));
        SolicitWorkPreviewActivity p = start(SolicitWorkPreviewActivity.class, next(SolicitWorkPreviewActivity.class));
        ViewPager pager = p.findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter().getCount() == 22);
        assertEquals(19, pager.getCurrentItem());
        pager.setCurrentItem(21);
        // Moving to the last page must show that work's author and serial number.
        assertEquals("张伟", text(p, R.id.tv_username));
        assertEquals("编号: 01000401", text(p, R.id.tv_serial_number));
    }

    @Test
    public void PLAT_12_failedLoadMoreIsReportedAndRetriedOnTheSamePage() throws Exception {
        SolicitFragment tab = sketchTab(null);
        rows(list(tab), 20);
        click(row(list(tab), 19));
        Intent open = next(SolicitWorkPreviewActivity.class);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // An interceptor that always throws an IOException makes every OkGo request fail while the
        // preview starts, so its load-more reports "网络异常".
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new java.io.IOException("offline");
        }).build());
        SolicitWorkPreviewActivity p;
        try {
            p = start(SolicitWorkPreviewActivity.class, open);
            toast("网络异常");
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
        ViewPager pager = p.findViewById(R.id.view_pager);
        // The preview keeps the 20 works it was given; moving away and back to item 19 retries the
        // load with the restored client, and 22 pages means the same page was fetched again.
        assertEquals(20, pager.getAdapter().getCount());
        pager.setCurrentItem(18);
        pager.setCurrentItem(19);
        idleUntil(() -> pager.getAdapter().getCount() == 22);
    }

    @Test
    public void PLAT_12_failedLikeLeavesPreviewAsItWas() throws Exception {
        login("teacher01", "123456");
        // Set 303 has at least four works; tapping the first one opens its preview.
        SolicitAuthorSetActivity a = start(SolicitAuthorSetActivity.class, new Intent().putExtra("authorSetId", 303));
        click(rows(list(a), 4).get(0));
        SolicitWorkPreviewActivity p = start(SolicitWorkPreviewActivity.class, next(SolicitWorkPreviewActivity.class));
        String before = text(p, R.id.tv_like_number);
        // Work 422 is taken out of the store so the like request fails; after a fixed half-second
        // wait and an idle, the shown count must be unchanged.
        JsonObject gone = Store.find(store("works"), "product_id", 422);
        store("works").remove(gone);
        try {
            click(p.findViewById(R.id.tv_like_number));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, text(p, R.id.tv_like_number));
        } finally {
            store("works").add(gone);
        }
    }

    @Test
    public void PLAT_13_reportWork() throws Exception {
        login("student01", "654321");
        SolicitReportActivity r = start(SolicitReportActivity.class, new Intent()
                .putExtra("id", 405).putExtra("reportUserId", 2101).putExtra("type", 2));
        click(r.findViewById(R.id.tb_submit));
        toast(r.getString(R.string.hint_solicit_switch_report_type));
        click(r.findViewById(R.id.tb_report_state));
        pickPopup(r, r.getString(R.string.solicit_report_type2));
        ((EditText) r.findViewById(R.id.et_content)).setText("与他人作品雷同");
        click(r.findViewById(R.id.tb_submit));
        idleUntil(r::isFinishing);
        toast(r.getString(R.string.report_success));
        // The stored report must hold the chosen reason as state 2, the logged-in user 2002 and
        // the work 405 as collection_product_id.
        JsonObject report = Store.find(store("reports"), "report_content", "与他人作品雷同");
        assertEquals(2, report.get("state").getAsInt());
        assertEquals(2002, report.get("user_id").getAsInt());
        assertEquals(405, report.get("collection_product_id").getAsInt());
    }

    @Test
    public void PLAT_14_viewMySolicitSets() throws Exception {
        login("teacher01", "123456");
        PersonSolicitActivity a = start(PersonSolicitActivity.class, null);
        // The owner's first set row must show the type "色彩", and publish must open
        // PublishSolicitActivity.
        assertEquals("色彩", text(rows(list(a), 1).get(0), R.id.tv_type_name));
        click(a.findViewById(R.id.tb_publish));
        next(PublishSolicitActivity.class);
    }

    @Test
    public void PLAT_14_publishNeedsNameAndMobile() throws Exception {
        // A new account made by loginNew gets a dialog instead of the publish screen, and nothing
        // may be started.
        loginNew("nomobile14");
        PersonSolicitActivity a = start(PersonSolicitActivity.class, null);
        click(a.findViewById(R.id.tb_publish));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void PLAT_15_publishWorksToAType() throws Exception {
        // loginNew returns the new user, whose solicitUserId is later matched against user_id to
        // find the published set.
        int me = loginNew("painter15").solicitUserId;
        PublishSolicitActivity a = start(PublishSolicitActivity.class, null);
        idleUntil(() -> text(a, R.id.tv_num).equals("已选择 0/10"));
        click(a.findViewById(R.id.tb_solicit_type));
        pickPopup(a, "速写");
        idleUntil(() -> text(a, R.id.tb_solicit_type).equals("速写"));
        click(a.findViewById(R.id.tb_publish));
        toast(a.getString(R.string.not_choose_any_publish_work));

        // Adding opens the album once the type's list has loaded.
        idleUntil(() -> {
            // The tap repeats on every poll because a tap before the type's list has loaded starts
            // nothing; peekNextStartedActivity looks without consuming, so next can still read the
            // Intent.
            click(a.findViewById(R.id.tb_add_work));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent pick = next(MultipleAlbumsActivity.class);
        assertEquals(10, pick.getIntExtra("maxNum", 0));
        // A real 120 by 90 PNG is written to the cache directory; the stored work must then carry
        // width 120 and heigh 90.
        File image = new File(a.getCacheDir(), "sketch.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> images = new ArrayList<>();
        images.add(image.getAbsolutePath());
        // The album's result is built by hand with the file path under "images", which makes the
        // count 1 of 10.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        assertEquals("已选择 1/10", text(a, R.id.tv_num));
        click(a.findViewById(R.id.tb_publish));

        JsonObject set = new JsonObject();
        // Each poll scans the store for a set owned by this user. The match is kept inside a
        // JsonObject because a lambda cannot assign a local variable.
        idleUntil(() -> {
            for (JsonElement e : store("sets")) {
                if (e.getAsJsonObject().get("user_id").getAsInt() == me) set.add("found", e);
            }
            return set.has("found");
        });
        JsonObject mine = set.getAsJsonObject("found");
        // Choosing "速写" must have stored the set with type_id 3.
        assertEquals(3, mine.get("type_id").getAsInt());
        JsonObject work = Store.find(store("works"), "collection_id", mine.get("collection_id").getAsInt());
        assertEquals(120, work.get("width").getAsInt());
        assertEquals(90, work.get("heigh").getAsInt());
        assertTrue(work.get("product_url").getAsString().startsWith("http://solicit-media.example/manuscript/painter15/"));
        // The list must end with one work that has a product_id above 0.
        idleUntil(() -> data(list(a)).size() == 1 && ((SolicitWork) data(list(a)).get(0)).product_id > 0);
    }

    @Test
    public void PLAT_16_removeWorkFromType() throws Exception {
        login("teacher01", "123456");
        // With typeId 2 the screen opens the owner's existing type, which holds 3 works.
        PublishSolicitActivity a = start(PublishSolicitActivity.class, new Intent().putExtra("typeId", 2));
        idleUntil(() -> text(a, R.id.tv_num).equals("已选择 3/10"));
        // Deleting the first row after confirming must lower the count to 2 and remove work 425
        // from the store.
        click(rows(list(a), 3).get(0).findViewById(R.id.ib_delete));
        confirm();
        idleUntil(() -> text(a, R.id.tv_num).equals("已选择 2/10"));
        assertNull(Store.find(store("works"), "product_id", 425));
    }
}
