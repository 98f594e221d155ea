/*
 * Holds one calendar cell's date and its scheduled and checked state. The Checkable methods only
 * read or flip the checked flag.
 */
package cn.zenmedor.app.modules.platform.schedule.entity;

import android.widget.Checkable;

import cn.zenmedor.app.utils.CommonUtil;

public class ScheduleDay implements Checkable {

    public int year;
    public int month;
    public int day;
    public boolean haveSchedule;
    public boolean checked;

    /**
     * Builds year-month-day using month + 1, so month is stored zero-based. Month and day are each
     * passed through CommonUtil.autoCompleteIntNum with width 2.
     */
    public String format() {
        return String.format("%s%s%s%s%s", year, "-", CommonUtil.autoCompleteIntNum(String.valueOf(month + 1), 2), "-", CommonUtil.autoCompleteIntNum(String.valueOf(day), 2));
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}
