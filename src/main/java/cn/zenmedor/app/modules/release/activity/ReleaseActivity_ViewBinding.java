/*
 * Wires ReleaseActivity to its layout with ButterKnife. The constructor looks up each required
 * view under a root view and stores it in the activity's matching field. For the five clickable
 * views it also keeps the view and installs a debouncing listener that forwards to onViewClicked.
 * unbind reverses all of this and may run only once. Construction needs the activity's content
 * already set, because every lookup is required.
 */
package cn.zenmedor.app.modules.release.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound marker.
   */
  private ReleaseActivity target;

  /**
   * Each of these view fields keeps one clickable view so that unbind can remove the listener
   * installed on it.
   */
  private View view2131296312;

  private View view2131296447;

  private View view2131296456;

  private View view2131296457;

  private View view2131296567;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    view2131296447 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another one, so a rapid
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step, with no listener attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_release, "field 'btRelease' and method 'onViewClicked'");
    target.btRelease = Utils.castView(view, R.id.bt_release, "field 'btRelease'", TextView.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.ivIconSay = Utils.findRequiredViewAsType(source, R.id.iv_icon_say, "field 'ivIconSay'", ImageView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recyclerViewContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_image, "field 'ibNavImage' and method 'onViewClicked'");
    target.ibNavImage = Utils.castView(view, R.id.ib_nav_image, "field 'ibNavImage'", ImageView.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_nav_video, "field 'ibNavVideo' and method 'onViewClicked'");
    target.ibNavVideo = Utils.castView(view, R.id.ib_nav_video, "field 'ibNavVideo'", ImageView.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // A second unbind throws instead of failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding.
    target.ibClose = null;
    target.tvTitle = null;
    target.loadingProgress = null;
    target.btRelease = null;
    target.llNext = null;
    target.ivIconSay = null;
    target.recyclerViewContent = null;
    target.ibNavImage = null;
    target.ibNavVideo = null;
    target.ivState = null;
    target.tvTips = null;

    // Listeners are detached before the views are released, because each listener holds the
    // activity as target.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
