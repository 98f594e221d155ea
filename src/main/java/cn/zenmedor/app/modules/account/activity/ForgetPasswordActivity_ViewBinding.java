/*
 * Fills ForgetPasswordActivity's annotated view fields with views looked up by id, and wires the
 * close, next and previous views to onViewClicked. The one-argument constructor searches the
 * window's decor view, so it only works after the content view is set. unbind reverses every
 * assignment and listener, and can run only once per binding.
 */
package cn.zenmedor.app.modules.account.activity;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private ForgetPasswordActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the activity's fields are
   * nulled.
   */
  private View ibCloseView;

  private View tvPreviousView;

  private View llNextView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the whole window hierarchy rather than a given root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    ibCloseView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handler, so they are only looked up and type-checked.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.ibNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'ibNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onViewClicked'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    tvPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.viewPager = null;
    target.loadingProgress = null;
    target.ibNext = null;
    target.llNext = null;
    target.tvPrevious = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
  }
}
