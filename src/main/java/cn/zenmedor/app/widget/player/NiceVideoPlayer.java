/*
 * Plays a URL with a MediaPlayer whose frames go to a TextureView; both sit in an inner black
 * container that also holds the controller overlay. start runs only from idle: it registers with
 * NiceVideoPlayerManager, takes audio focus once, adds the TextureView under the controller and
 * opens the player. The surface is attached whenever both it and the player exist. State changes
 * normally go through setState, which tells the controller. Full screen moves the inner container,
 * not this view, into the Activity's content area, and releasePlayer returns to idle so start can
 * run again.
 */
package cn.zenmedor.app.widget.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 视频播放器：MediaPlayer 播放，画面画在 TextureView 上，控制器盖在画面上。
 * 全屏时播放器的内容移到 Activity 的内容区并横屏。
 */
public class NiceVideoPlayer extends FrameLayout implements INiceVideoPlayer, TextureView.SurfaceTextureListener {

    /**
     * Values of mCurrentState; the is-methods compare against them, and the controller receives
     * them through onPlayStateChanged. Buffering is split in two by whether playback should
     * continue once buffering ends.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Values of mCurrentMode, which is kept apart from the state, so a full-screen player can be
     * in any state.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    /**
     * Holds the TextureView at index 0 with the controller above it; full screen moves this
     * container between this view and the Activity's content, so picture and controller travel
     * together.
     */
    private final FrameLayout mContainer;
    private NiceVideoPlayerController mController;
    private TextureView mTextureView;
    /**
     * Made from the TextureView's texture, which may appear before or after the MediaPlayer is
     * built, so openMediaPlayer and onSurfaceTextureAvailable both try to attach it.
     */
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    /**
     * Non-null only from the first start until releasePlayer; while it is null, the volume getters
     * return 0 and setVolume does nothing.
     */
    private AudioManager mAudioManager;
    private String mUrl;
    private Map<String, String> mHeaders;
    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;
    /**
     * Updated by the buffering listener; releasePlayer does not reset it.
     */
    private int mBufferPercentage;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the source; nothing opens until start, and a restart after completion or error
     * reuses these same values.
     */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        // The old controller is removed first, so only one overlay sits in the container; the new
        // one is reset and bound to this player before it is added.
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.reset();
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 播放内核的类型。这里只有 MediaPlayer 一种内核，类型不起作用
     */
    public void setPlayerType(int playerType) {
    }

    @Override
    public void start() {
        // Start is ignored unless the player is idle, so calling it while playing builds no second
        // MediaPlayer or TextureView.
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // Focus is requested only while no manager is held; releasePlayer abandons it and clears
        // the field, so the next start asks again.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 places the picture beneath the controller, which is already in the container.
        mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        openMediaPlayer();
    }

