/*
 * Robolectric tests of the recording screen. open() registers a RecordService instance for binding
 * before it builds the activity, so the screen gets a live binder. stroke() drives the DrawingView
 * with synthetic touches, and pixel() renders the view to a bitmap so colours can be read back.
 * The drawing test checks pen colour, width and undo pixel by pixel. The recording test goes from
 * the composer through screen-capture consent and a timed recording to the result handed back, and
 * the last test denies the runtime permissions.
 */
package cn.zenmedor.app.modules.review;

import static cn.zenmedor.app.modules.review.ReviewSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.recording.video.activity.RecordingVideoActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.service.RecordService;
import cn.zenmedor.app.widget.drawview.DrawingView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingTest {
    /**
     * Runs before every test, so each test starts against a fresh server store. The store field is
     * not declared in this class.
     */
    @org.junit.Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** The drawing screen as the composer opens it; the system binds RecordService to it. */
    static RecordService service;

    /**
     * Opens the screen with ReviewWorksTest's sample work image under "img_url", for tests that do
     * not need the composer.
     */
    static RecordingVideoActivity open() {
        return open(new Intent().putExtra("img_url", ReviewWorksTest.WORK));
    }

    /**
     * The order matters: the binder must be registered for bindService before setup() runs the
     * activity's lifecycle. The created service is kept in the static field so tests can read its
     * video path and name.
     */
    static RecordingVideoActivity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), service.onBind(null));
        return Robolectric.buildActivity(RecordingVideoActivity.class, intent).setup().get();
    }

    /**
     * Draws one horizontal line at height y: DOWN at x=40, then eight MOVEs at x=60, 80, …, 200,
     * then UP at 200. All events share one timestamp, so the sample point x=120 lies in the middle
     * of the line.
     */
    static void stroke(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
        for (int x = 60; x <= 200; x += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * Draws the view into a fresh ARGB_8888 bitmap and returns the colour at (x, y) as an ARGB
     * int. A spot never painted reads 0 (fully transparent), which the tests treat as "nothing
     * drawn". Native graphics mode is what makes the drawing really rasterise.
     */
    static int pixel(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void REV_6_drawAndUndo_CORE_11_penColourAndSize() throws Exception {
        RecordingVideoActivity a = open();
        DrawingView drawing = a.findViewById(R.id.drawingView);
        View undo = a.findViewById(R.id.recordingvideo_cancel_tv);
        // Undo starts disabled because nothing is drawn yet; the first stroke enables it.
        assertFalse(undo.isEnabled());
        stroke(drawing, 50);
        // The default pen draws opaque red.
        assertEquals(0xFFFF0000, pixel(drawing, 120, 50));
        assertTrue(undo.isEnabled());

        click(a, R.id.recordingvideo_penstyle_tv);
        // The pen-style button opens a popup, which is fetched as the application's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Picks the third colour row (index 2) and the first size row. The colour chip's
        // background then comes from the blue shape resource.
        shadowOf((ListView) popup.getContentView().findViewById(R.id.pen_color)).performItemClick(2);
        shadowOf((ListView) popup.getContentView().findViewById(R.id.pen_size)).performItemClick(0);
        popup.dismiss();
        assertEquals(R.drawable.shape_radius7_solid_blue,
                shadowOf(a.findViewById(R.id.recordingvideo_penstyle_color_tv).getBackground()).getCreatedFromResId());
        stroke(drawing, 150);
        assertEquals(0xFF669CFC, pixel(drawing, 120, 150));
        // 14 dp wide: 6 px off the line is still blue; the first, 2 dp line is not that wide.
        assertEquals(0xFF669CFC, pixel(drawing, 120, 156));
        // At mdpi 1 dp is 1 px, so (120, 56) lies 6 px below the red line at y=50 and must still
        // be transparent.
        assertEquals(0, pixel(drawing, 120, 56));

        // Undo removes strokes last first: the blue line disappears and the red one stays. A
        // second undo clears the red line and disables the button again.
        click(undo);
        assertEquals(0, pixel(drawing, 120, 150));
        assertEquals(0xFFFF0000, pixel(drawing, 120, 50));
        click(undo);
        assertEquals(0, pixel(drawing, 120, 50));
        assertFalse(undo.isEnabled());
        // The back control finishes the activity.
        click(a, R.id.recordingvideo_preview_back_img);
        assertTrue(a.isFinishing());
    }

    /** The screen-capture consent as the system answers it: a projection token in the result. */
    static Intent consent() {
        // A dynamic proxy fakes IMediaProjection: methods returning boolean answer true, int
        // methods answer 0, and everything else returns null. Any call the app makes on the
        // projection therefore gets a default answer.
        Class<?> api = android.media.projection.IMediaProjection.class;
        Object projection = java.lang.reflect.Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, m, args) -> m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType() == int.class ? 0 : null);
        // attachInterface makes this Binder's queryLocalInterface, given the interface's
        // descriptor, return the proxy itself. Unwrapping the token in the same process therefore
        // yields the fake without any IPC.
        android.os.Binder token = new android.os.Binder();
        token.attachInterface((android.os.IInterface) projection, api.getName());
        Intent data = new Intent();
        // Stores the binder under the platform's projection extra, where a consent result carries
        // it.
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", (android.os.IBinder) token);
        return data;
    }

    @Test
    public void REV_7_recordAnnotatedScreen() throws Exception {
        // Granting audio and storage up front skips the permission request, which the last test
        // covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReviewWorksActivity composer = ReviewWorksTest.open();
        click(composer, R.id.ll_reviewworks_video);
        // The intent the composer started is replayed into open(), so the screen sees the same
        // extras and its result can later be routed back to that request.
        Intent opened = nextStarted();
        assertEquals(RecordingVideoActivity.class.getName(), opened.getComponent().getClassName());
        RecordingVideoActivity a = open(opened);
        click(a, R.id.recordingvideo_start_tv);
        // Starting a recording launches the capture-consent activity. Answering it with RESULT_OK
        // and consent() starts recording, and the button switches to its stop label.
        Intent capture = nextStarted();
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, consent());
        assertEquals("停止录制", text(a, R.id.recordingvideo_start_tv));
        // Advancing the main looper by 3.5 s makes the elapsed-time display tick. It shows whole
        // seconds, so 3500 ms reads 00:00:03.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
        assertEquals("00:00:03", text(a, R.id.recordingvideo_preview_time_tv));
        stroke(a.findViewById(R.id.drawingView), 50);
        // The encoder's part: the recording's file and what a player reads from it.
        java.nio.file.Files.write(new java.io.File(service.getVidioPath()).toPath(), new byte[1234]);
        // MediaInfo(65000, 0) gives a duration of 65 000 ms with no preparation delay. The screen
        // formats that as 0:1:5, meaning 0 h, 1 min and 5 s in unpadded fields.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(service.getVidioPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(65000, 0));
        // The second tap stops recording and returns the file's details to the caller.
        click(a, R.id.recordingvideo_start_tv);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        // A review_type of 2 is expected here, and the size must match the 1234 bytes written
        // above.
        assertEquals(2, r.getIntExtra("review_type", 0));
        assertEquals(service.getVidioPath(), r.getStringExtra("review_videoPaht"));
        assertEquals(service.getVideo_Name(), r.getStringExtra("review_videoFileName"));
        assertEquals(".mp4", r.getStringExtra("review_videoFileExt"));
        assertEquals(1234, r.getIntExtra("review_videoSize", 0));
        assertEquals("0:1:5", r.getStringExtra("review_videoTime"));
        // Back on the composer: the recording is a pending video.
        shadowOf(composer).receiveResult(opened, Activity.RESULT_OK, r);
        // The composer's video counter shows 1, and a dialog opens.
        assertEquals("1", text(composer, R.id.reviewwoeks_video_count));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void REV_7_recordingNeedsPermissions() throws Exception {
        RecordingVideoActivity a = open();
        // Without granted permissions, the start tap requests them. The test answers that exact
        // request with PERMISSION_DENIED for each name.
        click(a, R.id.recordingvideo_start_tv);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The explanation dialog lists each requested permission on its own line under the heading
        // text.
        assertTrue(shows(dialog.getWindow().getDecorView(), "该功能需要使用到以下权限\n" + String.join("\n", asked.requestedPermissions)));
        // The negative button gives up: a toast names the audio permission, and the button keeps
        // its start label because recording never began.
        click(dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertEquals("您拒绝了对[录音权限]的申请...", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录制", text(a, R.id.recordingvideo_start_tv));
    }
}
