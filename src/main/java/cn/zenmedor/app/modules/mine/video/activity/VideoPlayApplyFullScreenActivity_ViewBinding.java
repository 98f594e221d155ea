/*
 * Butter Knife view binding for VideoPlayApplyFullScreenActivity: the constructor looks up the
 * player and back button under the given root and stores them in the activity's fields. It routes
 * debounced clicks on the back button to onViewClicked. unbind clears both fields and detaches
 * that listener.
 */
package cn.zenmedor.app.modules.mine.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;

public class VideoPlayApplyFullScreenActivity_ViewBinding implements Unbinder {
  private VideoPlayApplyFullScreenActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View view2131296538;

  @UiThread
  public VideoPlayApplyFullScreenActivity_ViewBinding(VideoPlayApplyFullScreenActivity target) {
    // With no root given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayApplyFullScreenActivity_ViewBinding(final VideoPlayApplyFullScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id or the view has another type, so a
    // layout change shows up at bind time.
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayApplyFullScreenActivity target = this.target;
    // A second unbind call fails here, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
    target.ivBack = null;

    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
