/*
 * Collects a mobile number and an SMS code and sends them through BindPhonePresenter. When binding
 * succeeds, it stores the number on the saved member and broadcasts it. Send-code results come
 * back through showCode, which starts a 60-second countdown only on success. Bind results come
 * back through showResult. The number is copied into the mobile field when bind is tapped, so
 * showResult saves exactly what was submitted even if the text box changes afterwards.
 */
package cn.zenmedor.app.modules.account.activity;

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
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.presenter.BindPhonePresenter;
import cn.zenmedor.app.modules.account.viewfeatures.BindPhoneView;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a mobile number to the logged-in member with an SMS code; the saved member gets the number.
 */
public class BindPhoneActivity extends BaseCompatActivity<BindPhonePresenter> implements BindPhoneView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_send_code)
    TextView btSendCode;

    private CountDownTimer timer;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Prefills the box with the currently bound number, if there is one.
        if (member != null && !TextUtils.isEmpty(member.getMobile())) {
            etMobile.setText(member.getMobile());
        }
    }

    @Override
    protected void initData() {
        // Click handlers use mPresenter, so it has to exist before any tap is handled.
        mPresenter = new BindPhonePresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.bt_send_code, R.id.bt_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_send_code:
                // Only an empty box is rejected; spaces alone pass this check and are trimmed to
                // an empty string before sending.
                if (TextUtils.isEmpty(etMobile.getText())) {
                    showToast(getString(R.string.input_mobile_hint));
                    return;
                }
                mPresenter.sendSmsCode(etMobile.getText().toString().trim());
                break;
            case R.id.bt_bind:
                if (TextUtils.isEmpty(etMobile.getText()) || TextUtils.isEmpty(etCode.getText())) {
                    // When both boxes are empty, the mobile hint is shown because it is checked
                    // first.
                    showToast(getString(TextUtils.isEmpty(etMobile.getText()) ? R.string.input_mobile_hint : R.string.input_code_hint));
                    return;
                }
                // Held in a field because showResult runs later and needs the submitted number.
                mobile = etMobile.getText().toString().trim();
                mPresenter.bindMobile(mobile, etCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showLoadingView(boolean active, String tip) {
        // Hiding the dialog also toasts tip, so the caller reports a result message through the
        // same call.
        if (active) {
            showAppLoadingDialog(false);
        } else {
            hideAppLoadingDialog();
            showToast(tip);
        }
    }

    @Override
    public void showCode(String code, boolean success) {
        // The message is shown on both success and failure; only success starts the countdown.
        showToast(code);
        if (!success) {
            return;
        }
        // Disabled so no new request can be sent until onFinish enables it again.
        btSendCode.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 400 ms left shows 59.
                btSendCode.setText(getString(R.string.get_verify_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btSendCode.setText(R.string.get_verify_code1);
                btSendCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void showResult(String result, boolean success) {
        // The dialog is closed whatever the result was.
        hideAppLoadingDialog();
        showToast(result);
        // On failure, or with no member, the screen stays open so the user can try again.
        if (success && member != null) {
            member.mobile = mobile;
            // The member is saved before the event is posted, and the event carries this same
            // member object.
            MemberDaoHelper.updateLoginMember(member);
            MemberEvent event = new MemberEvent();
            event.member = member;
            // A screen such as AccountSecurityActivity handles MemberEvent in onMemberEvent and
            // redraws the number.
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // timer stays null if no code was ever sent successfully; cancelling it stops ticks from
        // writing to btSendCode after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
