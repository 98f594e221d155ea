/*
 * Settings screen that sends feedback, shows the installed version, checks for and installs an
 * update, and logs out. Clicks go through onViewClicked to two presenters: SettingPresenter
 * handles the version check, the APK download and logout, and FeedBackPresenter sends feedback.
 * Results come back through the SettingView and FeedBackView callbacks. hasNewVersion opens a
 * confirm dialog whose positive button starts the download, updateProgress drives the bar, and
 * downLoad hands the finished file to the system installer.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.mine.presenter.FeedBackPresenter;
import cn.zenmedor.app.modules.mine.presenter.SettingPresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.FeedBackView;
import cn.zenmedor.app.modules.mine.viewfeatures.SettingView;
import cn.zenmedor.app.modules.start.entity.VersionInfo;
import cn.zenmedor.app.utils.VersionUtil;

import java.io.File;

/**
 * Settings: feedback, the app version with an update check (download and install), and logout.
 */
public class SettingActivity extends BaseCompatActivity<SettingPresenter> implements SettingView, FeedBackView {
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Second presenter, separate from mPresenter, so this activity has to detach it itself in
     * onDestroy.
     */
    private FeedBackPresenter feedBackPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvVersion.setText(VersionUtil.getVerName(this));
        // The logout entry is shown only when a member is present at initView.
        tvLogout.setVisibility(member == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        mPresenter = new SettingPresenter(this, this);
        feedBackPresenter = new FeedBackPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_feedback_submit, R.id.item_check_update, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback_submit:
                // Feedback needs a member id, so a missing member goes to login, while a blank or
                // all-space text is ignored with no message.
                if (member == null) {
                    goToLogin();
                } else if (!TextUtils.isEmpty(etFeedback.getText().toString().trim())) {
                    feedBackPresenter.feedBackSuggestion(etFeedback.getText().toString().trim(), member.getId());
                }
                break;
            case R.id.item_check_update:
                mPresenter.checkVersion();
                break;
            case R.id.tv_logout:
                mPresenter.logOut(member.signature);
                break;
        }
    }

    @Override
    public void isFeedBack(boolean result, String message) {
        showToast(message);
        if (result) {
            etFeedback.setText("");
        }
    }

    @Override
    public void hasNewVersion(boolean result, VersionInfo latestVersionInfo) {
        if (!result) {
            // When there is no newer version, a toast says the app is already up to date and no
            // dialog opens.
            showToast("已是最新版本");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(latestVersionInfo.name)
                .setMessage(latestVersionInfo.desc)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // The bar is made visible before the download starts so updateProgress has
                    // something to drive, and the file goes into this app's external Downloads
                    // directory.
                    progressBar.setVisibility(View.VISIBLE);
                    mPresenter.downApk(latestVersionInfo.value, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                })
                .show();
    }

    @Override
    public void updateProgress(int realProgress) {
        progressBar.setProgress(realProgress);
    }

    @Override
    public void downLoad(boolean success, File file) {
        // The bar is hidden on failure too; a failed download ends here without any message.
        progressBar.setVisibility(View.GONE);
        if (!success) {
            return;
        }
        // The APK is shared as a FileProvider content URI with a temporary read grant, since the
        // installer runs in another process. getUriForFile throws IllegalArgumentException when
        // the authority or the file's folder isn't covered by the provider's setup.
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, "cn.zenmedor.app.fileProvider", file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    @Override
    public void isLogOut() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // feedBackPresenter is not mPresenter, so it is detached here, before the base class's
        // onDestroy runs.
        feedBackPresenter.detach();
        super.onDestroy();
    }
}