    /**
     * 准备不等画面：画面可用时再交给播放器
     */
    private void openMediaPlayer() {
        // Each call builds a new MediaPlayer; restart releases the old one before calling this.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // Playback starts as soon as preparation ends, so the controller sees PREPARED and then
        // PLAYING straight away.
        mMediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> fitVideoSize(width, height));
        mMediaPlayer.setOnCompletionListener(mp -> {
            setKeepScreenOn(false);
            setState(STATE_COMPLETED);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // The state keeps whether the user had paused: PAUSED or BUFFERING_PAUSED becomes
                // BUFFERING_PAUSED, any other state becomes BUFFERING_PLAYING. Buffering end
                // undoes that pairing and leaves other states alone.
                setState(mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED
                        ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mCurrentState == STATE_BUFFERING_PLAYING) {
                    setState(STATE_PLAYING);
                } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_PAUSED);
                }
            }
            return true;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
        // If the texture appeared before this player was built, its surface is attached now;
        // otherwise onSurfaceTextureAvailable attaches it later.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        // Failures in setDataSource or prepareAsync are caught and become STATE_ERROR, from which
        // restart can try again.
        try {
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl == null ? "" : mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
            // The screen stays on from preparation until completion or releasePlayer.
            setKeepScreenOn(true);
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    /**
     * Stores the state and passes it to the controller when one is set; releasePlayer sets
     * mCurrentState directly instead, without telling the controller.
     */
    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /**
     * 画面按视频的宽高比缩放，放在容器中间
     */
    private void fitVideoSize(int videoWidth, int videoHeight) {
        int width = mContainer.getWidth();
        int height = mContainer.getHeight();
        // Returns early when the container is not laid out yet or the video size is unknown, which
        // also keeps the divisions below from dividing by zero.
        if (mTextureView == null || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Cross-multiplying compares the aspect ratios in integers. For a 1000x500 container and a
        // 1920x1080 video, 1000*1080 > 500*1920, so the width shrinks to 500*1920/1080 = 888 and
        // the height stays 500.
        if (width * videoHeight > height * videoWidth) {
            width = height * videoWidth / videoHeight;
        } else {
            height = width * videoHeight / videoWidth;
        }
        // The scaled picture is centred, and the container's black background fills the bars
        // around it.
        mTextureView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The player gets the new surface if it already exists; otherwise openMediaPlayer attaches
        // it.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before the surface is released, so it is not left drawing into a
        // released surface; returning true lets the TextureView release the SurfaceTexture itself.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void restart() {
        // From a pause, playback resumes; from a buffering pause, the state becomes
        // buffering-playing because data is still loading. Other states are left unchanged.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // After completion or error, the old player is reset and released and a new one is
            // built from the stored URL and headers; the TextureView, surface and audio focus are
            // kept.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            openMediaPlayer();
        }
    }

    @Override
    public void pause() {
        // Only the two playing states can pause; the buffering variant keeps its buffering flag,
        // so a later buffering end lands in PAUSED.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (mMediaPlayer != null) {
            // Narrowed to int because MediaPlayer.seekTo takes milliseconds as an int.
            mMediaPlayer.seekTo((int) pos);
        }
    }

    @Override
    public void setVolume(int volume) {
        if (mAudioManager != null) {
            // Sets the system music stream volume, not a per-player volume; flag 0 shows no volume
            // UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    @Override
    public boolean isNormal() {
        return mCurrentMode == MODE_NORMAL;
    }

    @Override
    public int getMaxVolume() {
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public int getVolume() {
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public long getDuration() {
        // The player is read only outside the idle, preparing and error states; in those states
        // the method returns 0.
        return mMediaPlayer != null && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING
                && mCurrentState != STATE_ERROR ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING
                && mCurrentState != STATE_ERROR ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * 横屏，隐藏标题栏和状态栏，播放内容移到 Activity 的内容区铺满
     */
    @Override
    public void enterFullScreen() {
        // Finds the Activity through any context wrappers; when none is found, or the player is
        // already full screen, nothing changes.
        Activity activity = NiceUtil.scanForActivity(getContext());
        if (mCurrentMode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        // The app bar is hidden only for AppCompat activities that have one.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // The inner container, with picture and controller, becomes the last child of the content
        // view and is drawn over the existing layout; this view stays in place, empty.
        removeView(mContainer);
        contentView.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_FULL_SCREEN;
        // mController is used without a check, so setController must be called before entering
        // full screen.
        mController.onPlayModeChanged(mCurrentMode);
    }

    @Override
    public boolean exitFullScreen() {
        Activity activity = NiceUtil.scanForActivity(getContext());
        // Returns false when the player is not full screen or has no Activity, and true once the
        // container is moved back.
        if (mCurrentMode != MODE_FULL_SCREEN || activity == null) {
            return false;
        }
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Portrait is forced on exit, whatever orientation was requested before entering full
        // screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_NORMAL;
        mController.onPlayModeChanged(mCurrentMode);
        return true;
    }

    /**
     * 只释放播放内核和画面，回到未播放状态
     */
    public void releasePlayer() {
        // Abandons the focus taken in start, with the same null listener, and clears the manager
        // so the next start requests focus again.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // With the field cleared, seekTo and the duration and position getters treat the
            // player as absent.
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            // Removing an attached TextureView may lead to onSurfaceTextureDestroyed, which
            // already releases and clears mSurface; in that case the null check below skips a
            // second release.
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        setKeepScreenOn(false);
        // Set directly rather than through setState, so the controller is not told; release
        // follows with a reset of the controller.
        mCurrentState = STATE_IDLE;
    }

    /**
     * 退出全屏，释放播放内核，控制器回到初始样子
     */
    public void release() {
        // exitFullScreen returns early in normal mode, so this call changes nothing then.
        exitFullScreen();
        releasePlayer();
        // The check covers a player that never had a controller set.
        if (mController != null) {
            mController.reset();
        }
    }
}
