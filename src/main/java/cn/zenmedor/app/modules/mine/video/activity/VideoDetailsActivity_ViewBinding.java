/*
 * Binds the activity's annotated view fields and the back and send click handlers from a root
 * view, and clears them all on unbind. The one-argument constructor uses the window's decor view
 * as the root. Both clicks go to onViewClicked through a debouncing listener that drops taps
 * arriving in quick succession.
 */
package cn.zenmedor.app.modules.mine.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;

public class VideoDetailsActivity_ViewBinding  implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private VideoDetailsActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View ivBackClickView;
  private View tbSendClickView;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // message string names the field for that error.
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_send, "field 'tbSend' and method 'onViewClicked'");
    target.tbSend = Utils.castView(view, R.id.tb_send, "field 'tbSend'", TextView.class);
    tbSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.containerInput = Utils.findRequiredViewAsType(source, R.id.container_input, "field 'containerInput'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.etComment = null;
    target.tbSend = null;
    target.containerInput = null;

    // Detaching the listeners stops later clicks from calling the released activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tbSendClickView.setOnClickListener(null);
    tbSendClickView = null;
  }
}
