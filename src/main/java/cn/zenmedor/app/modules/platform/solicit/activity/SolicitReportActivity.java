/*
 * Collects a report: the launching intent supplies the item id, its type and the reported user's
 * id. The user picks one of three categories from a popup, may add text, and submits through
 * SolicitReportPresenter. showReportResult shows a toast with the outcome and closes the screen
 * only on success. Tapping the container also closes it, and every close slides down with
 * bottom_out, matching the bottom_in used by SolicitAuthorSetActivity when it opens this screen.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.solicit.presenter.SolicitReportPresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitReportView;

import com.gyf.barlibrary.ImmersionBar;

public class SolicitReportActivity extends BaseCompatActivity<SolicitReportPresenter> implements SolicitReportView {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tb_report_state)
    TextView tbReportState;
    @BindView(R.id.tb_submit)
    TextView tbSubmit;

    /**
     * state is the chosen category, 0 until a popup item is picked.
     */
    int reportUserId, id, type, state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solicit_report;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false).keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras read as 0; type falls back to its own initial value of 0.
        id = getIntent().getIntExtra("id", 0);
        reportUserId = getIntent().getIntExtra("reportUserId", 0);
        type = getIntent().getIntExtra("type", type);
    }

    @Override
    protected void initData() {
        mPresenter = new SolicitReportPresenter(this);
    }

    @Override
    public void showReportResult(boolean success) {
        showToast(getString(success ? R.string.report_success : R.string.report_failed));
        // On failure the form stays open with its text so the user can resubmit.
        if (success) {
            hideSoftInputFromWindow();
            finish();
        }
    }

    @Override
    public void finish() {
        // Overridden so every exit path, including success and the container tap, plays the
        // slide-down animation.
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.container, R.id.tb_report_state, R.id.tb_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_report_state:
                showReportTypePopup(view);
                break;
            case R.id.tb_submit:
                submitReport();
                break;
            case R.id.container:
                hideSoftInputFromWindow();
                finish();
                break;
        }
    }

    private void submitReport() {
        // Blocks submission until a category has been picked.
        if (state <= 0) {
            showToast(getString(R.string.hint_solicit_switch_report_type));
            return;
        }

        // Guests report as user id 0. Content is trimmed, so whitespace-only text is sent empty.
        int userId = member == null ? 0 : member.solicitUserId;
        mPresenter.report(id, type, userId, reportUserId, state, etContent.getText().toString().trim());
    }

    private void showReportTypePopup(View view) {
        // Items are added without ids, so the listener matches by title; the three strings map to
        // states 1, 2 and 3 in menu order.
        PopupMenu popupMenu = new PopupMenu(this, view);
        Menu menu = popupMenu.getMenu();
        menu.add(getString(R.string.solicit_report_type1));
        menu.add(getString(R.string.solicit_report_type2));
        menu.add(getString(R.string.solicit_report_type3));
        // 按菜单标题确定举报类型
        popupMenu.setOnMenuItemClickListener(item -> {
            String title = item.getTitle().toString();
            if (getString(R.string.solicit_report_type1).equals(title)) {
                state = 1;
            } else if (getString(R.string.solicit_report_type2).equals(title)) {
                state = 2;
            } else if (getString(R.string.solicit_report_type3).equals(title)) {
                state = 3;
            }

            tbReportState.setText(title);
            return true;
        });
        popupMenu.show();
    }
}
