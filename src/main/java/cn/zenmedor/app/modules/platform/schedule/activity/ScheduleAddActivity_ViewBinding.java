/*
 * Connects ScheduleAddActivity to its layout in ButterKnife's usual way. The constructor looks up
 * the three input views and the four clickable views by id and routes every click to
 * onViewClicked; unbind releases them all. Every lookup is required, so a layout missing any of
 * these ids fails while binding, not later with a null field.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ScheduleAddActivity_ViewBinding implements Unbinder {
  private ScheduleAddActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewContainerStartTime;
  private View viewContainerEndTime;
  private View viewTbSave;
  private View viewContainer;

  @UiThread
  public ScheduleAddActivity_ViewBinding(ScheduleAddActivity target) {
    // Starting at the window's decor view lets the lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleAddActivity_ViewBinding(final ScheduleAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.container_start_time, "method 'onViewClicked'");
    viewContainerStartTime = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap cannot open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_end_time, "method 'onViewClicked'");
    viewContainerEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_save, "method 'onViewClicked'");
    viewTbSave = view;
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
    ScheduleAddActivity target = this.target;
    // unbind works only once; a second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and removing the listeners drops the references between views
    // and activity in both directions, so neither keeps the other alive after unbinding.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etContent = null;

    viewContainerStartTime.setOnClickListener(null);
    viewContainerStartTime = null;
    viewContainerEndTime.setOnClickListener(null);
    viewContainerEndTime = null;
    viewTbSave.setOnClickListener(null);
    viewTbSave = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
