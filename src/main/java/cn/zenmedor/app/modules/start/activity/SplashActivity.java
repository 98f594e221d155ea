/*
 * Acts as the starting screen. If a member is saved, initData asks SplashPresenter to log in with
 * that member's stored name, password and remember flag, and showLoginResult moves on whatever the
 * result. With no member it moves on at once. goToMain opens the main screen, passes along any
 * "bundle_notification_im" bundle, and closes this screen.
 */
package cn.zenmedor.app.modules.start.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.start.presenter.SplashPresenter;
import cn.zenmedor.app.modules.start.viewfeatures.SplashView;

/**
 * The launcher: logs the saved member in again, then opens the main screen either way, handing on
 * the notification bundle it was started with.
 */
public class SplashActivity extends BaseCompatActivity<SplashPresenter> implements SplashView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        mPresenter = new SplashPresenter(this);
        if (member != null) {
            mPresenter.login(member.userName, member.password, member.rememberPassword);
        } else {
            goToMain();
        }
    }

    @Override
    public void showLoginResult(boolean isSuccess) {
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = getIntent().getBundleExtra("bundle_notification_im");
        if (bundle != null) {
            intent.putExtra("bundle_notification_im", bundle);
        }
        startActivity(intent);
        // Closing here means back from the main screen does not return to this screen.
        finish();
    }
}
