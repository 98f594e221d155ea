/*
 * Signs a user up. The send-code button asks RegisterPresenter for an SMS code, and a successful
 * sendCode answer starts a 60-second countdown on that button. The register button checks all four
 * fields and passes them on, and a successful register answer closes the screen. The countdown
 * timer is the only state shared between these callbacks, and onDestroy cancels it.
 */
package cn.zenmedor.app.modules.start.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.start.presenter.RegisterPresenter;
import cn.zenmedor.app.modules.start.viewfeatures.RegisterView;

/**
 * Registration with mobile, SMS code, password and nickname; closes when the server accepts it.
 */
public class RegisterActivity extends BaseCompatActivity<RegisterPresenter> implements RegisterView {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_send_code)
    TextView btSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    /**
     * Null until the first successful code request; each success replaces it with a new timer.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        mPresenter = new RegisterPresenter(this);
    }

    @OnClick({R.id.ib_back, R.id.bt_send_code, R.id.bt_register})
    public void onViewClicked(View view) {
        // Read on every tap, back included. Only the length is checked, so any entry of 11 or more
        // characters passes and a 10-character entry fails.
        String mobile = etMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.bt_send_code:
                if (mobile.length() < 11) {
                    showToast("请输入正确的手机号码。");
                } else {
                    // Passes the fixed tag "register" along with the number; the answer arrives in
                    // sendCode.
                    mPresenter.sendCode(mobile, "register");
                }
                break;
            case R.id.bt_register:
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString();
                String nickName = etNickname.getText().toString().trim();
                // Any failing field gives the same toast. The password is untrimmed, while the
                // other three are trimmed before checking.
                if (mobile.length() < 11 || TextUtils.isEmpty(code) || TextUtils.isEmpty(password) || TextUtils.isEmpty(nickName)) {
                    showToast("请填写手机号、验证码、密码和昵称");
                } else {
                    hideSoftInputFromWindow();
                    mPresenter.register(mobile, password, nickName, code);
                }
                break;
        }
    }

    @Override
    public void sendCode(boolean isSuccess, String message) {
        // The presenter's message is shown whether the request worked or not.
        showToast(message);
        if (isSuccess) {
            // Disabled so no second code can be requested during the countdown; only onFinish
            // enables it again.
            btSendCode.setEnabled(false);
            // Runs 60,000 ms in total, with a tick about every 1,000 ms.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division, e.g. 59,987 ms shows 59.
                    btSendCode.setText(getString(R.string.get_verify_code, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    btSendCode.setText(R.string.get_verify_code1);
                    btSendCode.setEnabled(true);
                }
            }.start();
        }
    }

    @Override
    public void register(boolean isSuccess, String message) {
        showToast(message);
        if (isSuccess) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Still null if no code was ever sent successfully.
        if (timer != null) {
            // Cancelling stops later onTick and onFinish calls from touching the button after the
            // screen has gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
