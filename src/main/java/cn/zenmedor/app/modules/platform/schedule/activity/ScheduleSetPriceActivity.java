/*
 * Takes a price as text and submits it through ScheduleSetPricePresenter for the current member.
 * The save click checks only that the trimmed text is not empty and passes it on as a string. The
 * presenter reports back through showSetPriceResult, which on success returns RESULT_OK and closes
 * the screen.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.schedule.presenter.ScheduleSetPricePresenter;
import cn.zenmedor.app.modules.platform.schedule.viewfeatures.ScheduleSetPriceView;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 设置档期费用
 */
public class ScheduleSetPriceActivity extends BaseCompatActivity<ScheduleSetPricePresenter> implements ScheduleSetPriceView {

    @BindView(R.id.et_price)
    EditText etPrice;

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .keyboardEnable(false);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_set_price;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        mPresenter = new ScheduleSetPricePresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, whether from tapping the container or after a save, plays bottom_out as the
        // exit animation.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    public void showSetPriceResult(boolean isSuccess) {
        // A failed save keeps the screen and the typed price, so the user can retry.
        if (isSuccess) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @OnClick({R.id.container, R.id.tb_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container:
                finish();
                break;
            case R.id.tb_save:
                String price = etPrice.getText().toString().trim();
                // Only emptiness is checked here; input of only whitespace counts as empty because
                // of the trim.
                if (TextUtils.isEmpty(price)) {
                    showToast(getString(R.string.input_money));
                    return;
                }
                // With no member, user id 0 is sent.
                mPresenter.setPrice(member == null ? 0 : member.solicitUserId, price);
                break;
        }
    }
}
