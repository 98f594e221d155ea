/*
 * Lets the user pick a year, month and day on three NumberPickers and returns them as 1-based int
 * extras year, month and day with RESULT_OK. No choice can be earlier than a lower bound. The
 * bound comes from the extras startYear, startMonth (0-based) and startDay, and falls back to
 * today when they are absent. initView sets each picker's range from the bound. onValueChange then
 * reshapes the month and day ranges whenever the year or month changes, so a date before the bound
 * or past a month's end cannot be selected.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;
import java.util.Calendar;

public class ScheduleChooseDateActivity extends BaseCompatActivity implements NumberPicker.OnValueChangeListener {

    /**
     * Lower bound as 1-based year, month and day. onValueChange compares the selection with it to
     * decide where the month and day ranges start.
     */
    int startYear;
    int startMonth;
    int startDay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.picker_year)
    NumberPicker pickerYear;
    @BindView(R.id.picker_month)
    NumberPicker pickerMonth;
    @BindView(R.id.picker_day)
    NumberPicker pickerDay;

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
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        initNumberPicker(pickerYear);
        initNumberPicker(pickerMonth);
        initNumberPicker(pickerDay);

        // Each default reads the current date, so a caller that passes no bound gets today as the
        // earliest choice.
        startYear = getIntent().getIntExtra("startYear", Calendar.getInstance().get(Calendar.YEAR));
        // The extra is 0-based, as Calendar.MONTH is; adding 1 gives the 1-based month the month
        // picker shows.
        startMonth = getIntent().getIntExtra("startMonth", Calendar.getInstance().get(Calendar.MONTH)) + 1;
        startDay = getIntent().getIntExtra("startDay", Calendar.getInstance().get(Calendar.DATE));

        pickerYear.setMinValue(startYear);
        // Years run from the bound to ten years past it.
        pickerYear.setMaxValue(startYear + 10);
        pickerYear.setValue(startYear);

        pickerMonth.setMinValue(startMonth);
        pickerMonth.setMaxValue(12);
        pickerMonth.setValue(startMonth);

        pickerDay.setMinValue(startDay);
        // The first shown month is the bound's month, so the day range runs from the bound day to
        // the last day of that month.
        pickerDay.setMaxValue(getMaxDayByYearMonth(startYear, startMonth));
        pickerDay.setValue(startDay);

        // The day picker gets no listener, because changing the day never changes the other
        // ranges.
        pickerYear.setOnValueChangedListener(this);
        pickerMonth.setOnValueChangedListener(this);
    }

    private void initNumberPicker(NumberPicker picker) {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling and not by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);//禁止循环滚动

        try {
            // Restyles the selection divider by writing NumberPicker's private fields
            // mSelectionDividerHeight and mSelectionDivider. If a field is absent the loop just
            // skips it. Any reflection failure is printed and ignored, which leaves the default
            // divider.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    pf.set(picker, 1);
                } else if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    pf.set(picker, ContextCompat.getDrawable(this, R.color.colorDivider1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_choose_date;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.container, R.id.tb_cancel, R.id.tb_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container:
                finish();
                break;
            case R.id.tb_cancel:
                finish();
                break;
            case R.id.tb_sure:
                Intent intent = new Intent();
                // Picker values are already 1-based, which is the form ScheduleAddActivity stores
                // and formats.
                intent.putExtra("year", pickerYear.getValue());
                intent.putExtra("month", pickerMonth.getValue());
                intent.putExtra("day", pickerDay.getValue());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int selectedYear = pickerYear.getValue();
        int selectedMonth = pickerMonth.getValue();
        int maxDay = getMaxDayByYearMonth(selectedYear, selectedMonth);

        // The year cannot go below startYear, which is the picker's minimum, so these two branches
        // cover every value.
        if (selectedYear == startYear) {
            pickerMonth.setMinValue(startMonth);
            pickerMonth.setMaxValue(12);
        } else if (selectedYear > startYear) {
            pickerMonth.setMinValue(1);
            pickerMonth.setMaxValue(12);
        }

        // Changing the month bounds may clamp the selected month, so read it again.
        selectedMonth = pickerMonth.getValue();
        maxDay = getMaxDayByYearMonth(selectedYear, selectedMonth);
        // Only the bound's own month raises the first day. Example: with a bound of month 5 day
        // 20, moving to month 6 gives days 1 to 30. Moving back to month 5 gives days 20 to 31,
        // and a selected day below 20 is raised to 20.
        if (selectedYear == startYear && selectedMonth == startMonth) {
            pickerDay.setMinValue(startDay);
            pickerDay.setMaxValue(maxDay);
        } else {
            pickerDay.setMinValue(1);
            pickerDay.setMaxValue(maxDay);
        }
    }

    public int getMaxDayByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // 先设为1号，避免当前日期超出目标月份天数时月份被顺延
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Example: month 2 becomes Calendar month 1 and returns 28, or 29 in a leap year.
        return calendar.getActualMaximum(Calendar.DATE);
    }
}
