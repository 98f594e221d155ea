/*
 * Collects a schedule entry made of a start date, an end date and free text, then hands them with
 * a computed day count to ScheduleAddPresenter. Each date comes from ScheduleChooseDateActivity,
 * launched for a result. onActivityResult stores the 1-based year, month and day in the int fields
 * and shows them as text. Choosing a start date clears any end date, and the end picker receives
 * the start as its lowest choice. After a successful save the presenter calls
 * showAddScheduleResult, which returns RESULT_OK and closes the screen.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.schedule.presenter.ScheduleAddPresenter;
import cn.zenmedor.app.modules.platform.schedule.viewfeatures.ScheduleAddView;
import cn.zenmedor.app.utils.CommonUtil;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Calendar;

/**
 * 添加档期
 */
public class ScheduleAddActivity extends BaseCompatActivity<ScheduleAddPresenter> implements ScheduleAddView {

    /**
     * Request codes that tell the two picker results apart in onActivityResult; they only need to
     * differ from each other.
     */
    final int REQUEST_START_DATE = 0x29;
    final int REQUEST_END_TIME = 0x2a;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * 1-based date parts copied from picker results. A 0 in any part means that date has not been
     * chosen yet, and the click and save checks rely on that.
     */
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;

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
        return R.layout.activity_schedule_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        mPresenter = new ScheduleAddPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passes 0 as the enter animation and R.anim.bottom_out as the exit animation on every
        // close, including the one after a successful save.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.container_start_time, R.id.container_end_time, R.id.tb_save, R.id.container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container_start_time:
                startActivityForResult(new Intent(this, ScheduleChooseDateActivity.class)
                        .putExtra("title", getString(R.string.please_choose_start_time)), REQUEST_START_DATE);
                break;
            case R.id.container_end_time:
                // The end picker needs the start date as its lower bound, so it cannot open before
                // a start is chosen.
                if (startYear == 0 || startMonth == 0 || startDay == 0) {
                    showToast(getString(R.string.please_choose_start_time));
                    return;
                }
                startActivityForResult(new Intent(this, ScheduleChooseDateActivity.class)
                        .putExtra("title", getString(R.string.please_choose_end_time))
                        .putExtra("startYear", startYear)
                        .putExtra("startMonth", startMonth - 1)
                        .putExtra("startDay", startDay), REQUEST_END_TIME);
                break;
            case R.id.tb_save:
                saveSchedule();
                break;
            case R.id.container:
                finish();
                break;
        }
    }

    private void saveSchedule() {
        // Checks both the ints and the shown text. The text is cleared together with the end
        // fields, so an empty value in either means the date must be chosen again.
        if (startYear == 0 || startMonth == 0 || startDay == 0 || TextUtils.isEmpty(tvStartTime.getText().toString())) {
            showToast(getString(R.string.please_choose_start_time));
            return;
        }

        if (endYear == 0 || endMonth == 0 || endDay == 0 || TextUtils.isEmpty(tvEndTime.getText().toString())) {
            showToast(getString(R.string.please_choose_end_time));
            return;
        }
        // With no member, the request goes out with user id 0. The dates are sent as their
        // displayed text, with the inclusive day count and the trimmed note.
        mPresenter.addSchedule(member == null ? 0 : member.solicitUserId,
                tvStartTime.getText().toString(),
                tvEndTime.getText().toString(),
                calcDays(),
                etContent.getText().toString().trim());
    }

    /**
     * Inclusive day count. Both dates keep the current time of day; rounding absorbs the hour a
     * daylight-saving change adds or removes. Calendar.MONTH is 0-based, hence the -1. Start on
     * the 5th and end on the 7th of one month gives 172800000 / 86400000 + 1 = 3.
     */
    private long calcDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DATE, startDay);
        long timeStart = calendar.getTimeInMillis();

        calendar.set(Calendar.YEAR, endYear);
        calendar.set(Calendar.MONTH, endMonth - 1);
        calendar.set(Calendar.DATE, endDay);
        long timeEnd = calendar.getTimeInMillis();

        return Math.round((timeEnd - timeStart) / 86400000.0) + 1;
    }

    @Override
    public void showAddScheduleResult(boolean isSuccess) {
        // On failure nothing happens here, so the screen stays open with its input for another
        // try.
        if (isSuccess) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no RESULT_OK, so the current dates stay as they were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_START_DATE) {
                startYear = data.getIntExtra("year", 0);
                startMonth = data.getIntExtra("month", 0);
                startDay = data.getIntExtra("day", 0);

                // Joins year, month and day with hyphens; the month and day first pass through
                // CommonUtil.autoCompleteIntNum with 2.
                String dateStart = String.format("%s%s%s%s%s", startYear, "-", CommonUtil.autoCompleteIntNum(String.valueOf(startMonth), 2), "-", CommonUtil.autoCompleteIntNum(String.valueOf(startDay), 2));
                tvStartTime.setText(dateStart);

                // The old end date was chosen against the old lower bound and may now fall before
                // the new start. It is reset here and must be picked again.
                endYear = 0;
                endMonth = 0;
                endDay = 0;
                tvEndTime.setText("");
            } else if (requestCode == REQUEST_END_TIME) {
                endYear = data.getIntExtra("year", 0);
                endMonth = data.getIntExtra("month", 0);
                endDay = data.getIntExtra("day", 0);

                String dateEnd = String.format("%s%s%s%s%s", endYear, "-", CommonUtil.autoCompleteIntNum(String.valueOf(endMonth), 2), "-", CommonUtil.autoCompleteIntNum(String.valueOf(endDay), 2));
                tvEndTime.setText(dateEnd);
            }
        }
    }
}
