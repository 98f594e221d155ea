/*
 * Drives the review detail screen and the full-screen picture viewer under Robolectric, against
 * the server that TestSupport.server() returns before each test and whose store is shared through
 * ReviewSupport.store. Tests add reviews and questions to the store with review() and question(),
 * open the screen with open(), wait with idleUntil until text shows, then act through
 * ReviewSupport's click, text and shows helpers. They check both the screen and the store rows the
 * app's requests left. Likes, reports and questions need a member from loginNew, and tests without
 * one expect LoginActivity to start. Picked pictures, videos and recordings are real files whose
 * bytes are compared with what the server's bucket holds.
 */
package cn.zenmedor.app.modules.review;

import static cn.zenmedor.app.TestSupport.loginNew;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.review.ReviewSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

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
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.mine.video.activity.VideoReviewActivity;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.widget.reviewchat.RecordButton;

/**
 * shows() only finds text in views that exist and are shown, so the 1600 dp height gives the lists
 * room for more created rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReviewDetailTest {
    /**
     * Each test gets the store that TestSupport.server() returns, set into the static
     * ReviewSupport.store that every helper reads.
     */
    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /**
     * setup() takes the activity to its resumed state; the id goes in as an int extra (the long is
     * narrowed), and poi 3 is what the activity hands back in its like result, as
     * REV_13_likeAndUnlike checks.
     */
    static ReviewDetailActivity open(long reviewId) {
        return Robolectric.buildActivity(ReviewDetailActivity.class,
                new Intent().putExtra("id", (int) reviewId).putExtra("poi", 3)).setup().get();
    }

    /** A new review of dynamic 2001 by the teacher, with n text questions by the student. */
    static long review(int questions) {
        // The store is locked, as rows() and question() lock it, while the review and its
        // questions are added together.
        synchronized (store) {
            JsonObject r = new JsonObject();
            long id = store.nextId();
            r.addProperty("id", id);
            r.addProperty("kind", "review");
            r.addProperty("memberId", 1001);
            r.addProperty("contentId", 2001);
            r.addProperty("score", 70);
            r.addProperty("createTime", 1700000000000L);
            store.list("content", "items").add(r);
            // Questions get the memos 问题1, 问题2 and so on in order, which REV_12 looks for by text.
            for (int i = 1; i <= questions; i++) question(id, "问题" + i);
            return id;
        }
    }

    /**
     * Adds one question by member 1002 to the review's question list; fileType 5 is the text kind,
     * set against the 4 for voice and 2 for video that the voice and video tests assert.
     */
    static void question(long reviewId, String memo) {
        synchronized (store) {
            JsonObject q = new JsonObject();
            q.addProperty("id", store.nextId());
            q.addProperty("contentId", reviewId);
            q.addProperty("memberId", 1002);
            q.addProperty("fileType", 5);
            q.addProperty("memo", memo);
            q.addProperty("createTime", System.currentTimeMillis());
            store.list("review", "questions").add(q);
        }
    }

    @Test
    public void REV_11_viewReviewDetail() throws Exception {
        // Review 2004 is already in the server's data: the teacher's name, the comment and a
        // student's question must all show, and the score reads 85.
        ReviewDetailActivity a = open(2004);
        idleUntil(() -> shows(a, "李老师") && shows(a, "构图不错,注意明暗关系") && shows(a, "老师,暗部应该怎么处理?"));
        assertEquals("85", text(a, R.id.reviewdetail_score_tv));
    }

    @Test
    public void REV_11_unknownReviewShowsServerMessage() throws Exception {
        // 999999 matches no review, so only the server's not-found message, shown as a toast, is
        // checked.
        open(999999);
        idleUntil(() -> "点评不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void REV_12_questionsPageAndRefresh() throws Exception {
        // 21 questions make the list need a second page.
        long id = review(21);
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "问题1"));
        // The list's end asks for page 2, which holds the 21st question.
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.reviewdetail_review_rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling is repeated inside the wait because each loaded page grows the adapter and
        // moves the last position.
        idleUntil(() -> { rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); return shows(a, "问题21"); });
        // A second review with one question tests pull-to-refresh apart from paging.
        long other = review(1);
        ReviewDetailActivity b = open(other);
        idleUntil(() -> shows(b, "问题1"));
        // The question is added after the screen has loaded, so only the request autoRefresh
        // starts can bring it in.
        question(other, "新的问题");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) b.findViewById(R.id.refresh_layout)).autoRefresh();
        idleUntil(() -> shows(b, "新的问题"));
    }

    @Test
    public void REV_13_likeAndUnlike() throws Exception {
        // loginNew makes and logs in a new member, whose id is matched against the like rows.
        long me = loginNew("rev13").id;
        long id = review(0);
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "李老师"));
        click(a, R.id.reviewdetail_like_img);
        // The count changes at once, before the server answers; the store row is waited for next.
        assertEquals("1", text(a, R.id.reviewdetail_like_tv));
        idleUntil(() -> rows("content", "contentLikes", "memberId", me).size() == 1);
        // Going back hands the like state to the caller: result code DYNAMIC_LIKE with likeMark,
        // lileNum and the poi the screen was opened with.
        click(a, R.id.reviewdetail_back_img);
        assertEquals(ReviewDetailActivity.DYNAMIC_LIKE, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("yes", r.getStringExtra("likeMark"));
        assertEquals(1, r.getIntExtra("lileNum", 0));
        assertEquals(3, r.getIntExtra("poi", 0));

        // A new screen reads the like back from the server, so the next tap unlikes: the count
        // drops to 0 and the row goes.
        ReviewDetailActivity b = open(id);
        idleUntil(() -> "1".equals(text(b, R.id.reviewdetail_like_tv)));
        click(b, R.id.reviewdetail_like_img);
        assertEquals("0", text(b, R.id.reviewdetail_like_tv));
        idleUntil(() -> rows("content", "contentLikes", "memberId", me).isEmpty());
    }

    @Test
    public void REV_13_likeBeforeTheReviewIsThere() throws Exception {
        long me = loginNew("rev13b").id;
        ReviewDetailActivity a = open(999999);
        idleUntil(() -> "点评不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The tap comes after the not-found answer, with no review loaded; right after click() has
        // run the main looper's tasks, the store must hold no like by this member.
        click(a, R.id.reviewdetail_like_img);
        assertTrue(rows("content", "contentLikes", "memberId", me).isEmpty());
    }

    @Test
    public void REV_12_questionOfAGoneMember() throws Exception {
        long id = review(0);
        question(id, "旧账号的问题");
        synchronized (store) {
            // The question's memberId is rewritten under the store lock to 999999, a member the
            // test treats as gone, and the screen must still list the question's text.
            rows("review", "questions", "contentId", id).get(0).addProperty("memberId", 999999);
        }
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "旧账号的问题"));
    }

    @Test
    public void REV_13_likeNeedsLogin() throws Exception {
        // No loginNew here, so tapping like starts LoginActivity and writes no like.
        ReviewDetailActivity a = open(2004);
        idleUntil(() -> shows(a, "李老师"));
        click(a, R.id.reviewdetail_like_img);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void REV_14_reportReview() throws Exception {
        long me = loginNew("rev14").id;
        ReviewDetailActivity a = open(2004);
        idleUntil(() -> shows(a, "李老师"));
        // The first report succeeds and leaves exactly one report row by this member.
        report(a);
        idleUntil(() -> "举报成功,我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows("dynamic", "reports", "memberId", me).size());
        synchronized (store) {
            // With review 2004 taken out of the store, the same screen's second report gets the
            // server's not-found message.
            stubserver.routes.ContentRoutes.removeItem(store, 2004);
        }
        report(a);
        idleUntil(() -> "举报的内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Walks the report flow: the report icon opens a PopupWindow whose content is a ListView, its
     * first item opens an AlertDialog with the confirm question, and the positive button sends the
     * report. The dialog text is asserted, so changed wording fails here.
     */
    static void report(ReviewDetailActivity a) {
        click(a, R.id.reviewdetail_reportcontent_img);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        shadowOf(list).performItemClick(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "确定是否举报该条评论?"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void REV_15_askInText() throws Exception {
        long me = loginNew("rev15").id;
        long id = review(0);
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "李老师"));
        EditText et = a.findViewById(R.id.et_content);
        // Sending with an empty field only shows the prompt toast, which is checked at once
        // without waiting.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入追问内容", ShadowToast.getTextOfLatestToast());
        et.setText("线条怎么练?");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The field is cleared as soon as the send is handled, before the question comes back from
        // the server.
        assertEquals("", et.getText().toString());
        // The new row shows the question and the asking member's name, rev15.
        idleUntil(() -> shows(a, "线条怎么练?") && shows(a, "rev15"));
        assertEquals("线条怎么练?", rows("review", "questions", "contentId", id).get(0).get("memo").getAsString());
        // The review's author is told by IM (追问, typeCode 60).
        assertTrue(store.list("im", "messages").toString().contains("线条怎么练"));
    }

    @Test
    public void REV_15_REV_18_askNeedsLogin() throws Exception {
        ReviewDetailActivity a = open(2004);
        idleUntil(() -> shows(a, "李老师"));
        EditText et = a.findViewById(R.id.et_content);
        et.setText("问题");
        // Without a login, both the text send and the video button ivAdd2 start LoginActivity;
        // nextStarted() takes each started intent off the queue in turn.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.ivAdd2);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void REV_16_askByVoice() throws Exception {
        loginNew("rev16");
        // RECORD_AUDIO is granted up front so pressing the record button records straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long id = review(0);
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "李老师"));
        // The audio icon switches the input bar to the hold-to-record button.
        click(a, R.id.ivAudio);
        RecordButton button = a.findViewById(R.id.btnAudio);
        assertTrue(button.isShown());
        // Pressing starts recording; SystemClock.sleep moves Robolectric's clock on 3 s, which the
        // new row shows as 00:03.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        SystemClock.sleep(3000);
        // The microphone's part: the recorder's file gets its bytes.
        byte[] voice = "#!AMR\n voice".getBytes();
        // The bytes go to the path the button chose under the app's external music dir, and they
        // are written before release because release sends that file.
        java.nio.file.Files.write(new java.io.File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), button.getmFileName()).toPath(), voice);
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil(() -> shows(a, "00:03"));
        JsonObject q = rows("review", "questions", "contentId", id).get(0);
        // fileType 4 is the voice kind, and the bucket holds exactly the bytes written.
        assertEquals(4, q.get("fileType").getAsInt());
        assertArrayEquals(voice, object(q.getAsJsonObject("attachment").get("fileRemotePath").getAsString()));
    }

    @Test
    public void REV_17_askWithPictures_REV_19_openPicture() throws Exception {
        loginNew("rev17");
        long id = review(0);
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "李老师"));
        // ivAdd opens the album picker, and receiveResult feeds its answer back as if the user had
        // picked.
        click(a, R.id.ivAdd);
        Intent pick = nextStarted();
        assertEquals(MultipleAlbumsActivity.class.getName(), pick.getComponent().getClassName());
        // A failed upload closes the loading dialog.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("/gone.png"))));
        idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("DefaultLoadingDialog"));
        byte[] png = png(40, 30, 0xFF3366CC);
        // Two pictures make two questions, one each; the 40×30 one comes first, so its
        // attachment's imageWidth is 40.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(file("q1.png", png), file("q2.png", png(10, 10, 0xFF00FF00))));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        idleUntil(() -> rows("review", "questions", "contentId", id).size() == 2
                && ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.reviewdetail_review_rv)).getAdapter().getItemCount() >= 3);
        List<JsonObject> qs = rows("review", "questions", "contentId", id);
        String url = qs.get(0).getAsJsonObject("attachment").get("fileRemotePath").getAsString();
        assertArrayEquals(png, object(url));
        assertEquals(40, qs.get(0).getAsJsonObject("attachment").get("imageWidth").getAsInt());
        // Tapping the picture opens it full screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View img = a.findViewById(R.id.item_comment_reviewed_img_img);
        click(img);
        Intent hd = nextStarted();
        assertEquals(PictureHDActivity.class.getName(), hd.getComponent().getClassName());
        assertEquals(url, hd.getStringExtra("url"));
    }

    @Test
    public void REV_18_askWithVideo_REV_19_playIt() throws Exception {
        loginNew("rev18");
        // READ_EXTERNAL_STORAGE is granted so ivAdd2 starts the gallery pick at once.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        long id = review(0);
        ReviewDetailActivity a = open(id);
        idleUntil(() -> shows(a, "李老师"));
        click(a, R.id.ivAdd2);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] clip = "ftypmp42 clip".getBytes();
        // video() answers with a content URI backed by a registered media row and a decoder frame
        // for the written file.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, video("q18", clip));
        idleUntil(() -> !rows("review", "questions", "contentId", id).isEmpty() && a.findViewById(R.id.item_comment_reviewed_video_playimg) != null);
        JsonObject q = rows("review", "questions", "contentId", id).get(0);
        // fileType 2 is the video kind.
        assertEquals(2, q.get("fileType").getAsInt());
        String url = q.getAsJsonObject("attachment").get("fileRemotePath").getAsString();
        assertArrayEquals(clip, object(url));
        click(a.findViewById(R.id.item_comment_reviewed_video_playimg));
        Intent play = nextStarted();
        assertEquals(VideoReviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("fileRemotePath"));
    }

    /**
     * Works only while the view holds a BitmapDrawable; any other drawable fails with a
     * ClassCastException.
     */
    static android.graphics.Bitmap shown(android.widget.ImageView v) {
        return ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void CORE_8_fullScreenOriginalBlackWhiteRotate() throws Exception {
        String url = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/member/t/hd.png";
        // Puts a 40×20 red PNG in the bucket under the URL so the viewer's download finds it.
        put(url, png(40, 20, 0xFFFF0000));
        PictureHDActivity a = Robolectric.buildActivity(PictureHDActivity.class, new Intent().putExtra("url", url)).setup().get();
        // Taps before the picture is there are ignored.
        click(a, R.id.tv_white_black);
        click(a, R.id.tv_rotate);
        // The wait ends when the constraint view is shown, after the two early taps were ignored.
        idleUntil(() -> a.findViewById(R.id.constraint).isShown());
        android.widget.ImageView photo = a.findViewById(R.id.photo_view);
        click(a, R.id.tv_primary);
        int w = shown(photo).getWidth(), h = shown(photo).getHeight();
        assertEquals(0xFFFF0000, shown(photo).getPixel(0, 0));
        click(a, R.id.tv_white_black);
        // Black-and-white turns the red pixel into the grey 0xFF4C4C4C.
        assertEquals(0xFF4C4C4C, shown(photo).getPixel(0, 0));
        // One rotation swaps width and height.
        click(a, R.id.tv_rotate);
        assertEquals(h, shown(photo).getWidth());
        assertEquals(w, shown(photo).getHeight());
        // A second rotation brings the width back and, as asserted, the red pixel, so after
        // rotating the picture is shown in colour again.
        click(a, R.id.tv_rotate);
        assertEquals(w, shown(photo).getWidth());
        assertEquals(0xFFFF0000, shown(photo).getPixel(0, 0));
    }

}
