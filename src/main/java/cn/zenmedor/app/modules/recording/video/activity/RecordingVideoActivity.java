/*
 * Shows a background image taken from the "img_url" extra and lets the user draw over it with a
 * pen brush and a set of shape brushes while the screen is recorded through a bound RecordService
 * and a MediaProjection. initData binds the service, and onServiceConnected passes it the display
 * size and enables the start button. Tapping start asks for permissions and then either requests
 * screen-capture consent, after which onActivityResult starts recording and the timer, or stops a
 * running recording. On stop, the file's size, extension and duration go into a Review that is
 * returned to the caller. Pen color and size picked in the popup are held in pen_color and
 * pen_size and applied to every brush when the popup is dismissed.
 */
package cn.zenmedor.app.modules.recording.video.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.review.entity.Review;
import cn.zenmedor.app.service.RecordService;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.widget.acp.Acp;
import cn.zenmedor.app.widget.acp.AcpListener;
import cn.zenmedor.app.widget.acp.AcpOptions;
import cn.zenmedor.app.widget.drawview.DrawingView;
import cn.zenmedor.app.widget.drawview.brush.drawing.CenterCircleBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.CircleBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.DrawingBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.EllipseBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.IsoscelesTriangleBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.LineBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.PenBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.PolygonBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.RectangleBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.RhombusBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.RightAngledTriangleBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.RoundedRectangleBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.ShapeBrush;
import cn.zenmedor.app.widget.popupwindow.PenSizeTypePopupWindow;
import cn.zenmedor.app.widget.popupwindow.ReviewListPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordingVideoActivity extends BaseCompatActivity {
    /**
     * Pairs the screen-capture consent intent with onActivityResult; only a result with this code
     * can start recording.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    @BindView(R.id.recordingvideo_bg_img)
    ImageView mRecordingvideo_bg_img;
    @BindView(R.id.drawingView)
    DrawingView drawingView;
    @BindView(R.id.recordingvideo_cancel_tv)
    TextView recordingvideo_cancel_tv;
    @BindView(R.id.recordingvideo_penstyle_color_tv)
    TextView recordingvideo_penstyle_color_tv;
    @BindView(R.id.recordingvideo_penstyle_tv)
    TextView recordingvideo_penstyle_tv;
    @BindView(R.id.recordingvideo_start_tv)
    TextView recordingvideo_start_tv;
    @BindView(R.id.recordingvideo_preview_tv)
    TextView recordingvideo_preview_tv;
    @BindView(R.id.recordingvideo_preview_time_tv)
    TextView recordingvideo_preview_time_tv;
    @BindView(R.id.recordingvideo_preview_back_img)
    ImageView recordingvideo_preview_back_img;

    private ReviewListPopupWindow cancelCollectDialog;

    /**
     * Null until onServiceConnected runs. That callback is also where the start button is enabled.
     */
    private RecordService recordService;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;


    String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ScreenRecord/";
    String img_url;


    private PenBrush penBrush;
    /**
     * Each shape brush gets the same color and size as penBrush, here and again in typeDismiss, so
     * all brushes stay in step.
     */
    private List<ShapeBrush> shapeBrushes = new ArrayList<>();
    /**
     * Last choices from the popup. pen_color is a color resource id later passed to getColor. A
     * value of 0 means nothing has been chosen, and typeDismiss then leaves the brushes unchanged.
     */
    private int pen_size,pen_color;
    private PenSizeTypePopupWindow penSizeTypePopupWindow;


    Review review = new Review();

    String[] pen_style_size = {"大号", "中大号", "中号", "中小号", "小号"};

    /**
     * Indexed by typeColorion from the popup, so that index must fall within 0..5 and follow this
     * order.
     */
    int[] pen_color_color = {R.drawable.shape_radius7_solid_red, R.drawable.shape_radius7_solid_orange, R.drawable.shape_radius7_solid_blue,
            R.drawable.shape_radius7_solid_green, R.drawable.shape_radius7_solid_purple, R.drawable.shape_radius7_solid_black};


    // 录制计时，每秒刷新一次时间显示
    private long baseTimer;
    /**
     * Each message recomputes the whole seconds since baseTimer and reposts itself one second
     * later, so ticks continue until removeCallbacksAndMessages. Example: 3725 s gives 3725/3600 =
     * 1, 3725%3600/60 = 2 and 3725%60 = 5, shown as 01:02:05.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fallback for the case where no start time was recorded; onActivityResult normally
            // sets baseTimer before the first message.
            if (0 == baseTimer) {
                baseTimer = SystemClock.elapsedRealtime();
            }
            int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);

            String hh = new DecimalFormat("00").format(time / 3600);
            String mm = new DecimalFormat("00").format(time % 3600 / 60);
            String ss = new DecimalFormat("00").format(time % 60);
            // The label field is set to null when the bindings are cleared, and a pending tick
            // could still arrive after that.
            if (null != recordingvideo_preview_time_tv) {
                recordingvideo_preview_time_tv.setText(hh + ":" + mm + ":" + ss);
            }

            sendMessageDelayed(Message.obtain(this, 0), 1000);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        img_url = getIntent().getStringExtra("img_url");
        GlideAppUtils.displayImageView(mRecordingvideo_bg_img, img_url);

        // The undo button's enabled state follows canUndo, so undo() can only be triggered while
        // there is something to undo.
        drawingView.setUndoRedoStateDelegate((drawing, canUndo, canRedo) -> {
            recordingvideo_cancel_tv.setEnabled(canUndo);
        });



        drawingView.setInterceptTouchDelegate((drawing, isIntercept) -> {

        });

        // 创建涂鸦笔
        penBrush = PenBrush.defaultBrush();
        // 设置涂鸦笔为当前画笔
        drawingView.setBrush(penBrush);
        // 创建形状笔

        shapeBrushes.add(PolygonBrush.defaultBrush());
        shapeBrushes.add(LineBrush.defaultBrush());
        shapeBrushes.add(RectangleBrush.defaultBrush());
        shapeBrushes.add(RoundedRectangleBrush.defaultBrush());
        shapeBrushes.add(CircleBrush.defaultBrush());
        shapeBrushes.add(EllipseBrush.defaultBrush());
        shapeBrushes.add(RightAngledTriangleBrush.defaultBrush());
        shapeBrushes.add(IsoscelesTriangleBrush.defaultBrush());
        shapeBrushes.add(RhombusBrush.defaultBrush());
        shapeBrushes.add(CenterCircleBrush.defaultBrush());


        // getColor(int, Theme) exists only from API 23 (M), so older devices use the
        // single-argument form. Both branches apply the same red to the pen and to every shape
        // brush.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            penBrush.setColor(getResources().getColor(R.color.red, null));
            for (DrawingBrush brush : shapeBrushes) {
                brush.setColor(getResources().getColor(R.color.red, null));
            }
        } else {
            penBrush.setColor(getResources().getColor(R.color.red));
            for (DrawingBrush brush : shapeBrushes) {
                brush.setColor(getResources().getColor(R.color.red));
            }
        }

        // 默认画笔尺寸
        penBrush.setSize(DensityUtil.dip2px(2f));
        // The default size is 2 dp converted to pixels, the same value given to penBrush.
        for (DrawingBrush brush : shapeBrushes) {
            brush.setSize(DensityUtil.dip2px(2f));
        }


        // Choices made in the popup arrive through the listener below. Nothing reaches the brushes
        // until typeDismiss.
        penSizeTypePopupWindow = new PenSizeTypePopupWindow(this, recordingvideo_penstyle_tv, recordingvideo_penstyle_tv);
        penSizeTypePopupWindow.setTpyeChooseListener(new PenSizeTypePopupWindow.OnTypeChooseListener() {
            @Override
            public void typeChoose(int typeColor, int typeColorion) {
                pen_color = typeColor;
                // typeColorion selects the swatch drawable. typeColor is kept for typeDismiss to
                // resolve into a color.
                recordingvideo_penstyle_color_tv.setBackgroundResource(pen_color_color[typeColorion]);
            }

            @Override
            public void typeChooseSize(int typeSize, int typeSizeion) {
                pen_size = typeSize;
            }

            @Override
            public void typeDismiss(boolean is_sure) {
                // Runs on every dismiss, whatever the value of is_sure. pen_color and pen_size are
                // never reset, so the last choice is applied again each time.
                if (pen_color != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        penBrush.setColor(getResources().getColor(pen_color, null));
                        for (DrawingBrush brush : shapeBrushes) {
                            brush.setColor(getResources().getColor(pen_color, null));
                        }
                    } else {
                        penBrush.setColor(getResources().getColor(pen_color));
                        for (DrawingBrush brush : shapeBrushes) {
                            brush.setColor(getResources().getColor(pen_color));
                        }
                    }
                }

                if (pen_size != 0) {
                    // Example: a chosen size of 4 becomes dip2px(4) pixels on the pen and on all
                    // ten shape brushes.
                    penBrush.setSize(DensityUtil.dip2px(pen_size));
                    for (DrawingBrush brush : shapeBrushes) {
                        brush.setSize(DensityUtil.dip2px(pen_size));
                    }
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recordingvideo;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initData() {
        // Binding with BIND_AUTO_CREATE creates the service if needed. The connection is released
        // in onDestroy.
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);

    }


    @OnClick({R.id.recordingvideo_cancel_tv, R.id.recordingvideo_penstyle_tv, R.id.recordingvideo_penstyle_color_tv, R.id.recordingvideo_start_tv, R.id.recordingvideo_preview_tv, R.id.recordingvideo_preview_back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recordingvideo_cancel_tv:
                drawingView.undo();
                break;
            case R.id.recordingvideo_penstyle_color_tv:
                // The color swatch and the pen-style view both open the same popup with argument
                // 0.
                penSizeTypePopupWindow.showTypeChoosePopup(0);
                break;
            case R.id.recordingvideo_penstyle_tv:
                penSizeTypePopupWindow.showTypeChoosePopup(0);
                break;

            case R.id.recordingvideo_preview_back_img:
                finish();
                break;
            case R.id.recordingvideo_start_tv:
                // The start and stop logic runs only in onGranted, so a denied request leaves the
                // recording state as it was.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setDeniedMessage("该功能需要使用到以下权限")
                                .setDeniedSettingBtn("确定")
                                .setDeniedCloseBtn("取消")
                                .setPermissions(permission.RECORD_AUDIO, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {  // 权限授予后的回调
                                // The same button toggles between stop and start. When stopping,
                                // the timer is cancelled and the label reset before file details
                                // are read from the service.
                                if (recordService.isRunning()) {
                                    recordService.stopRecord();
                                    recordingvideo_start_tv.setText(R.string.recordingvideo_start);

                                    // Removing every message is what ends the self-reposting tick.
                                    myhandler.removeCallbacksAndMessages(null);

                                    recordingvideo_preview_time_tv.setText(R.string.initial_test_time);

                                    // fileType 2 is what finishThisActivity passes back as
                                    // "review_type".
                                    review.fileType = 2;
                                    review.fileName = recordService.getVideo_Name();
                                    review.reciew_video_path = recordService.getVidioPath();

                                    // A failed recording has no path; the caller then shows its
                                    // error.
                                    if (review.reciew_video_path != null) {
                                        review.reciew_video_size = getAutoFileOrFilesSize(recordService.getVidioPath());
                                        review.getReciew_video_fileExt = getfileExt(recordService.getVidioPath());
                                        review.reciew_voice_time = getVidioTiem(recordService.getVidioPath());
                                    }

                                    // The result is returned even without a path; the other fields
                                    // of the Review then keep their defaults.
                                    finishThisActivity(review);
                                } else {
                                    // Not recording yet: the user must grant capture consent, and
                                    // recording starts in onActivityResult only if they accept.
                                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                                    startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) { // 权限拒绝后的回调
                                Toast.makeText(getBaseContext(), "您拒绝了对[录音权限]的申请...", Toast.LENGTH_LONG).show();
                            }
                        });
                break;
        }
    }


    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled consent dialog leaves the button label and the timer unchanged.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The projection must be handed to the service before startRecord, which records with
            // it.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordService.setMediaProject(mediaProjection);
            recordService.startRecord();
            recordingvideo_start_tv.setText(R.string.recordingvideo_stop);

            //自定义计时
            baseTimer = SystemClock.elapsedRealtime();
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 0), 1000);
        }
    }


    /*
     * 获取文件大小
     */
    public long getAutoFileOrFilesSize(String filePath) {
        // Any exception from getFileSize is logged and the size stays 0, so a missing or
        // unreadable file reports 0.
        File file = new File(filePath);
        long blockSize = 0;
        try {

            blockSize = getFileSize(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockSize;
    }


    /**
     * Returns 0 for a file that does not exist. Otherwise it returns FileInputStream.available(),
     * and the stream is closed in finally even if that call throws.
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * Returns the extension with its dot, taken from the last '.' in the file name. Example:
     * "a.b.mp4" gives ".mp4".
     */
    private String getfileExt(String sfname) {
        File fs = new File(sfname);
        String fname = fs.getName();
        return fname.substring(fname.lastIndexOf("."));
    }

    /**
     * MediaPlayer reads the duration in milliseconds, which is turned into whole seconds and
     * written as h:m:s with no zero padding. Example: 3725000 ms becomes 3725 s and then "1:2:5".
     * An IOException leaves "0", and the player is released in every case.
     */
    private String getVidioTiem(String vdioPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        String mediaTime = "0";
        try {
            mediaPlayer.setDataSource(vdioPath);
            mediaPlayer.prepare();
            long time = mediaPlayer.getDuration() / 1000;     //毫秒 换算成 秒
            int hour = (int) time / 3600;
            int minute = (int) (time % 3600) / 60;
            // Subtracting the hours and minutes leaves the same value as time % 60.
            int second = (int) time - hour * 3600 - minute * 60;
            mediaTime = hour + ":" + minute + ":" + second;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return mediaTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recordService stays null if the service never connected, and then stopRecord is skipped.
        // The handler is still cleared and the service unbound.
        if (recordService != null) {
            recordService.stopRecord();
        }
        myhandler.removeCallbacksAndMessages(null);
        unbindService(connection);
    }

    /**
     * 执行完成后结束这个Activity
     */
    private void finishThisActivity(Review review) {
        // These bundle keys are what the caller reads.
        Intent data = new Intent();
        Bundle bundle = new Bundle();  //=== 先把要 传递给Activity的值装入bundle中
        bundle.putInt("review_type", review.fileType);
        bundle.putString("review_videoPaht", review.reciew_video_path);
        bundle.putString("review_videoFileName", review.fileName);
        bundle.putString("review_videoFileExt", review.getReciew_video_fileExt);
        // The long size is narrowed to int, so sizes above Integer.MAX_VALUE wrap.
        bundle.putInt("review_videoSize", (int) review.reciew_video_size);
        bundle.putString("review_videoTime", review.reciew_voice_time);

        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Display metrics read at bind time give the service its capture width, height and
            // density.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cast relies on RecordService returning its RecordBinder from onBind.
            RecordService.RecordBinder binder = (RecordService.RecordBinder) iBinder;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            recordingvideo_start_tv.setEnabled(true);
            // The label follows the service's state, so a recording already running when the
            // activity binds shows the stop text.
            recordingvideo_start_tv.setText(recordService.isRunning() ? R.string.recordingvideo_stop : R.string.recordingvideo_start);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
}
