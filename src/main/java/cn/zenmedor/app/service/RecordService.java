/*
 * Records the screen to a file. A client binds, gets the service through RecordBinder, supplies a
 * MediaProjection with setMediaProject and the size and density with setConfig, then calls
 * startRecord. startRecord names the file, prepares the recorder and creates a virtual display on
 * its surface. stopRecord stops and releases the recorder, the display and the projection, so each
 * new recording needs a new projection. The two getters then return the last file, or null after a
 * stop that found nothing encoded.
 */
package cn.zenmedor.app.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen recording: mirrors the screen through a MediaProjection onto a virtual display whose surface
 * a MediaRecorder encodes, with the microphone, into an mp4 under the app's "ScreenRecord" folder.
 */
public class RecordService extends Service {
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    /**
     * True only between a successful start and the next stop, which guards against both a double
     * start and a double stop.
     */
    private boolean running;
    private int width;
    private int height;
    private int dpi;
    private String videoName;
    private String videoPath;

    /**
     * The binder returns this same instance, so a bound client calls the service's methods
     * directly.
     */
    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection projection) {
        this.mediaProjection = projection;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    /**
     * Returns silently with no projection or while already recording. width, height and dpi stay 0
     * until setConfig has been called.
     */
    public void startRecord() {
        if (mediaProjection == null || running) {
            return;
        }
        // Uses the app's folder on external storage, falling back to internal storage when that
        // returns null.
        File dir = getExternalFilesDir("ScreenRecord");
        if (dir == null) {
            dir = new File(getFilesDir(), "ScreenRecord");
        }
        dir.mkdirs();
        // The name is a 14-digit local timestamp to the second plus ".mp4", so two starts within
        // the same second get the same name.
        videoName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".mp4";
        videoPath = new File(dir, videoName).getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: sources, then output format, then file, size and
            // encoders, then prepare. Any other order throws, which the catch below turns into an
            // aborted start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 5 × 1024 × 1024 = 5,242,880 bits per second, at 30 frames per second.
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        // Recording ends when the projection does (the user revokes it in the system UI).
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopRecord();
            }
        }, new Handler(Looper.getMainLooper()));
        // With auto-mirror the display shows the real screen, drawing width × height frames
        // straight into the recorder's input surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("RecordService", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        running = true;
    }

    public void stopRecord() {
        if (!running) {
            return;
        }
        // Cleared first because projection.stop() at the end fires the onStop callback, which
        // calls stopRecord again and now returns at once.
        running = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Nothing was encoded: the file is not a video.
            e.printStackTrace();
            new File(videoPath).delete();
            videoName = null;
            videoPath = null;
        }
        // reset and release run after a failed stop too, so the encoder is freed either way.
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // With the field null, startRecord returns early until setMediaProject supplies a new
        // projection.
        MediaProjection projection = mediaProjection;
        mediaProjection = null;
        projection.stop();
    }

    /** The file name of the last recording. */
    public String getVideo_Name() {
        return videoName;
    }

    /** The path of the last recording. */
    public String getVidioPath() {
        return videoPath;
    }
}
