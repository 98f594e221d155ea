/*
 * Connects ModifyPasswordActivity's annotated fields to views found by id, and routes clicks on
 * the close, next and previous views to onViewClicked. Construction must follow setting the
 * content view when the decor view is used as the root. unbind nulls every field, removes the
 * three listeners, and refuses to run twice.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. This serves as the already-cleared guard.
   */
  private ModifyPasswordActivity target;

  /**
   * The clickable views are held here because unbind must reach them after the activity's fields
   * are cleared.
   */
  private View ibCloseView;

  private View tvPreviousView;

  private View llNextView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id raises an error naming the field and the click method from this description.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    ibCloseView = view;
    // Debounced, so a rapid repeat click on any bound view is ignored while one click is being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are only resolved and cast to the declared type.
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
    ModifyPasswordActivity target = this.target;
    // Guards against double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.viewPager = null;
    target.loadingProgress = null;
    target.ibNext = null;
    target.llNext = null;
    target.tvPrevious = null;

    // Removing the listeners drops the references they keep to the activity.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
  }
}
