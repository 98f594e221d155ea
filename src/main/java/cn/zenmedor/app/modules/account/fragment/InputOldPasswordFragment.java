/*
 * First step of changing a password while logged in. next() checks the entered current password
 * locally, asks OldPasswordPresenter to verify it for the logged-in member, and keeps it in a new
 * AccountEntity. When the presenter calls showResult, ModifyPasswordActivity is asked to switch
 * pages using the success flag. On success it also receives the entity, so the next fragment can
 * send the old password together with the new one. The eye icon toggles visibility through the
 * view's string tag.
 */
package cn.zenmedor.app.modules.account.fragment;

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
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.activity.ModifyPasswordActivity;
import cn.zenmedor.app.modules.account.entity.AccountEntity;
import cn.zenmedor.app.modules.account.presenter.OldPasswordPresenter;
import cn.zenmedor.app.modules.account.viewfeatures.OldPasswordView;
import cn.zenmedor.app.modules.main.entity.Member;

public class InputOldPasswordFragment extends BaseFragmentLazy<OldPasswordPresenter> implements OldPasswordView {

    /**
     * Loaded in initData; next() reads its id for the check request, so initData must have run and
     * found a member first.
     */
    Member mMember;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_old_password)
    TextView tvOldPassword;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.iv_view_eye)
    ImageView ivViewEye;
    /**
     * Built in next() and handed to the activity only after the server confirms the password.
     */
    private AccountEntity accountEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_old_password;
    }


    @Override
    protected void initView() {
        SpannableString ss = new SpannableString(getString(R.string.input_old_password));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);//设置字体大小 false表示单位是px
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etOldPassword.setHint(ss);
    }

    @Override
    protected void initData() {
        mPresenter = new OldPasswordPresenter(this);
        mMember = MemberDaoHelper.queryLoginMember();
    }

    /**
     * Returning true means only that the local checks passed and a request was sent; whether the
     * password is correct arrives later in showResult.
     */
    public boolean next() {
        // Holds the trimmed current password typed into the field.
        String accountNumber = etOldPassword.getText().toString().trim();

        if (TextUtils.isEmpty(accountNumber)) {
            showToast("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
            return false;
        }

        // For example, "abc12" has five characters and is rejected without a request.
        if (accountNumber.trim().length() < 6) {
            showToast("\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u6570\u5b57\u6216\u5b57\u6bcd\u5bc6\u7801");
            return false;
        }

        // The id is narrowed to int; the activity's loading state is shown only after the request
        // is issued.
        mPresenter.getCheckPassword((int) mMember.getId(), accountNumber);
        ((ModifyPasswordActivity) mActivity).showLoading(true, "\u9a8c\u8bc1\u5bc6\u7801\u4e2d...");

        // A new entity is created on each attempt, so a retry after a wrong password replaces the
        // earlier value.
        accountEntity = new AccountEntity();
        accountEntity.oldPassword = accountNumber;
        return true;
    }

    @Override
    public void showCode(String message, boolean success) {

    }

    @Override
    public void showResult(String message, boolean success) {
        ((ModifyPasswordActivity) mActivity).switchPage(success, message);
        // switchPage runs for both outcomes with the success flag and message, before the loading
        // state is reset.
        if (success) {
            ((ModifyPasswordActivity) mActivity).showLoading(false, "\u5b8c\u6210");
            ((ModifyPasswordActivity) mActivity).setAccountEntity(accountEntity);
        } else {
            ((ModifyPasswordActivity) mActivity).showLoading(false, "\u5bc6\u7801\u9519\u8bef");
        }

    }

    @OnClick(R.id.iv_view_eye)
    public void onViewClicked() {
        // The tag must be "1" (hidden, so this tap reveals) or "0" (shown, so this tap hides); any
        // other text makes parsing throw.
        int eyeStatus = Integer.valueOf((String) ivViewEye.getTag());
        if (eyeStatus == 1) {//显示密码
            etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivViewEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
            ivViewEye.setTag("0");
        }
        // eyeStatus is a local read before any change, so after the first branch sets the tag to
        // "0" this branch still does not run.
        if (eyeStatus == 0) {//隐藏密码
            etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivViewEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_eye));
            ivViewEye.setTag("1");
        }
    }
}
