/*
 * Connects RegisterActivity's layout to its code. Four text fields and the send-code button go
 * into the activity's fields, and taps on back, send-code and register go to the single
 * onViewClicked. The send-code view is both a field and a click target, so it is cast to TextView
 * and also given a listener. unbind clears the five fields, detaches the three listeners, and can
 * run only once.
 */
package cn.zenmedor.app.modules.start.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings are already cleared.
   */
  private RegisterActivity target;

  private View ibBackView;

  private View btSendCodeView;

  private View btRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Found as a plain View first so the same reference gets the listener. castView then fails if
    // this id in the layout is not a TextView.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onViewClicked'");
    target.btSendCode = Utils.castView(view, R.id.bt_send_code, "field 'btSendCode'", TextView.class);
    btSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // Bound to a method only, so this view is not cast. A missing id still throws, naming the
    // method.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClicked'");
    btRegisterView = view;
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
    RegisterActivity target = this.target;
    // A repeated unbind throws, since the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.btSendCode = null;
    target.etPassword = null;
    target.etNickname = null;

    // Removing each listener releases its reference to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btSendCodeView.setOnClickListener(null);
    btSendCodeView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
  }
}
