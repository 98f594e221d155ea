/*
 * Binds ScheduleSetPriceActivity to its layout in ButterKnife's manner. The constructor finds the
 * price field and the save and container views, and forwards their clicks through debounced
 * listeners to onViewClicked. unbind clears them, and works once. A layout missing any of these
 * ids fails while binding.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ScheduleSetPriceActivity_ViewBinding implements Unbinder {
  private ScheduleSetPriceActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View viewTbSave;
  private View viewContainer;

  @UiThread
  public ScheduleSetPriceActivity_ViewBinding(ScheduleSetPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleSetPriceActivity_ViewBinding(final ScheduleSetPriceActivity target, View source) {
    this.target = target;

    View view;
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_save, "method 'onViewClicked'");
    viewTbSave = view;
    // Debouncing stops a fast double tap on save from sending the price twice.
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
    ScheduleSetPriceActivity target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;

    viewTbSave.setOnClickListener(null);
    viewTbSave = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
