/*
 * Wires SettingActivity's views to its fields and its clicks to onViewClicked, then undoes that in
 * unbind. The constructor looks up each id in the source view and assigns etFeedback, tvVersion,
 * progressBar and tvLogout. It gives tv_logout, iv_back, tv_feedback_submit and item_check_update
 * a debouncing click listener, and keeps those four views in fields so unbind can remove the
 * listeners later. unbind may run once: it drops the target, nulls the four activity fields and
 * clears every listener.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Binds SettingActivity's views and click handlers; unbind() clears them once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Clicked views are held here only so unbind can detach their listeners.
   */
  private View viewTvLogout;

  private View viewIvBack;

  private View viewTvFeedbackSubmit;

  private View viewItemCheckUpdate;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binding an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, citing the quoted description, when the
    // id is absent or has another type, so a layout change fails at bind time rather than as a
    // later null.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // tv_logout is both a field and a click target, so it is found once, cast to TextView and
    // given a listener; the other three click targets have no field.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run, so a fast double tap doesn't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "method 'onViewClicked'");
    viewTvFeedbackSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_check_update, "method 'onViewClicked'");
    viewItemCheckUpdate = view;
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
    SettingActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.tvVersion = null;
    target.progressBar = null;
    target.tvLogout = null;

    // Each anonymous listener captures target, so listeners are removed before the references go;
    // a listener left set would keep the activity reachable from its view.
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFeedbackSubmit.setOnClickListener(null);
    viewTvFeedbackSubmit = null;
    viewItemCheckUpdate.setOnClickListener(null);
    viewItemCheckUpdate = null;
  }
}
