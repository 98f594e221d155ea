/*
 * Final step of resetting a forgotten password. next() checks the new password and sends it,
 * together with the phone number and code held in ForgetPasswordActivity's AccountEntity, to
 * ForgetPasswordPresenter. The presenter answers through showResult, which toasts the message and
 * resets the loading state. On success it also asks AppManager to finish all activities and then
 * opens LoginActivity. The eye icon toggles password visibility, using the view's string tag as
 * its state.
 */
package cn.zenmedor.app.modules.account.fragment;

import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.AppManager;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.account.activity.ForgetPasswordActivity;
import cn.zenmedor.app.modules.account.entity.AccountEntity;
import cn.zenmedor.app.modules.account.presenter.ForgetPasswordPresenter;
import cn.zenmedor.app.modules.account.viewfeatures.ForgetPasswordView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

public class InputNewPasswordByPhoneFragment extends BaseFragmentLazy<ForgetPasswordPresenter> implements ForgetPasswordView {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_new_password_tips)
    TextView tvNewPasswordTips;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_view_eye)
    ImageView ivViewEye;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_new_password;
    }

    @Override
    protected void initView() {
        SpannableString ss = new SpannableString(getString(R.string.input_new_password));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);//设置字体大小 false表示单位是px
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPassword.setHint(ss);
    }

    @Override
    protected void initData() {
        // Only the presenter is created here; this flow identifies the account by phone and code,
        // so no member is loaded.
        mPresenter = new ForgetPasswordPresenter(this);
    }

    public void next() {
        // The text is not trimmed before it is sent; only the length check trims, so " abc123 "
        // passes with six characters and is submitted with its spaces.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
            return;
        }

        // After trimming, "12345" is five characters and is rejected before any request.
        if (password.trim().length() < 6) {
            showToast("\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u6570\u5b57\u6216\u5b57\u6bcd\u5bc6\u7801");
            return;
        }

        // getActivity() must be a ForgetPasswordActivity whose entity already holds the phone
        // number and code, or the cast or field reads fail.
        AccountEntity accountEntity = ((ForgetPasswordActivity) getActivity()).getAccountEntity();
        mPresenter.getResetPassword(accountEntity.phone, accountEntity.code, password);
        ((ForgetPasswordActivity) getActivity()).showLoading(true, "\u6b63\u5728\u6539\u5bc6\u7801...");
    }

    @Override
    public void showCode(String message, boolean success) {

    }

    @Override
    public void showResult(String message, boolean success) {
        // On failure only the toast and the loading reset run, which leaves the user on this step
        // to try again.
        showToast(message);
        ((ForgetPasswordActivity) getActivity()).showLoading(false, "\u4e0b\u4e00\u6b65");
        if (success) {
            // All activities are finished before LoginActivity is started, so the new login screen
            // is not among those closed here.
            AppManager.getInstance().finishAllActivity();
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.iv_view_eye)
    public void onViewClicked() {
        // The tag must be "1" (hidden, so this tap reveals) or "0" (shown, so this tap hides); any
        // other text makes parsing throw.
        int eyeStatus = Integer.valueOf((String) ivViewEye.getTag());
        if (eyeStatus == 1) {//显示密码
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivViewEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
            ivViewEye.setTag("0");
        }
        // eyeStatus was read before the first branch changed the tag, so only one branch runs per
        // tap.
        if (eyeStatus == 0) {//隐藏密码
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivViewEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_eye));
            ivViewEye.setTag("1");
        }
    }
}
