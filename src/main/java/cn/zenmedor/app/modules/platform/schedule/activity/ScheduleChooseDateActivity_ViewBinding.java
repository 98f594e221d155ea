/*
 * Binds ScheduleChooseDateActivity to its layout in ButterKnife's manner. The constructor finds
 * the title and the three pickers by id and attaches debounced listeners that forward cancel,
 * confirm and container clicks to onViewClicked. unbind clears the fields and listeners, and works
 * once. Every lookup is required, so a missing id fails at bind time.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ScheduleChooseDateActivity_ViewBinding implements Unbinder {
  private ScheduleChooseDateActivity target;

  /**
   * Held only so unbind can remove their listeners.
   */
  private View viewTbCancel;
  private View viewTbSure;
  private View viewContainer;

  @UiThread
  public ScheduleChooseDateActivity_ViewBinding(ScheduleChooseDateActivity target) {
    // Searches the whole window content by starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleChooseDateActivity_ViewBinding(final ScheduleChooseDateActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pickerYear = Utils.findRequiredViewAsType(source, R.id.picker_year, "field 'pickerYear'", NumberPicker.class);
    target.pickerMonth = Utils.findRequiredViewAsType(source, R.id.picker_month, "field 'pickerMonth'", NumberPicker.class);
    target.pickerDay = Utils.findRequiredViewAsType(source, R.id.picker_day, "field 'pickerDay'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.tb_cancel, "method 'onViewClicked'");
    viewTbCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_sure, "method 'onViewClicked'");
    viewTbSure = view;
    // Debouncing keeps a double tap on confirm from setting the result and finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
    viewContainer = view;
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
    ScheduleChooseDateActivity target = this.target;
    // A repeated unbind throws instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views and listeners lets the activity and its views be collected separately
    // after unbinding.
    target.tvTitle = null;
    target.pickerYear = null;
    target.pickerMonth = null;
    target.pickerDay = null;

    viewTbCancel.setOnClickListener(null);
    viewTbCancel = null;
    viewTbSure.setOnClickListener(null);
    viewTbSure = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
