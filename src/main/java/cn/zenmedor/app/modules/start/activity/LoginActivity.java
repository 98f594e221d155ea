/*
 * Lets a user sign in. initView fills the form from the saved member. The login button checks both
 * fields and passes them, with the remember choice, to LoginPresenter. The presenter answers
 * through showLoginResult, which hides the loading dialog and, on success, leaves the screen.
 */
package cn.zenmedor.app.modules.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.start.presenter.LoginPresenter;
import cn.zenmedor.app.modules.start.viewfeatures.LoginView;

/**
 * Login with user name and password. On success the screen closes, or with extra "isThisPage"
 * false (nothing left to return to) it opens the main screen.
 */
public class LoginActivity extends BaseCompatActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_remember_password)
    CheckBox cbRememberPassword;

    /**
     * Read once in initView, and an absent extra counts as true. Only callers that pass false get
     * the main screen opened after a successful login.
     */
    private boolean isThisPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isThisPage = getIntent().getBooleanExtra("isThisPage", true);
        // A member still saved (e.g. asked to log in again) fills the form; the password only if remembered.
        if (member != null) {
            etUserName.setText(member.userName);
            if (member.rememberPassword == 1) {
                etPassword.setText(member.password);
            }
        }
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this);
    }

    @OnClick({R.id.ib_close, R.id.bt_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        // The keyboard closes before the checks, so it is already down when a toast reports an
        // empty field.
        hideSoftInputFromWindow();
        // The user name is trimmed, so a name of only spaces counts as empty. The password is
        // taken exactly as typed, so spaces around it are part of it.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            // Only showLoginResult hides this dialog again, after a failure as well as after a
            // success.
            showAppLoadingDialog(false);
            mPresenter.login(userName, password, cbRememberPassword.isChecked());
        }
    }

    @Override
    public void showLoginResult(boolean isSuccess) {
        hideAppLoadingDialog();
        // On failure nothing else happens here, and the form stays open for another try.
        if (isSuccess) {
            if (!isThisPage) {
                // With CLEAR_TOP, a MainActivity already in the task has the activities above it
                // closed instead of gaining another copy on top.
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            finish();
        }
    }
}
