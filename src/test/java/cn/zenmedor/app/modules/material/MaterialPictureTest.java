/*
 * Drives the picture screens of the material tab under Robolectric against a stub server whose
 * data lives in a Store. A test builds an activity, waits with idleUntil until the server's answer
 * shows up in the grid or view, then taps and checks what appears or which Intent the screen
 * starts. The static helpers are shared by all tests: grid, items and loadMore read the BRVAH
 * grid, tapItem and click act on views, and next and follow take the next started activity.
 * setLevel edits the logged-in member's level in the store, and the tests that raise it set it
 * back to 1 in a finally block. Native graphics mode gives decoded bitmaps real pixels, which the
 * 3D viewer test compares.
 */
package cn.zenmedor.app.modules.material;

import static cn.zenmedor.app.TestSupport.login;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DListActivity;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DPreviewActivity;
import cn.zenmedor.app.modules.material.picture.activity.PictureListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.widget.ShareChannelDialog;
import stubserver.Store;

/** The material tab's picture side: lists, full-screen pager, 3D viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialPictureTest {
    /**
     * Set afresh before each test by server(); it is static so the static helpers can reach it.
     */
    static Store store;

    @Before
    public void server() throws Exception {
        // Takes the Store behind the stub server for this test; every later read or edit of server
        // data in this class goes through it.
        store = TestSupport.server();
    }

    /**
     * Changes the member with id 1001, the one teacher01 logs in as (the collection test asserts
     * memberId 1001 after that login), by writing levelId into its memberLevel object. Tests use 2
     * to unlock the VIP-only actions and 1 to put it back.
     */
    static void setLevel(int levelId) {
        // Each edit of the store in this class holds the store's own lock, the same one taken
        // around the other store accesses here.
        synchronized (store) {
            Store.find(store.list("core", "members"), "id", 1001).getAsJsonObject("memberLevel").addProperty("levelId", levelId);
        }
    }

    /**
     * Depth-first search for a shown TextView whose text contains the given text; contains rather
     * than equals lets a hint inside a longer message match, and isShown rules out views under
     * hidden parents.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Starts at the decor view so the activity's whole window is searched, not only its content
     * layout.
     */
    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static RecyclerView grid(Activity a) {
        return grid(a.getWindow().getDecorView());
    }

    /**
     * Every grid screen here uses the id recycler_view; findViewById returns null on a screen
     * without it, and the callers then fail with a NullPointerException.
     */
    static RecyclerView grid(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    /** Items of the grid's adapter (BRVAH: without header, footer and load-more rows). */
    static int items(Activity a) {
        return items(a.getWindow().getDecorView());
    }

    static int items(View root) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid(root).getAdapter()).getData().size();
    }

    /** Scrolls the grid to its end until the next page has come. */
    static void loadMore(Activity a, int expected) throws Exception {
        loadMore(a.getWindow().getDecorView(), expected);
    }

    static void loadMore(View root, int expected) throws Exception {
        // The condition both scrolls and checks, so each pass scrolls to the adapter's last row
        // again, which with BRVAH can be the load-more row; it holds once the data count equals
        // expected, e.g. 20 after the first page and 28 after the second in the picture list.
        idleUntil(() -> {
            RecyclerView r = grid(root);
            r.scrollToPosition(r.getAdapter().getItemCount() - 1);
            return items(root) == expected;
        });
    }

    static void tapItem(Activity a, int position) {
        RecyclerView r = grid(a);
        // Scrolling and idling first lets the RecyclerView lay out the row, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the second
        // idle lets the click's posted work run before the caller checks.
        r.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the Intent it returns, so successive calls check
        // successive starts, and null means nothing was started since the last call.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // Builds the target with the very Intent the source started, so extras such as position
        // reach it, and setup runs it through create, start and resume.
        return Robolectric.buildActivity(c, next(from, c)).setup().get();
    }

    static String tabs(Activity a) {
        TabLayout t = a.findViewById(R.id.tab_layout);
        StringBuilder s = new StringBuilder();
        // Puts a comma between each pair of titles, so three tabs read as A,B,C and the tab order
        // is checked in the same assertion.
        for (int i = 0; i < t.getTabCount(); i++) s.append(i == 0 ? "" : ",").append(t.getTabAt(i).getText());
        return s.toString();
    }

    static void click(Activity a, int id) {
        // Idles before the click so pending layout and server answers have run, and after it so
        // the click's effects have.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void MAT_15_picturesByCategoryPageByPage() throws Exception {
        // The all tab's first page holds 20 pictures; loading more brings the count to 28, so the
        // second page adds 8.
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        idleUntil(() -> items(list) == 20);
        assertEquals("全部,素描,色彩,速写", tabs(list));
        loadMore(list, 28);
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 narrows the list to 3 pictures; the tapped row's position 1 reaches the pager
        // unchanged, as an index into this filtered list.
        idleUntil(() -> items(list) == 3);
        tapItem(list, 1);
        Intent pager = next(list, PicturePagerActivity.class);
        assertEquals(1, pager.getIntExtra("position", -1));
    }

    @Test
    public void MAT_17_viewPicturesFullScreen() throws Exception {
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        idleUntil(() -> items(list) == 20);
        // The pager opens at the tapped picture, so its description is that picture's; moving to
        // page 2 changes the description shown.
        tapItem(list, 1);
        PicturePagerActivity pager = follow(list, PicturePagerActivity.class);
        TextView desc = pager.findViewById(R.id.tv_desc);
        idleUntil(() -> "素描 静物".equals(desc.getText().toString()));
        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(2);
        idleUntil(() -> "素描 头像".equals(desc.getText().toString()));
        click(pager, R.id.container_bottom_bar);
        assertEquals(View.GONE, pager.findViewById(R.id.container_bottom_content).getVisibility());
        // Not logged in: every action asks for login first.
        click(pager, R.id.ib_download);
        next(pager, LoginActivity.class);
    }

    @Test
    public void pictureActionsNeedLoginThenVipForHd() throws Exception {
        // Logged in at level 1, HD only shows the VIP hint, while share and download already work.
        login("teacher01", "123456");
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        idleUntil(() -> items(list) == 20);
        tapItem(list, 0);
        PicturePagerActivity pager = follow(list, PicturePagerActivity.class);
        click(pager, R.id.ib_hd);
        assertTrue(shows(pager, pager.getString(R.string.hint_pay_vip)));
        click(pager, R.id.ib_share);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ShareChannelDialog);
        click(pager, R.id.ib_download);
        assertTrue(shows(pager, pager.getString(R.string.added_download)));
        String url = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/material/p2001.png";
        // Completion is read from OkGo's DownloadManager, whose finished records carry the
        // download URL as tag; the same URL is what HD later passes on.
        idleUntil(() -> DownloadManager.getInstance().getFinished().stream().anyMatch(p -> url.equals(p.tag)));
        // After raising the level, a fresh login comes before the second HD tap, which now starts
        // PictureHDActivity with the image URL; finally restores level 1 even when an assertion
        // fails.
        setLevel(2);
        try {
            login("teacher01", "123456");
            click(pager, R.id.ib_hd);
            assertEquals(url, next(pager, PictureHDActivity.class).getStringExtra("url"));
        } finally {
            setLevel(1);
        }
    }

    @Test
    public void MAT_18_collectAPicture() throws Exception {
        login("teacher01", "123456");
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        idleUntil(() -> items(list) == 20);
        // Collecting picture 3 appends a record to mine/collections, so the last element is the
        // one just made: member 1001, post 2004 and catId given as the string 20.
        tapItem(list, 3);
        PicturePagerActivity pager = follow(list, PicturePagerActivity.class);
        click(pager, R.id.ib_collect);
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            JsonArray collections = store.list("mine", "collections");
            JsonObject c = collections.get(collections.size() - 1).getAsJsonObject();
            assertEquals(1001, c.get("memberId").getAsLong());
            assertEquals(2004, c.get("postId").getAsLong());
            assertEquals("20", c.get("catId").getAsString());
        }
        // A second collect of the same picture is answered with the already-collected toast.
        click(pager, R.id.ib_collect);
        idleUntil(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void MAT_19_picture3DByCategoryPageByPage() throws Exception {
        // The 3D list only opens items for a VIP member (see picture3DOpensForVipOnly), so the
        // level is raised first and restored in finally.
        setLevel(2);
        try {
            login("teacher01", "123456");
            Picture3DListActivity list = Robolectric.buildActivity(Picture3DListActivity.class).setup().get();
            idleUntil(() -> items(list) == 20);
            assertEquals("全部,石膏,静物", tabs(list));
            // 20 then 22 items, so the second page adds 2; tab 2 keeps a single item, whose id
            // 3022 the preview gets as its id extra.
            loadMore(list, 22);
            ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(2).select();
            idleUntil(() -> items(list) == 1);
            tapItem(list, 0);
            Intent preview = next(list, Picture3DPreviewActivity.class);
            assertEquals(3022, preview.getIntExtra("id", 0));
        } finally {
            setLevel(1);
        }
    }

    @Test
    public void picture3DOpensForVipOnly() throws Exception {
        // A guest can load the 3D list, but tapping an item starts LoginActivity.
        Picture3DListActivity guest = Robolectric.buildActivity(Picture3DListActivity.class).setup().get();
        idleUntil(() -> items(guest) == 20);
        tapItem(guest, 0);
        next(guest, LoginActivity.class);
        login("teacher01", "123456");
        Picture3DListActivity list = Robolectric.buildActivity(Picture3DListActivity.class).setup().get();
        idleUntil(() -> items(list) == 20);
        tapItem(list, 0);
        // At level 1 the tap shows the VIP hint and starts nothing, checked by the null next
        // activity.
        assertTrue(shows(list, list.getString(R.string.hint_pay_vip)));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /** The slip: a failed load left the spinner running. */
    @Test
    public void failedPicture3DLoadStopsSpinner() throws Exception {
        // Appends a JSON null to the store's 3D photo list, so the list answer carries an entry
        // that is not a photo; the screen must then show the network-error toast and bring the
        // refresh layout back to its None state.
        com.google.gson.JsonArray all;
        synchronized (store) {
            all = store.list("material", "threeDPhotos");
            all.add(com.google.gson.JsonNull.INSTANCE);
        }
        try {
            Picture3DListActivity list = Robolectric.buildActivity(Picture3DListActivity.class).setup().get();
            com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
            idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
        } finally {
            synchronized (store) {
                // Removes the appended null, which is the last element, so later tests get the
                // list as it was.
                all.remove(all.size() - 1);
            }
        }
    }

    /**
     * Reads the top-left pixel of the shown bitmap; in native graphics mode that pixel comes from
     * the real decoded image, so frames with different top-left colours can be told apart.
     */
    static int shownColour(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static int frameColour(String name) {
        // Decodes a frame file from the app's external downloads directory under picture3d/3001,
        // where the test expects the frames of 3D picture 3001 once the viewer has loaded, and
        // returns its top-left pixel for comparison with shownColour.
        File dir = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "picture3d/3001");
        return BitmapFactory.decodeFile(new File(dir, name).getPath()).getPixel(0, 0);
    }

    /**
     * Sends one horizontal swipe to the activity: DOWN at (150, 300), then MOVE and UP at 150 +
     * dx, 10 ms apart, all sharing the down time t.
     */
    static void drag(Activity a, float dx) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, 300, 0));
    }

    @Test
    public void MAT_21_view3DPictureTurnedBySwiping() throws Exception {
        // Opened with an id and a zip URL, the viewer must show its first frame PS1 once loading
        // is done and the progress text is gone.
        Picture3DPreviewActivity viewer = Robolectric.buildActivity(Picture3DPreviewActivity.class,
                new Intent().putExtra("id", 3001).putExtra("zipUrl", "https://www.app.example/picture3d/3001.zip")).setup().get();
        ImageView photo = viewer.findViewById(R.id.photo_view);
        idleUntil(() -> photo.getDrawable() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_progress).getVisibility());
        assertEquals(frameColour("PS1.png"), shownColour(photo));
        // A 30 px drag right moves PS1 to PS2.
        drag(viewer, 30);
        assertEquals(frameColour("PS2.png"), shownColour(photo));
        // Two drags left go from PS2 to PS1, then wrap round to PS6.
        drag(viewer, -30);
        drag(viewer, -30);
        assertEquals(frameColour("PS6.png"), shownColour(photo));
        // Best angles: a tap jumps to that frame, in its own angle set.
        click(viewer, R.id.tb_best_angle);
        // The best-angle list is a popup whose content view is a RecyclerView, taken from the
        // application's latest popup window.
        RecyclerView best = (RecyclerView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        java.util.List<?> paths = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) best.getAdapter()).getData();
        assertEquals(2, paths.size());
        // The test does not rely on the order of the two paths, so it picks the index whose path
        // ends in FS1.png.
        int fs1 = paths.get(0).toString().endsWith("FS1.png") ? 0 : 1;
        best.findViewHolderForAdapterPosition(fs1).itemView.performClick();
        assertEquals(frameColour("FS1.png"), shownColour(photo));
    }

    @Test
    public void unknown3DPictureShowsLoadFailed() throws Exception {
        // Started with an id but no zipUrl; the progress text must turn to the load-failed message
        // and stay shown.
        Picture3DPreviewActivity viewer = Robolectric.buildActivity(Picture3DPreviewActivity.class,
                new Intent().putExtra("id", 9999)).setup().get();
        idleUntil(() -> "加载失败".equals(((TextView) viewer.findViewById(R.id.tv_progress)).getText().toString()));
        assertTrue(viewer.findViewById(R.id.tv_progress).isShown());
    }
}
