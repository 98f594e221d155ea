/*
 * Butter Knife view binding for VideoReviewActivity: it looks up the player and back image under
 * the given root and stores them in the activity's fields, and unbind sets them back to null. No
 * click listener is wired here; the activity's initView sets the listener on the back image.
 */
package cn.zenmedor.app.modules.mine.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;

public class VideoReviewActivity_ViewBinding implements Unbinder {
  private VideoReviewActivity target;

  @UiThread
  public VideoReviewActivity_ViewBinding(VideoReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReviewActivity_ViewBinding(VideoReviewActivity target, View source) {
    this.target = target;

    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoReviewActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
    target.back_img = null;
  }
}
