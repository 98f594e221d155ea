/*
 * Binds PersonalDataFragment's five annotated views from the source view and gives the publish
 * button a click listener that calls onViewClicked. Each lookup fails if its view is missing or of
 * the wrong type. The button view is kept in a field so unbind can remove its listener after
 * clearing the five fields, and a second unbind throws IllegalStateException.
 */
package cn.zenmedor.app.modules.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  private PersonalDataFragment target;

  private View view2131296315;

  @UiThread
  public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
    this.target = target;

    View view;
    target.layoutPersonalEmpty = Utils.findRequiredView(source, R.id.layout_personal_empty, "field 'layoutPersonalEmpty'");
    target.tvPersonalData = Utils.findRequiredViewAsType(source, R.id.tv_personal_data, "field 'tvPersonalData'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_right, "field 'btnPublishRight' and method 'onViewClicked'");
    target.btnPublishRight = Utils.castView(view, R.id.btn_publish_right, "field 'btnPublishRight'", Button.class);
    view2131296315 = view;
    // The debouncing listener guards against rapid repeated taps opening the editing screen more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPersonalEmpty = null;
    target.tvPersonalData = null;
    target.ivEmpty = null;
    target.tvTip = null;
    target.btnPublishRight = null;

    // Clearing the listener drops the anonymous class, which holds a reference to the fragment.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
