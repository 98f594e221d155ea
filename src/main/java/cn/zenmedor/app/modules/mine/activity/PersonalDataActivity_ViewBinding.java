/*
 * Connects PersonalDataActivity to its layout. Each annotated field is looked up in the view tree
 * and cast to its declared type. The close button and the next row also get click listeners, and
 * both listeners call the activity's single onViewClicked method. Those two clickable views are
 * kept in their own fields so that unbind can detach their listeners after it clears the
 * activity's fields. A binding can be unbound only once.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the binding as already cleared.
   */
  private PersonalDataActivity target;

  private View ibCloseClickView;
  private View llNextClickView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws with this description, so the layout must
    // contain every id bound in this constructor.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    ibCloseClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the earlier one is handled.
    // Both clickable views call the same onViewClicked, so the activity must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.btRelease = Utils.findRequiredViewAsType(source, R.id.bt_release, "field 'btRelease'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
    target.etPersonalData = Utils.findRequiredViewAsType(source, R.id.et_personal_data, "field 'etPersonalData'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.tvTitle = null;
    target.loadingProgress = null;
    target.btRelease = null;
    target.llNext = null;
    target.tvHint = null;
    target.tvTextLength = null;
    target.etPersonalData = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    ibCloseClickView.setOnClickListener(null);
    ibCloseClickView = null;
    llNextClickView.setOnClickListener(null);
    llNextClickView = null;
  }
}
