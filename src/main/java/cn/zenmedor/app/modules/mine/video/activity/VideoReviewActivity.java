/*
 * Shows one video whose address comes from the "fileRemotePath" intent extra, using a
 * NiceVideoPlayer with a TxVideoPlayerController whose share view is hidden. initData passes the
 * extra to initVideoDetails. That method releases any player held by the shared
 * NiceVideoPlayerManager, sets up the source, fills the cover and sets the length. The manager's
 * player is released again in onStop, back presses go to the manager first, and orientation
 * changes toggle the back image and status bar style.
 */
package cn.zenmedor.app.modules.mine.video.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.VideoUtil;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;
import cn.zenmedor.app.widget.player.NiceVideoPlayerManager;
import cn.zenmedor.app.widget.player.TxVideoPlayerController;

import com.bumptech.glide.Glide;

public class VideoReviewActivity extends BaseCompatActivity {


    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.back_img)
    ImageView back_img;

    private TxVideoPlayerController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoreview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The on-screen back image finishes the activity directly, without asking the manager as
        // onBackPressed does.
        back_img.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        initVideoDetails(getIntent().getStringExtra("fileRemotePath"));
    }

    private void initVideoDetails(String video) {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // A null or empty extra becomes an empty string, so setUp always receives a non-null
        // address.
        String videoUrl = "";
        if (!TextUtils.isEmpty(video)) {
            videoUrl = video;
        }
        niceVideoPlayer.setUp(videoUrl, null);
        // The controller is built and attached only on the first call; later calls reuse it and
        // only reset its title, background and cover.
        if (controller == null) {
            controller = new TxVideoPlayerController(this);
            controller.findViewById(R.id.share).setVisibility(View.GONE);
            controller.imageView().setScaleType(ImageView.ScaleType.CENTER);
            niceVideoPlayer.setController(controller);
        }
        controller.setTitle("");
        controller.imageView().setBackgroundColor(Color.BLACK);
        if (!TextUtils.isEmpty(video)) {
            // The cover is requested from an address derived from the video address itself, sized
            // to 400 dp converted to pixels.
            Glide.with(this).load(ImageUrlUtils.getImageUrlWithHeight(videoUrl, (int) DensityUtil.dip2px(400))).into(controller.imageView());
        }
        VideoUtil.setVideoDuration(videoUrl,controller);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBar.statusBarDarkFont(true).keyboardEnable(true);
            immersionBar.init();
            back_img.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            immersionBar.fitsSystemWindows(false);
            immersionBar.init();
            back_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases whatever player the manager holds each time the activity stops, not only when
        // it is destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
