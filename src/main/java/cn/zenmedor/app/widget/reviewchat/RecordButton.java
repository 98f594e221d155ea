/*
 * Runs one MediaRecorder per press. DOWN checks the microphone permission and starts writing an
 * AMR file to the app's music folder, UP stops and keeps or deletes it, and CANCEL always deletes.
 * recorder, file and startTime pass from start to finish; a null recorder means nothing is
 * recording, so a release after a failed or refused start does nothing.
 */
package cn.zenmedor.app.widget.reviewchat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import cn.zenmedor.app.utils.VideoUtil;
import cn.zenmedor.app.widget.player.NiceUtil;

/**
 * Hold to talk: records the microphone with MediaRecorder while the button is pressed and, on
 * release, hands the file and its duration to the OnFinishedRecordListener. Recordings shorter
 * than a second are dropped.
 */
public class RecordButton extends AppCompatButton {
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    /**
     * In milliseconds, compared with the time measured by elapsedRealtime().
     */
    private static final long MIN_DURATION = 1000;
    /**
     * The request code for the permission dialog. A press that asks for permission records
     * nothing; a later press records once it is granted.
     */
    private static final int REQUEST_RECORD_AUDIO = 103;

    public interface OnFinishedRecordListener {
        /** audioPath: the recorded file; time: its duration as text (mm:ss). */
        void onFinishedRecord(String audioPath, String time);
    }

    private OnFinishedRecordListener listener;
    private MediaRecorder recorder;
    private String mFileName;
    private File file;
    private long startTime;

    public RecordButton(Context context) {
        super(context);
        setText(TEXT_NORMAL);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    /** The file name of the last recording. */
    public String getmFileName() {
        return mFileName;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                // Returning true on DOWN makes this view receive the matching UP or CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Activity activity = NiceUtil.scanForActivity(getContext());
            // With no Activity found for the context, no permission is asked for and the press
            // does nothing.
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), Environment.DIRECTORY_MUSIC);
        }
        dir.mkdirs();
        mFileName = System.currentTimeMillis() + ".amr";
        file = new File(dir, mFileName);
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. A wrong step throws a RuntimeException, which is caught below.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing and nulling the recorder makes the coming UP or CANCEL return early.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
            return;
        }
        // Taken after start() succeeds, so the duration counts recording time only.
        startTime = SystemClock.elapsedRealtime();
        setText(TEXT_RECORDING);
        setPressed(true);
    }

    private void finishRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Measured before stop(), which can itself take time or fail.
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded.
            keep = false;
        }
        // Released whether stop() succeeded or not.
        recorder.release();
        recorder = null;
        setText(TEXT_NORMAL);
        setPressed(false);
        // Only a press that would be kept is checked, so a cancel shows no toast. Example: 800 ms
        // is below 1000 and is dropped with the toast.
        if (keep && duration < MIN_DURATION) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            keep = false;
        }
        if (!keep) {
            // Reached on cancel, on a failed stop or on a too-short recording; no listener call
            // follows.
            file.delete();
            return;
        }
        if (listener != null) {
            // The listener is optional: with none set, the file stays on disk and nobody is told.
            listener.onFinishedRecord(file.getAbsolutePath(), VideoUtil.formatVideoDuration(duration));
        }
    }
}
