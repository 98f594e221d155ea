/*
 * Connects MineProfileSetActivity's bound view fields and its click handler to the inflated
 * layout, and undoes this in unbind. The constructor looks up each required id in the source view,
 * storing typed references in the activity's fields. It keeps the three clickable views, so their
 * listeners can be removed later. All three click listeners forward to onViewClicked, which tells
 * them apart by view id.
 */
package cn.zenmedor.app.modules.mine.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.NoSlideViewPager;

public class MineProfileSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private MineProfileSetActivity target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View ibCloseView;
  private View llNextView;
  private View tbStandingOffView;

  @UiThread
  public MineProfileSetActivity_ViewBinding(MineProfileSetActivity target) {
    // Without an explicit source view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineProfileSetActivity_ViewBinding(final MineProfileSetActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    ibCloseView = view;
    // A debouncing listener drops extra clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.ibNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'ibNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_standing_off, "field 'tbStandingOff' and method 'onViewClicked'");
    target.tbStandingOff = Utils.castView(view, R.id.tb_standing_off, "field 'tbStandingOff'", TextView.class);
    tbStandingOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProfileSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code such as setGroupEnable must not run
    // once the bindings are cleared.
    target.ibClose = null;
    target.viewPager = null;
    target.loadingProgress = null;
    target.ibNext = null;
    target.llNext = null;
    target.tbStandingOff = null;

    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tbStandingOffView.setOnClickListener(null);
    tbStandingOffView = null;
  }
}
