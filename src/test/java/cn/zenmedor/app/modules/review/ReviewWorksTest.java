/*
 * Drives the review composer, ReviewWorksActivity, opened for dynamic 2001 with its picture URL,
 * under Robolectric against the server from TestSupport.server(). Most tests open the item list
 * dialog from the text, voice or submit button and add items to it. Text goes in through the
 * editor action, pictures through the album result, voice through the record button and video
 * through a gallery result built by ReviewSupport.video. The tests then check the count badges on
 * the main screen. The score dialog is driven through score(), and REV_10 runs a whole submit,
 * checking the stored score, the order of the items and the uploaded bytes.
 */
package cn.zenmedor.app.modules.review;

import static cn.zenmedor.app.TestSupport.loginNew;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.review.ReviewSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicImagePreviewActivity;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.mine.video.activity.VideoReviewActivity;
import cn.zenmedor.app.modules.recording.video.activity.RecordingVideoActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.widget.reviewchat.RecordButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReviewWorksTest {
    /**
     * The work picture the composer shows; REV_1 waits for it to be drawn.
     */
    static final String WORK = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/dyn2001a.png";

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** The composer for dynamic 2001, as the dynamic screens open it. */
    static ReviewWorksActivity open() {
        return Robolectric.buildActivity(ReviewWorksActivity.class, new Intent()
                .putExtra("contentId", 2001).putExtra("viewMemberFileRemotePath", WORK)).setup().get();
    }

    /**
     * Takes the latest dialog shown, so it must be called right after the click that opens the
     * list and before any other dialog opens.
     */
    static Dialog list() {
        return ShadowDialog.getLatestDialog();
    }

    static void addText(Dialog d, String text) {
        EditText et = d.findViewById(R.id.et_content);
        et.setText(text);
        // IME_ACTION_DONE on the dialog's editor adds the text as an item; empty text adds none,
        // as REV_2 checks.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Pictures picked in the album for the list's add button. */
    static void addPictures(ReviewWorksActivity a, Dialog d, String... paths) {
        // The add button opens the camera pop-up, its photo choice starts the album, and the
        // album's answer is fed straight back with the given paths.
        click(d.findViewById(R.id.ivAdd));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_photo_tv));
        Intent pick = nextStarted();
        assertEquals(MultipleAlbumsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(paths))));
    }

    /**
     * Opens the score dialog and confirms the value; a refused value leaves the dialog open, so
     * REV_9 keeps typing into the same one.
     */
    static void score(ReviewWorksActivity a, String value) {
        click(a, R.id.ll_reviewworks_score);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.popupwindow_score_input_ed)).setText(value);
        click(d.findViewById(R.id.popupwindow_score_sure_tv));
    }

    @Test
    public void REV_1_openComposer() throws Exception {
        ReviewWorksActivity a = open();
        ImageView work = a.findViewById(R.id.reviewworks_img);
        // The wait ends once the work picture has a drawable; back then finishes the composer.
        idleUntil(() -> work.getDrawable() != null);
        click(a, R.id.reviewworks_img_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void REV_2_addText_REV_8_removeIt() throws Exception {
        ReviewWorksActivity a = open();
        click(a, R.id.ll_reviewworks_text);
        Dialog d = list();
        assertTrue(d.isShowing());
        addText(d, "");
        // Empty text adds nothing, so the text badge stays hidden.
        assertFalse(a.findViewById(R.id.reviewwoeks_text_count).isShown());
        addText(d, "明暗对比不够");
        // idle() lets the dialog's list bind the new row before shows() looks for it.
        idle();
        assertTrue(shows(d.getWindow().getDecorView(), "明暗对比不够"));
        assertEquals("1", text(a, R.id.reviewwoeks_text_count));
        // Deleting the only item hides the badge instead of showing 0.
        click(d.findViewById(R.id.item_delete_img));
        assertFalse(shows(d.getWindow().getDecorView(), "明暗对比不够"));
        assertFalse(a.findViewById(R.id.reviewwoeks_text_count).isShown());
    }

    @Test
    public void REV_3_addVoice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReviewWorksActivity a = open();
        click(a, R.id.ll_reviewworks_voice);
        RecordButton button = list().findViewById(R.id.btnAudio);
        assertTrue(button.isShown());
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        SystemClock.sleep(2000);
        // As in the detail test's voice case, the file is written at the button's chosen path
        // before release; 2 s on the clock gives the 00:02 length, and the voice badge counts this
        // one recording.
        java.nio.file.Files.write(new java.io.File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), button.getmFileName()).toPath(), "#!AMR\n".getBytes());
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(shows(list().getWindow().getDecorView(), "00:02"));
        assertEquals("1", text(a, R.id.reviewwoeks_voice_count));
    }

    @Test
    public void REV_4_addPictures_REV_8_badgeFollowsEachPicture() throws Exception {
        ReviewWorksActivity a = open();
        click(a, R.id.ll_reviewworks_text);
        Dialog d = list();
        // Pictures count toward the text badge: two make 2, each delete takes one off, the badge
        // hides after the last, and one text brings it back as 1.
        addPictures(a, d, file("w1.png", png(20, 20, 0xFFFF0000)), file("w2.png", png(20, 20, 0xFF0000FF)));
        idle();
        assertEquals("2", text(a, R.id.reviewwoeks_text_count));
        click(d.findViewById(R.id.item_delete_img));
        assertEquals("1", text(a, R.id.reviewwoeks_text_count));
        click(d.findViewById(R.id.item_delete_img));
        assertFalse(a.findViewById(R.id.reviewwoeks_text_count).isShown());
        addText(d, "文字");
        assertEquals("1", text(a, R.id.reviewwoeks_text_count));
    }

    @Test
    public void REV_9_giveScore_CORE_9_range() throws Exception {
        ReviewWorksActivity a = open();
        // 101 is refused and the dialog stays open; -1 is refused too; 88 is taken, the dialog
        // closes and the score row gives way to the one that shows the score.
        score(a, "101");
        assertEquals("评分不能超过100", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_score_input_ed)).setText("-1");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_score_sure_tv));
        assertEquals("评分不能小于0", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_score_input_ed)).setText("88");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_score_sure_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("88", text(a, R.id.reviewworks_score_tv));
        assertTrue(a.findViewById(R.id.ll_reviewworks_score_is).isShown());
        assertFalse(a.findViewById(R.id.ll_reviewworks_score).isShown());
    }

    @Test
    public void REV_10_submitReview() throws Exception {
        long me = loginNew("rev10").id;
        ReviewWorksActivity a = open();
        // The submit button opens the same list dialog, whose pop_suer_tv button submits.
        click(a, R.id.reviewworks_sub_tv);
        Dialog d = list();
        click(d.findViewById(R.id.pop_suer_tv));
        // A submit checks for items first and for a score second.
        assertEquals("请进行点评后提交", ShadowToast.getTextOfLatestToast());
        addText(d, "比例准确");
        byte[] png = png(30, 20, 0xFF00AA00);
        String sub = file("sub.png", png);
        addPictures(a, d, sub);
        click(d.findViewById(R.id.pop_suer_tv));
        assertEquals("请评分后进行提交", ShadowToast.getTextOfLatestToast());
        score(a, "92");
        // A failed upload closes the loading dialog.
        new java.io.File(sub).delete();
        click(d.findViewById(R.id.pop_suer_tv));
        idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("DefaultLoadingDialog"));
        // Rewriting the same path makes the item readable again, so the next submit can upload it.
        file("sub.png", png);
        click(d.findViewById(R.id.pop_suer_tv));
        idleUntil(a::isFinishing);
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        // The review is stored as a content item of this member, and reviewAttachments keep the
        // order the items were added: text first, picture second.
        List<JsonObject> mine = rows("content", "items", "memberId", me);
        assertEquals(1, mine.size());
        JsonObject review = mine.get(0);
        assertEquals(2001, review.get("contentId").getAsInt());
        assertEquals(92, review.get("score").getAsInt());
        JsonArray items = review.getAsJsonArray("reviewAttachments");
        assertEquals("比例准确", items.get(0).getAsJsonObject().get("memo").getAsString());
        assertArrayEquals(png, object(items.get(1).getAsJsonObject().getAsJsonObject("attachment").get("fileRemotePath").getAsString()));
    }

    /** The list's add button, then the video choice of the camera pop-up. */
    static void pickVideo(Dialog d) {
        click(d.findViewById(R.id.ivAdd));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_video_tv));
    }

    static View row(Dialog d, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // idle first; a null fails here with a NullPointerException.
        return ((android.support.v7.widget.RecyclerView) d.findViewById(R.id.vidio_list)).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void REV_5_addGalleryVideo_askFirstForStorage() throws Exception {
        ReviewWorksActivity a = open();
        click(a, R.id.ll_reviewworks_text);
        Dialog d = list();
        pickVideo(d);
        // Without the permission, the video choice only asks for READ_EXTERNAL_STORAGE:
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS intent, and no
        // pick follows.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, the same choice starts ACTION_PICK.
        pickVideo(d);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The 300-byte clip sets the video badge to 1 and leaves the list dialog open.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, video("clip", new byte[300]));
        idleUntil(() -> a.findViewById(R.id.reviewwoeks_video_count).isShown());
        assertEquals("1", text(a, R.id.reviewwoeks_video_count));
        assertTrue(d.isShowing());
    }

    @Test
    public void REV_5_unreadableVideoIsReported() throws Exception {
        // Granted before opening so the video choice starts the pick directly and nextStarted()
        // returns that pick.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReviewWorksActivity a = open();
        click(a, R.id.ll_reviewworks_text);
        Dialog d = list();
        pickVideo(d);
        // A file the decoder gives no frame for.
        String path = file("broken.mp4", new byte[10]);
        // The media row exists but no decoder frame was added for this path, so reading the video
        // ends in the error toast.
        media(new String[]{"_data", "duration", "_size", "title"}, new Object[]{path, 1000, 10, "broken"});
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/video/media/8")));
        idleUntil(() -> "获取视频出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void CORE_10_collectItemsAndOpenThem() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReviewWorksActivity a = open();
        click(a, R.id.ll_reviewworks_text);
        Dialog d = list();
        addText(d, "文字");
        String picture = file("c10.png", png(20, 20, 0xFFFF0000));
        addPictures(a, d, picture);
        pickVideo(d);
        // The path equals the one video() writes for title c10, so clip names the picked file,
        // which video() overwrites with the same ten zero bytes.
        String clip = file("c10.mp4", new byte[10]);
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, video("c10", new byte[10]));
        // Three rows: text at 0, picture at 1, video at 2.
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) d.findViewById(R.id.vidio_list)).getAdapter().getItemCount() == 3);
        idle();
        click(row(d, 1).findViewById(R.id.item_comment_reviewed_img_img));
        Intent preview = nextStarted();
        assertEquals(DynamicImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Before a submit, the items carry local paths in fileRemotePath, and those paths are what
        // the preview and the player receive.
        assertEquals(picture, ((List<DynamicAttachmentBean>) preview.getSerializableExtra("imageAttachments")).get(0).fileRemotePath);
        click(row(d, 2).findViewById(R.id.item_comment_reviewed_video_playimg));
        Intent play = nextStarted();
        assertEquals(VideoReviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip, play.getStringExtra("fileRemotePath"));
    }

    static void idle() {
        // Runs every task queued on the main looper now, without waiting for server answers still
        // on the way.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
