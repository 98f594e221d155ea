/*
 * Wires AuthorHomePageActivity to its layout: the constructor looks up each bound id under a root
 * view, casts it into the matching activity field, and gives the five clickable views a listener
 * that calls onViewClicked. unbind reverses this by clearing the activity fields and removing
 * those listeners. The clickable views are also kept in fields here because the activity's own
 * fields are nulled first, yet the listeners still need detaching.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class AuthorHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AuthorHomePageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the four fields
   * below.
   */
  private View view7f090139;

  private View view7f0900d1;

  private View view7f090239;

  private View view7f090236;

  private View view7f090226;

  @UiThread
  public AuthorHomePageActivity_ViewBinding(AuthorHomePageActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorHomePageActivity_ViewBinding(final AuthorHomePageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type, so a layout
    // change shows up at bind time.
    target.ivImageHead = Utils.findRequiredViewAsType(source, R.id.iv_image_head, "field 'ivImageHead'", ImageView.class);
    // Found as a plain View first so the same object can take the listener after the typed cast.
    view = Utils.findRequiredView(source, R.id.iv_top_share, "field 'ivTopShare' and method 'onViewClicked'");
    target.ivTopShare = Utils.castView(view, R.id.iv_top_share, "field 'ivTopShare'", ImageView.class);
    view7f090139 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top_like, "field 'ibTopLike' and method 'onViewClicked'");
    target.ibTopLike = Utils.castView(view, R.id.ib_top_like, "field 'ibTopLike'", ImageView.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailToolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'detailToolbar'", Toolbar.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_work, "field 'tbWork' and method 'onViewClicked'");
    target.tbWork = Utils.castView(view, R.id.tb_work, "field 'tbWork'", TextView.class);
    view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_video, "field 'tbVideo' and method 'onViewClicked'");
    target.tbVideo = Utils.castView(view, R.id.tb_video, "field 'tbVideo'", TextView.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_like, "field 'tbLike' and method 'onViewClicked'");
    target.tbLike = Utils.castView(view, R.id.tb_like, "field 'tbLike'", TextView.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
    target.recyclerViewWork = Utils.findRequiredViewAsType(source, R.id.recycler_view_work, "field 'recyclerViewWork'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorHomePageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object stays alive.
    target.ivImageHead = null;
    target.ivTopShare = null;
    target.ibTopLike = null;
    target.detailToolbar = null;
    target.tvMemo = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.tbWork = null;
    target.tbVideo = null;
    target.tbLike = null;
    target.tvLikeNumber = null;
    target.recyclerViewWork = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
  }
}
