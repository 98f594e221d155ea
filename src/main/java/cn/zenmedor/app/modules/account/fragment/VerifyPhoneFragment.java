/*
 * Runs the phone-verification step of a password reset inside ForgetPasswordActivity. It validates
 * the entered mobile number and asks ForgetPasswordPresenter to send an SMS code, then submits the
 * number and code for checking. The presenter answers through showCode and showResult, which drive
 * the host activity's loading indicator and page switch. A 60-second CountDownTimer disables the
 * send button between requests and is cancelled when the check succeeds or the view is destroyed.
 * initData must run before sendCode or next, since it creates the presenter both of them call.
 */
package cn.zenmedor.app.modules.account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.account.activity.ForgetPasswordActivity;
import cn.zenmedor.app.modules.account.entity.AccountEntity;
import cn.zenmedor.app.modules.account.presenter.ForgetPasswordPresenter;
import cn.zenmedor.app.modules.account.viewfeatures.ForgetPasswordView;

public class VerifyPhoneFragment extends BaseFragmentLazy<ForgetPasswordPresenter> implements ForgetPasswordView {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_phone_tips)
    TextView tvPhoneTips;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_send_code)
    TextView btSendCode;

    /**
     * Format string read from get_verify_code; setText fills it with the seconds left.
     */
    private String verifiable;
    private CountDownTimer timer;
    private String phone;
    private String mobile;
    /**
     * Built by next, and handed to the activity in showResult only when the check succeeds.
     */
    AccountEntity accountEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_phone;
    }

    @Override
    protected void initView() {
        verifiable = getString(R.string.get_verify_code);
        SpannableString ss = new SpannableString(getString(R.string.input_mobile_hint));
        // getDimension returns pixels, so the dip flag is false. The same span object sizes both
        // hints independently of the typed text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMobile.setHint(ss);

        ss = new SpannableString(getString(R.string.input_code_hint));
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etCode.setHint(ss);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // With no arguments, phone becomes empty. A bundle without the key yields null, which
        // initData also treats as empty through TextUtils.isEmpty.
        phone = bundle == null ? "" : bundle.getString("phone");
    }

    @Override
    protected void initData() {
        mPresenter = new ForgetPasswordPresenter(this);
        // A preset number is shown read-only, so a code can be requested only for that number.
        if (!TextUtils.isEmpty(phone)) {
            etMobile.setText(String.valueOf(phone));
            etMobile.setEnabled(false);
        }
    }

    private void sendCode() {
        this.hideSoftInputFromWindow();
        mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码。");
        } else if (mobile != null && !"".equals(mobile) && mobile.length() < 11) {
            showToast("请输入正确的手机号码。");
        } else {
            ((ForgetPasswordActivity) getActivity()).showLoading(true, "正在获取验证码...");
            mPresenter.getCode(mobile);
        }
    }

    private void startTimer() {
        // Sets the label before the timer runs and disables the button for the whole countdown.
        setText(60);
        btSendCode.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by integer division; for example, 42700 ms left shows 42.
                setText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Restores a separate label, get_verify_code1, rather than the countdown format.
                btSendCode.setText(R.string.get_verify_code1);
                btSendCode.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * The argument is a count of seconds. If formatting throws, the exception is printed and the
     * button keeps its previous text.
     */
    private void setText(long millisUntilFinished) {
        try {
            String code = String.format(verifiable, millisUntilFinished);
            btSendCode.setText(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCode(String msg, boolean isNext) {
        showToast(msg);
        ((ForgetPasswordActivity) getActivity()).showLoading(false, "下一步");
        startTimer();
    }

    @Override
    public void showResult(String msg, boolean isNext) {
        ((ForgetPasswordActivity) mActivity).switchPage(isNext, msg);
        if(isNext) {
            ((ForgetPasswordActivity) mActivity).showLoading(false, "完成");
            ((ForgetPasswordActivity) mActivity).setAccountEntity(accountEntity);
            if (timer != null) {
                timer.cancel();
            }
        } else {
            ((ForgetPasswordActivity) mActivity).showLoading(false, "验证码错误");
        }
    }

    @OnClick(R.id.bt_send_code)
    public void onViewClicked() {
        sendCode();
    }

    /**
     * Returns true only when validation passes and a check request has gone out; whether the code
     * is valid arrives later through showResult.
     */
    public boolean next() {
        mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString();
        if (mobile == null || "".equals(mobile)) {
            showToast("请输入手机号码。");
            return false;
        } else if (mobile != null && !"".equals(mobile) && mobile.length() < 11) {
            showToast("请输入正确的电话号码");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            showToast("输入验证码！");
            return false;
        } else {
            // Captured before the request, so showResult can hand these exact values to the
            // activity.
            accountEntity = new AccountEntity();
            accountEntity.code = code;
            accountEntity.phone = mobile;
            ((ForgetPasswordActivity) getActivity()).showLoading(true, "校验中...");
            mPresenter.getCheckCode(mobile, code);
            return true;
        }
    }

    //隐藏键盘
    protected void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops tick callbacks once the fragment's view is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
