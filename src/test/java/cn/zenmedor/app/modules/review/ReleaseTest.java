/*
 * Robolectric tests of the post screen and the album picker, run against a test server that is
 * reset before each test. release() builds the post screen in mode 1 or 2, and pictures() answers
 * its album request with the given paths. tiles() and cell() read the attachment list, and cell()
 * idles the main looper first so view holders exist. The tests cover mixing pictures with video,
 * the review switch and its one-picture rule, publishing with a check of the stored post and
 * uploaded bytes, leaving mid-upload, and picking pictures across folders under a selection limit.
 */
package cn.zenmedor.app.modules.review;

import static cn.zenmedor.app.TestSupport.loginNew;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.review.ReviewSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.album.widget.AlbumChooseDialog;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

/** Publishing a post (ReleaseActivity) and the album picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReleaseTest {
    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** The post screen as the dynamic list's button (1) or the platform menu's "发布点评" (2) opens it. */
    static ActivityController<ReleaseActivity> release(int releaseType) {
        // setup() runs create, start and resume so the views are ready. The controller is returned
        // so a test can drive the rest of the lifecycle itself.
        return Robolectric.buildActivity(ReleaseActivity.class, new Intent().putExtra("releaseType", releaseType)).setup();
    }

    static void pictures(ReleaseActivity a, String... paths) {
        // Tapping the image button must start MultipleAlbumsActivity. Its result is faked with the
        // paths under "images", the extra the picker test below reads from the real picker.
        click(a, R.id.ib_nav_image);
        Intent pick = nextStarted();
        assertEquals(MultipleAlbumsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Attachment tiles (the list's first row is the text header). */
    static int tiles(Activity a) {
        // The header row is subtracted, so one picture gives 2 items and 1 tile.
        return ((RecyclerView) a.findViewById(R.id.recycler_view_content)).getAdapter().getItemCount() - 1;
    }

    static View cell(RecyclerView rv, int i) {
        // Idling first lets pending layout run, because findViewHolderForAdapterPosition gives no
        // holder for a position not yet laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void REV_22_attachPictures_REV_24_removeOne() throws Exception {
        loginNew("rel22");
        ReleaseActivity a = release(1).get();
        pictures(a, file("r1.png", png(30, 20, 0xFFFF0000)), file("r2.png", png(20, 20, 0xFF0000FF)));
        // Once pictures are attached, the video button is refused with a toast.
        assertEquals(2, tiles(a));
        click(a, R.id.ib_nav_video);
        assertEquals("只能同时发布一种内容!", toast());
        // Position 1 is the first tile because position 0 is the header; its delete button removes
        // it.
        click(cell(a.findViewById(R.id.recycler_view_content), 1).findViewById(R.id.ib_delete));
        assertEquals(1, tiles(a));
    }

    @Test
    public void REV_23_attachOneVideo() throws Exception {
        loginNew("rel23");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReleaseActivity a = release(1).get();
        click(a, R.id.ib_nav_video);
        Intent pick = nextStarted();
        // Video is chosen through a generic ACTION_PICK intent, not the album picker.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, video("r23", new byte[64]));
        // The tile appears only after the picked video has been handled, so the test waits for it.
        idleUntil(() -> tiles(a) == 1);
        click(a, R.id.ib_nav_image);
        assertEquals("只能同时发布一种内容!", toast());
    }

    static int switchIcon(Activity a) {
        // Reads which drawable resource the switch shows, which reveals its on or off state.
        return shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void REV_25_askForReviewSwitch() throws Exception {
        loginNew("rel25");
        ReleaseActivity a = release(1).get();
        // Each tap toggles the switch, so two taps bring it back to off.
        click(a, R.id.iv_state);
        assertEquals(R.drawable.icon_im_setting_switch_yes, switchIcon(a));
        click(a, R.id.iv_state);
        assertEquals(R.drawable.icon_im_setting_switch_no, switchIcon(a));
        pictures(a, file("s1.png", png(5, 5, 0xFF00FF00)), file("s2.png", png(5, 5, 0xFF00FF00)));
        // With two pictures attached, the switch refuses to turn on.
        click(a, R.id.iv_state);
        assertEquals("求点评只能发布一张图", toast());
        // Asking for a review from the platform menu: the mode is fixed on, and takes no video.
        ReleaseActivity ask = release(2).get();
        // isShown is false if the view or any ancestor is not visible.
        assertFalse(ask.findViewById(R.id.iv_state).isShown());
        assertFalse(ask.findViewById(R.id.ib_nav_video).isShown());
    }

    @Test
    public void REV_26_publishAskingForReview() throws Exception {
        // The new member's id is used afterwards to find their posts in the store.
        long me = loginNew("rel26").id;
        ReleaseActivity a = release(2).get();
        // In mode 2 the checks come in this order: no picture is refused first, then more than one
        // picture.
        click(a, R.id.bt_release);
        assertEquals("求点评需要发布一张图", toast());
        byte[] png = png(40, 30, 0xFF336699);
        pictures(a, file("p1.png", png), file("p2.png", png));
        click(a, R.id.bt_release);
        assertEquals("求点评只能发布一张图", toast());
        pictures(a, file("p1.png", png));
        ((EditText) a.findViewById(R.id.et_content)).setText("请老师点评");
        click(a, R.id.bt_release);
        // Waits until the upload and publish complete and the screen finishes.
        idleUntil(a::isFinishing);
        assertEquals("发布成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Queries the server's stored posts for this member. Exactly one post must exist, with the
        // entered text and canReview set to 1, and its first attachment's stored object must have
        // the same bytes as the uploaded PNG.
        List<JsonObject> mine = rows("content", "items", "memberId", me);
        assertEquals(1, mine.size());
        assertEquals("请老师点评", mine.get(0).get("desc").getAsString());
        assertEquals(1, mine.get(0).get("canReview").getAsInt());
        JsonObject file = mine.get(0).getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertArrayEquals(png, object(file.get("fileRemotePath").getAsString()));
    }

    @Test
    public void REV_26_publishNeedsLoginAndContent() throws Exception {
        // With nobody logged in, publishing opens the login screen instead. After login, an empty
        // post gets a toast.
        ReleaseActivity a = release(1).get();
        click(a, R.id.bt_release);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginNew("rel26b");
        click(a, R.id.bt_release);
        assertEquals("还没有填写任何需要发布的内容", toast());
    }

    @Test
    public void REV_27_leaveAsksWhileUploading() throws Exception {
        loginNew("rel27");
        ReleaseActivity plain = release(1).get();
        // With no upload running, close finishes the screen at once.
        click(plain, R.id.ib_close);
        assertTrue(plain.isFinishing());
        ActivityController<ReleaseActivity> c = release(1);
        ReleaseActivity a = c.get();
        pictures(a, file("u.png", png(10, 10, 0xFF000000)));
        synchronized (store) { // the server waits, so the upload stays in progress
            // Inside the lock, release starts an upload and close then asks for confirmation. The
            // negative button keeps the screen, and the positive one finishes it while the upload
            // is still pending.
            click(a, R.id.bt_release);
            click(a, R.id.ib_close);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定取消发布吗?", shadowOf(d).getMessage().toString());
            click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
            assertFalse(a.isFinishing());
            click(a, R.id.ib_close);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            assertTrue(a.isFinishing());
        }
        // After the lock is released, the rest of the lifecycle runs so the screen is torn down.
        c.pause().stop().destroy();
    }

    static String badge(RecyclerView grid, int i) {
        // The check button's text is the picture's selection-order badge.
        return ((android.widget.TextView) cell(grid, i).findViewById(R.id.tb_check)).getText().toString();
    }

    @Test
    public void REV_29_pickPictures_REV_30_switchFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Three fake media rows carry only the _data path column: two in DCIM and one in Pictures.
        media(new String[]{"_data"}, new Object[]{"/sdcard/DCIM/a.jpg"}, new Object[]{"/sdcard/Pictures/b.jpg"}, new Object[]{"/sdcard/DCIM/c.jpg"});
        // Without the storage permission the album stays empty.
        MultipleAlbumsActivity denied = Robolectric.buildActivity(MultipleAlbumsActivity.class).setup().get();
        // Request code 100 is answered as denied by calling the activity directly.
        denied.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要存储权限!", toast());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // maxNum 2 caps how many pictures can be selected.
        MultipleAlbumsActivity a = Robolectric.buildActivity(MultipleAlbumsActivity.class, new Intent().putExtra("maxNum", 2)).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // Waits until the grid has an adapter holding all three pictures.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals("全部照片", text(a, R.id.tb_choose_album));
        // 全部照片 lists the fuller folder (DCIM: a, c) first, then b.
        click(cell(grid, 2).findViewById(R.id.tb_check));
        click(cell(grid, 0).findViewById(R.id.tb_check));
        assertEquals("2/2", text(a, R.id.tb_check_num));
        click(cell(grid, 1).findViewById(R.id.tb_check));
        assertEquals("最多只能选择2张", toast());
        assertEquals("2", badge(grid, 0));

        click(a, R.id.tb_choose_album);
        AlbumChooseDialog dialog = (AlbumChooseDialog) a.getSupportFragmentManager().findFragmentByTag("AlbumChooseDialog");
        RecyclerView folders = dialog.getView().findViewById(R.id.recycler_view);
        // The dialog shows three folder rows, and row 2 turns out to be Pictures.
        assertEquals(3, folders.getAdapter().getItemCount());
        click(cell(folders, 2));
        assertEquals("Pictures", text(a, R.id.tb_choose_album));
        // Pictures holds only b, and b's badge of 1 survives the folder switch.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("1", badge(grid, 0));
        click(a, R.id.tb_complete);
        // The result lists the paths in selection order: b, then a.
        assertEquals(Arrays.asList("/sdcard/Pictures/b.jpg", "/sdcard/DCIM/a.jpg"), shadowOf(a).getResultIntent().getStringArrayListExtra("images"));
    }
}
