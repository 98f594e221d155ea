/*
 * Abstract base view for video player controls, connected to an INiceVideoPlayer through
 * setNiceVideoPlayer, which must be called before the first touch because onTouch reads the player
 * without a null check. A repeating timer hands updateProgress to the UI thread every 300 ms so
 * subclasses can refresh their progress display. In full screen, onTouch turns each drag into one
 * of three gestures, chosen once per touch: horizontal seek, vertical brightness on the left half,
 * or vertical volume on the right half. Subclasses draw the feedback through the show and hide
 * hooks, and a seek is applied only on release.
 */
package cn.zenmedor.app.widget.player;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器控制器
 */
public abstract class NiceVideoPlayerController extends FrameLayout
        implements View.OnTouchListener {

    protected INiceVideoPlayer mNiceVideoPlayer;
    /**
     * Timer and task are discarded and rebuilt on every start, because a cancelled java.util.Timer
     * or TimerTask cannot be scheduled again.
     */
    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;

    /**
     * Touch-down point; every move measures its offset from here, not from the previous move, so
     * the result follows the total travel of the finger.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Gesture flags, all cleared on ACTION_DOWN; at most one is set per touch, decided on the
     * first move that passes THRESHOLD.
     */
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    private static final int THRESHOLD = 80;
    /**
     * Position, brightness (0 to 255) and volume captured when the gesture is classified; each
     * move adds its offset to these.
     */
    private long mGestureDownPosition;
    private int mGestureDownBrightness;
    private int mGestureDownVolume;
    private long mNewPosition;
    private Context mContext;

    public NiceVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        setOnTouchListener(this);
    }

    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    protected abstract void reset();

    /**
     * 开始更新进度的计时器
     */
    protected void startUpdateProgressTimer() {
        // Cancelling first stops any running schedule, so repeated calls leave a single timer, and
        // it nulls both fields so the checks below build fresh objects.
        cancelUpdateProgressTimer();
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the timer's background thread; post moves updateProgress
                    // onto the thread that owns this view.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 300);
    }

    /**
     * 取消更新进度的计时器
     */
    protected void cancelUpdateProgressTimer() {
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

    /**
     * 更新进度，包括进度条进度，展示的当前播放位置时长，总时长等
     */
    protected abstract void updateProgress();

    /**
     * 滑动改变播放位置
     */
    protected abstract void showChangePosition(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    /**
     * 滑动改变声音大小
     */
    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    /**
     * 滑动改变亮度
     */
    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    /**
     * 播放状态改变，子类重写此方法以更新不同的播放状态UI
     */
    protected abstract void onPlayStateChanged(int playState);

    /**
     * 播放模式改变，子类重写此方法以更新不同的播放模式UI
     */
    protected abstract void onPlayModeChanged(int playMode);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mNiceVideoPlayer.isFullScreen()) return false;
        // In these states no gesture is handled, and any feedback left from an earlier drag is
        // hidden before the event is passed on.
        if (mNiceVideoPlayer.isIdle()
                || mNiceVideoPlayer.isError()
                || mNiceVideoPlayer.isPreparing()
                || mNiceVideoPlayer.isPrepared()
                || mNiceVideoPlayer.isCompleted()) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                // Classification happens only once per touch; horizontal is tested first, so a
                // move past THRESHOLD on both axes becomes a seek.
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    if (absDeltaX >= THRESHOLD) {
                        // Progress updates stop while dragging so updateProgress does not
                        // overwrite the seek preview; the timer restarts on release.
                        cancelUpdateProgressTimer();
                        mNeedChangePosition = true;
                        mGestureDownPosition = mNiceVideoPlayer.getCurrentPosition();
                    } else if (absDeltaY >= THRESHOLD) {
                        if (mDownX < getWidth() * 0.5f) {
                            // 左侧改变亮度
                            mNeedChangeBrightness = true;
                            try {
                                // Start from the system brightness (0 to 255); a window override
                                // of 0 or more (a 0 to 1 fraction) replaces it, e.g. 0.5 becomes
                                // Math.round(127.5) = 128.
                                mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                float windowBrightness = NiceUtil.scanForActivity(mContext).getWindow().getAttributes().screenBrightness;
                                if (windowBrightness >= 0) mGestureDownBrightness = Math.round(windowBrightness * 255);
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                                mNeedChangeBrightness = false;
                                LogUtil.e("获取当前亮度失败", e);
                            }
                        } else {
                            // 右侧改变声音
                            mNeedChangeVolume = true;
                            mGestureDownVolume = mNiceVideoPlayer.getVolume();
                        }
                    }
                }
                if (mNeedChangePosition) {
                    long duration = mNiceVideoPlayer.getDuration();
                    // A drag across the full view width spans the whole duration. Example: width
                    // 1000 px, duration 600000 ms, start 100000 ms, deltaX 250 gives 100000 +
                    // 150000 = 250000 ms, then clamped to 0 through duration, and the preview
                    // shows 41 percent.
                    long toPosition = (long) (mGestureDownPosition + duration * deltaX / getWidth());
                    mNewPosition = Math.max(0, Math.min(duration, toPosition));
                    int newPositionProgress = (int) (100f * mNewPosition / duration);
                    showChangePosition(duration, newPositionProgress);
                }
                if (mNeedChangeBrightness) {
                    // Screen y grows downward, so the sign is flipped to make an upward drag raise
                    // the value; the flags are exclusive, so this flip and the one for volume
                    // never both run.
                    deltaY = -deltaY;
                    // Dragging a third of the view height covers the full 0 to 255 range: height
                    // 900 and 150 px upward adds 127.5.
                    float deltaBrightness = deltaY * 3 * 255 / getHeight();
                    float newBrightness = mGestureDownBrightness + deltaBrightness;
                    // Clamped to 1 through 255, then divided by 255 because the window attribute
                    // takes a fraction; only this activity's window is changed, and the system
                    // setting is not written.
                    newBrightness = Math.max(1, Math.min(newBrightness, 255));
                    float newBrightnessPercentage = newBrightness / 255;
                    WindowManager.LayoutParams params = NiceUtil.scanForActivity(mContext).getWindow().getAttributes();
                    params.screenBrightness = newBrightnessPercentage;
                    NiceUtil.scanForActivity(mContext).getWindow().setAttributes(params);
                    int newBrightnessProgress = (int) (100f * newBrightnessPercentage);
                    showChangeBrightness(newBrightnessProgress);
                }
                if (mNeedChangeVolume) {
                    deltaY = -deltaY;
                    int maxVolume = mNiceVideoPlayer.getMaxVolume();
                    // Same scale as brightness, truncated to whole steps: max 15, height 900, 100
                    // px upward gives (int) 5.0 = 5.
                    int deltaVolume = (int) (maxVolume * deltaY * 3 / getHeight());
                    int newVolume = mGestureDownVolume + deltaVolume;
                    newVolume = Math.max(0, Math.min(maxVolume, newVolume));
                    mNiceVideoPlayer.setVolume(newVolume);
                    int newVolumeProgress = (int) (100f * newVolume / maxVolume);
                    showChangeVolume(newVolumeProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the seek is sent and progress updates resume; the event is consumed
                // only when a gesture actually ran, so a plain tap returns false.
                if (mNeedChangePosition) {
                    mNiceVideoPlayer.seekTo(mNewPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                if (mNeedChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        return false;
    }

    public abstract void setImage(@DrawableRes int resId);

    public abstract void setLenght(long lenght);

    public abstract void setTitle(String title);

    public abstract ImageView imageView();
}
