/*
 * Collects a new mobile number and SMS verification code for the logged-in member. initView reads
 * the member from the local database to prefill the number and supply its id. A send-code click
 * validates the number and passes it to MineProfileMobilePresenter, and the view callback
 * sendCodeFinish starts a 60-second countdown on the send button. The host reads both inputs
 * through getMobileAndCode, and onPause stops any running countdown.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.entity.MobileBean;
import cn.zenmedor.app.modules.mine.profile.presenter.MineProfileMobilePresenter;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MineSetMobileView;

public class ProfileSetMobileFragment extends BaseFragmentLazy<MineProfileMobilePresenter> implements MineSetMobileView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_send_code)
    TextView btSendCode;
    /**
     * Loaded in initView; sendCode reads its id, so initView must run before any send.
     */
    Member mMember;
    String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_profile_set_mobile;
    }

    @Override
    protected void initView() {
        //设置输入框提示语的字号
        SpannableString ss = new SpannableString(getString(R.string.input_mobile_hint));
        // getDimension returns pixels and the false flag marks the span size as pixels; the same
        // span object is applied to both hints.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMobile.setHint(ss);

        SpannableString ss1 = new SpannableString(getString(R.string.input_code_hint));
        ss1.setSpan(ass, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etCode.setHint(ss1);
        // Prefills the number only when the stored one is non-empty, so the hint stays visible
        // otherwise.
        mMember = MemberDaoHelper.queryLoginMember();
        if (!TextUtils.isEmpty(mMember.getMobile())) {
            etMobile.setText(mMember.getMobile());
        }
    }

    @Override
    protected void initData() {
        mPresenter = new MineProfileMobilePresenter(this);
        // Format string for the countdown label; setText reads it, so initData must run before a
        // countdown starts.
        verifycode = getString(R.string.get_verify_code);
    }

    @OnClick(R.id.bt_send_code)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_send_code) {
            sendCode();
        }
    }

    private void sendCode() {
        mobile = etMobile.getText().toString().trim();

        if ("".equals(mobile)) {
            showToast("请输入手机号码。");
            return;
        }
        // Only the length is checked: "1380013" (7 characters) is rejected, while any 11 or more
        // characters pass, digits or not.
        if (!"".equals(mobile) && mobile.length() < 11) {
            showToast("请输入正确的手机号码。");
            return;
        }
        mPresenter.sendSmsCode(mobile, (int) mMember.id);
    }

    @Override
    public void sendCodeFinish() {
        startTimer();
    }

    private CountDownTimer timer;

    private void startTimer() {
        // Fills the label before the first tick and disables the button, so no second code can be
        // requested during the count.
        setText(60L);
        btSendCode.setEnabled(false);
        // Counts 60000 ms in 1000 ms steps; onTick gets the ms left, so 42300 ms shows 42 by
        // integer division.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                setText(l / 1000);
            }

            @Override
            public void onFinish() {
                // Restores a different string, get_verify_code1, instead of the countdown format.
                btSendCode.setText(R.string.get_verify_code1);
                btSendCode.setEnabled(true);
            }
        };
        timer.start();
    }

    private String verifycode;

    private void setText(long mills) {
        Object[] objects = new Object[1];
        objects[0] = mills;
        // The count fills the single placeholder in the format string.
        String str = String.format(verifycode, objects);
        btSendCode.setText(str);
    }

    /**
     * Returns null after a toast when the number is empty, the number is shorter than 11
     * characters or the code is empty, so callers must check for null; the number is trimmed but
     * the code is not.
     */
    public MobileBean getMobileAndCode() {
        this.mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString();
        if (mobile == null || "".equals(mobile)) {
            showToast("请输入手机号码。");
            return null;
        }
        if (mobile != null && !"".equals(mobile) && mobile.length() < 11) {
            showToast("请输入正确的电话号码。");
            return null;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("输入验证码！");
            return null;
        }
        MobileBean mobileBean = new MobileBean();
        mobileBean.code = code;
        mobileBean.mobile = mobile;
        return mobileBean;
    }

    /**
     * Stops the ticks so the timer does not update the button while the page is paused, and gives
     * the button back, since onFinish never runs for a cancelled timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

}
