/*
 * Connects LoginActivity's layout to its code. The three form views go into the activity's fields,
 * and taps on close, login and register all go to onViewClicked, which switches on the view id.
 * The activity has no fields for these three buttons, so they are kept here only for unbind to
 * detach their listeners. unbind also clears the form fields and can run only once.
 */
package cn.zenmedor.app.modules.start.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ibCloseView;

  private View btLoginView;

  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbRememberPassword = Utils.findRequiredViewAsType(source, R.id.cb_remember_password, "field 'cbRememberPassword'", CheckBox.class);
    // This view is bound to a method only, so it is never cast. A missing id still throws, naming
    // the method.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onViewClicked'");
    ibCloseView = view;
    // Debounced: a second tap arriving before the main thread re-enables clicks is dropped, which
    // keeps a double tap on login from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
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
    LoginActivity target = this.target;
    // A repeated unbind throws, since the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.cbRememberPassword = null;

    // Removing each listener releases its hold on the activity, so the buttons no longer call
    // onViewClicked.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
