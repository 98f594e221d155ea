/*
 * Inflates the controller layout and keeps its widgets in step with a NiceVideoPlayer through the
 * state, mode, progress and gesture hooks it overrides. Taps and seek-bar drags go the other way,
 * into player calls chosen by the player's current state. The progress timer starts at PREPARED
 * and is cancelled on error, completion and reset. Seek-bar and gesture positions are percentages
 * of the duration, from 0 to 100.
 */
package cn.zenmedor.app.widget.player;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.utils.VideoUtil;

/**
 * 播放器控制器：封面、标题、时长、中间的播放按钮，底部的播放/暂停、进度条、全屏，
 * 以及加载中、出错重试、播完重播和手势调节时的提示
 */
public class TxVideoPlayerController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The cover image, shown before playing and again after completion.
     */
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mLength;
    private final TextView mCenterStart;
    private final LinearLayout mBottom;
    private final TextView mRestartPause;
    private final TextView mPosition;
    private final TextView mDuration;
    private final SeekBar mSeek;
    private final TextView mFullScreen;
    private final ProgressBar mLoading;
    /**
     * A single overlay text shared by the position, volume and brightness hints. Each show
     * overwrites it, and each hide hides it whichever hint is up.
     */
    private final TextView mChange;
    private final TextView mError;
    private final TextView mCompleted;

    public TxVideoPlayerController(Context context) {
        super(context);
        // Attaching to this controller (third argument true) lets the findViewById calls below
        // find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_tx_video_player_controller, this, true);
        mImage = findViewById(R.id.iv_image);
        mTitle = findViewById(R.id.tv_title);
        mLength = findViewById(R.id.tv_length);
        mCenterStart = findViewById(R.id.tv_center_start);
        mBottom = findViewById(R.id.layout_bottom);
        mRestartPause = findViewById(R.id.tv_restart_pause);
        mPosition = findViewById(R.id.tv_position);
        mDuration = findViewById(R.id.tv_duration);
        mSeek = findViewById(R.id.seek_bar);
        mFullScreen = findViewById(R.id.tv_full_screen);
        mLoading = findViewById(R.id.pb_loading);
        mChange = findViewById(R.id.tv_change);
        mError = findViewById(R.id.tv_error);
        mCompleted = findViewById(R.id.tv_completed);
        mCenterStart.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mError.setOnClickListener(this);
        mCompleted.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        // A tap on the controller itself reaches onClick with v == this, which toggles the bottom
        // bar.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The center button acts only while the player is idle; in any other state the tap is
        // ignored.
        if (v == mCenterStart) {
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        } else if (v == mRestartPause) {
            // Buffering while playing counts as playing, so the tap pauses; buffering while paused
            // counts as paused, so the tap resumes through restart().
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mFullScreen) {
            // Any mode other than normal, such as full screen, is treated as a request to leave
            // it.
            if (mNiceVideoPlayer.isNormal()) {
                mNiceVideoPlayer.enterFullScreen();
            } else {
                mNiceVideoPlayer.exitFullScreen();
            }
        } else if (v == mError || v == mCompleted) {
            // The error and completed overlays both start playback again through restart().
            mNiceVideoPlayer.restart();
        } else if (v == this) {
            // 播放中点画面显示或隐藏底部栏
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying() || mNiceVideoPlayer.isBufferingPaused()) {
                // In idle, preparing, error and completed states the tap leaves the bottom bar as
                // it is.
                mBottom.setVisibility(mBottom.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            // Preparing hides the cover, start button, length, and error and completed overlays,
            // and shows only the spinner.
            case NiceVideoPlayer.STATE_PREPARING:
                mImage.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                mLength.setVisibility(GONE);
                mError.setVisibility(GONE);
                mCompleted.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // The timer starts once prepared rather than at PLAYING, so progress is already
                // updating when playback begins.
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                mBottom.setVisibility(VISIBLE);
                // The label names the action the button will take: "暂停" while playing, "播放" while
                // paused.
                mRestartPause.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(GONE);
                mRestartPause.setText("播放");
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                // Buffering shows the spinner, but the label still follows whether playback goes
                // on afterwards.
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setText("播放");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                // Stopping the timer on error and on completion leaves the last progress shown.
                cancelUpdateProgressTimer();
                mLoading.setVisibility(GONE);
                mBottom.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                mBottom.setVisibility(GONE);
                mImage.setVisibility(VISIBLE);
                mCompleted.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        // Any mode other than full screen is labelled "全屏".
        mFullScreen.setText(playMode == NiceVideoPlayer.MODE_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    protected void reset() {
        // Returns to the look before playback: timer stopped, bar and times at zero, cover, start
        // button and length visible, and everything else hidden.
        cancelUpdateProgressTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mPosition.setText(VideoUtil.formatVideoDuration(0));
        mDuration.setText(VideoUtil.formatVideoDuration(0));
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(VISIBLE);
        mLength.setVisibility(VISIBLE);
        mBottom.setVisibility(GONE);
        mFullScreen.setText("全屏");
        mLoading.setVisibility(GONE);
        mChange.setVisibility(GONE);
        mError.setVisibility(GONE);
        mCompleted.setVisibility(GONE);
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        // The buffer percentage goes in as is, on the same 0–100 scale as the progress.
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // The float factor keeps the division from truncating, and a duration of zero or less
        // gives 0 instead of dividing by zero. Example: position 30000 ms of 120000 ms gives 100f
        // * 30000 / 120000 = 25.
        mSeek.setProgress(duration > 0 ? (int) (100f * position / duration) : 0);
        mPosition.setText(VideoUtil.formatVideoDuration(position));
        mDuration.setText(VideoUtil.formatVideoDuration(duration));
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {
        // Long arithmetic, multiplying before dividing. Example: duration 120000 ms at 40 gives
        // 120000 * 40 / 100 = 48000 ms.
        long newPosition = duration * newPositionProgress / 100;
        mChange.setVisibility(VISIBLE);
        mChange.setText(String.format("%s / %s", VideoUtil.formatVideoDuration(newPosition), VideoUtil.formatVideoDuration(duration)));
        // The seek bar and position label preview the target while the gesture goes on.
        mSeek.setProgress(newPositionProgress);
        mPosition.setText(VideoUtil.formatVideoDuration(newPosition));
    }

    @Override
    protected void hideChangePosition() {
        mChange.setVisibility(GONE);
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        mChange.setVisibility(VISIBLE);
        // "%%" prints a literal percent sign after the number.
        mChange.setText(String.format("音量 %s%%", newVolumeProgress));
    }

    @Override
    protected void hideChangeVolume() {
        mChange.setVisibility(GONE);
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        mChange.setVisibility(VISIBLE);
        mChange.setText(String.format("亮度 %s%%", newBrightnessProgress));
    }

    @Override
    protected void hideChangeBrightness() {
        mChange.setVisibility(GONE);
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        mImage.setImageResource(resId);
    }

    /**
     * 播放前显示的视频时长（毫秒）
     */
    @Override
    public void setLenght(long lenght) {
        mLength.setText(VideoUtil.formatVideoDuration(lenght));
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public ImageView imageView() {
        // Hands out the cover view so that callers can load a picture into it directly.
        return mImage;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 拖动结束跳到对应位置，暂停中的先继续播放
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused player is resumed first, so the jump lands in a playing video.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // Long arithmetic. Example: duration 200000 ms with the bar at 75 seeks to 200000 * 75 /
        // 100 = 150000 ms.
        mNiceVideoPlayer.seekTo(mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100);
    }
}
