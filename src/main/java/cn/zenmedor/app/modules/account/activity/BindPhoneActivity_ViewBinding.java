/*
 * Looks up BindPhoneActivity's two edit fields and its send-code button from a root view, wires
 * the back, send-code and bind views to onViewClicked, and undoes all of this in unbind. By
 * default the root is the window's decor view. Each view with a listener is kept in a field so
 * unbind can detach it. Setting target to null marks the binding as cleared.
 */
package cn.zenmedor.app.modules.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Binds BindPhoneActivity's views and click handlers; unbind() clears them once.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View viewBtSendCode;

  private View viewIvBack;

  private View viewBtBind;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // bt_send_code is both a field and a click target, so it is found once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onViewClicked'");
    target.btSendCode = Utils.castView(view, R.id.bt_send_code, "field 'btSendCode'", TextView.class);
    viewBtSendCode = view;
    // Debounced, so a quick double tap on send-code is less likely to send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method; onViewClicked tells them apart by view id.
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
    view = Utils.findRequiredView(source, R.id.bt_bind, "method 'onViewClicked'");
    viewBtBind = view;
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
    BindPhoneActivity target = this.target;
    // Calling unbind a second time throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any later callback that touches them
    // would fail.
    target.etMobile = null;
    target.etCode = null;
    target.btSendCode = null;

    // Detaching the listeners keeps these views from calling back into the activity.
    viewBtSendCode.setOnClickListener(null);
    viewBtSendCode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtBind.setOnClickListener(null);
    viewBtBind = null;
  }
}
