/*
 * Shows the logged-in member's mobile number and sends taps on two rows to the password and
 * phone-binding screens. showMobile runs once when the view is set up and again on every
 * MemberEvent, so a number bound on another screen appears here without reopening this one. member
 * and onMemberEvent come from BaseCompatActivity.
 */
package cn.zenmedor.app.modules.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.MemberEvent;

/**
 * Account security: change the password, bind a mobile number (the bound one is shown).
 */
public class AccountSecurityActivity extends BaseCompatActivity {
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showMobile();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onMemberEvent(MemberEvent event) {
        // The base handler runs before member is read, so any change it makes to member is what
        // gets shown.
        super.onMemberEvent(event);
        showMobile();
    }

    private void showMobile() {
        // A null member, a null number and an empty number all show an empty text.
        tvMobile.setText(member == null || TextUtils.isEmpty(member.getMobile()) ? "" : member.getMobile());
    }

    @OnClick({R.id.iv_back, R.id.item_modify_password, R.id.item_bind_phone})
    public void onViewClicked(View view) {
        // Each bound id has its own case; a click from any other view falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.item_bind_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
        }
    }
}
