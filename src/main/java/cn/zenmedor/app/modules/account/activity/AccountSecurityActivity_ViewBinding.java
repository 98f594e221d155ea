/*
 * Finds tvMobile under a root view and gives the back, change-password and bind-phone views one
 * debounced listener each, all forwarding to onViewClicked, which chooses the action by view id.
 * unbind undoes both steps. The one-argument constructor uses the window's decor view as the root,
 * so the content view must already be set.
 */
package cn.zenmedor.app.modules.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Binds AccountSecurityActivity's views and click handlers; unbind() clears them once.
 */
public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View viewIvBack;

  private View viewItemModifyPassword;

  private View viewItemBindPhone;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming "field 'tvMobile'" if the id is missing or the view is not a
    // TextView.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // The description string only appears in the failure message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept only so unbind can detach this listener later.
    viewIvBack = view;
    // A debounced listener drops a second tap that arrives while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_modify_password, "method 'onViewClicked'");
    viewItemModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_bind_phone, "method 'onViewClicked'");
    viewItemBindPhone = view;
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
    AccountSecurityActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that runs late on the activity must not read tvMobile.
    target.tvMobile = null;

    // Removing the listeners stops these views from calling into the finished activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewItemModifyPassword.setOnClickListener(null);
    viewItemModifyPassword = null;
    viewItemBindPhone.setOnClickListener(null);
    viewItemBindPhone = null;
  }
}
