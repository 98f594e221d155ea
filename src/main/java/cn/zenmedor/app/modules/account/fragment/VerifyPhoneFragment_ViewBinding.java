/*
 * Connects VerifyPhoneFragment's views and its send-code click for ButterKnife. The constructor
 * looks up each required view in the inflated layout and assigns it to the fragment's fields, and
 * unbind sets those fields back to null. unbind works once; a second call throws
 * IllegalStateException.
 */
package cn.zenmedor.app.modules.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class VerifyPhoneFragment_ViewBinding implements Unbinder {
  private VerifyPhoneFragment target;

  private View btSendCodeView;

  @UiThread
  public VerifyPhoneFragment_ViewBinding(final VerifyPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_tips, "field 'tvPhoneTips'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The send button is both a field and a click source, so the raw view is kept here to remove
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onViewClicked'");
    target.btSendCode = Utils.castView(view, R.id.bt_send_code, "field 'btSendCode'", TextView.class);
    btSendCodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked and
    // sendCode.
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
    VerifyPhoneFragment target = this.target;
    // target is cleared first, so a repeated unbind fails at this check instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvPhoneTips = null;
    target.etMobile = null;
    target.tvCodeTips = null;
    target.etCode = null;
    target.btSendCode = null;

    btSendCodeView.setOnClickListener(null);
    btSendCodeView = null;
  }
}
