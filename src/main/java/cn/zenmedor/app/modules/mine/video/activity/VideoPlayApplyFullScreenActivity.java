/*
 * Plays a single video whose address and cover image come from the starting intent's "videoUrl"
 * and "fmUrl" extras. initData reads both extras, builds a TxVideoPlayerController with an empty
 * title and a black, centred cover view, and attaches it to the NiceVideoPlayer. It then calls
 * setVideoInfo to load the source, cover and length. The shared NiceVideoPlayerManager ties the
 * player to the activity's lifecycle: playback pauses in onPause, the manager's player is released
 * in onDestroy, and back presses go to the manager first.
 */
package cn.zenmedor.app.modules.mine.video.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.VideoUtil;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;
import cn.zenmedor.app.widget.player.NiceVideoPlayerManager;
import cn.zenmedor.app.widget.player.TxVideoPlayerController;

import com.gyf.barlibrary.ImmersionBar;

public class VideoPlayApplyFullScreenActivity extends BaseCompatActivity {


    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Both are set once in initData and are null when the extra is absent; setVideoInfo reads
     * them, so it must run after they are stored.
     */
    private String videoUrl, fmUrl;
    private TxVideoPlayerController controller;


    @Override
    protected void initImmersionBar() {
        // Starts with light status bar text; onConfigurationChanged switches to dark text when the
        // device returns to portrait.
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false).keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_apply_full_screen;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        fmUrl = getIntent().getStringExtra("fmUrl");
        niceVideoPlayer.setPlayerType(111);
        controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        ImageView imageView = controller.imageView();
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        niceVideoPlayer.setController(controller);
        setVideoInfo();
    }

    private void setVideoInfo() {
        // Releases whatever player the shared manager is holding before this one is set up.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        niceVideoPlayer.setUp(videoUrl, null);
        controller.setTitle("");
        // With no cover address the cover view keeps the black background set in initData.
        if (!TextUtils.isEmpty(fmUrl)) {
            GlideAppUtils.displayImageView(controller.imageView(), ImageUrlUtils.getImageUrlWithHeight(fmUrl, 200));
        }
        // The length shown by the controller is worked out from the video address, not taken from
        // the intent.
        controller.setLenght(VideoUtil.getVideoDuration(videoUrl));
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (niceVideoPlayer != null) {
            niceVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the manager consumes the press the activity stays open; only an unconsumed press
        // closes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the back button with dark status bar text; landscape hides it and turns
        // off fitsSystemWindows; any other orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBar.statusBarDarkFont(true).keyboardEnable(true);
            immersionBar.init();
            ivBack.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            immersionBar.fitsSystemWindows(false);
            immersionBar.init();
            ivBack.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back button takes the same path as the system back key, so the manager can consume
        // it first.
        onBackPressed();
    }
}
