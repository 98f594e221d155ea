/*
 * Renders one calendar cell per ScheduleDay in a grid read as rows of seven. Each cell's look
 * depends on the day itself and on whether the days just before and after it in the adapter's list
 * have a schedule. Consecutive scheduled days are drawn as one continuous strip, and a lone
 * scheduled day is drawn as an oval. setMonth sets the month the grid shows, and days from any
 * other month are drawn in gray. The list order must match the grid order, because both neighbours
 * and week columns are taken from list position.
 */
package cn.zenmedor.app.modules.platform.schedule.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.schedule.entity.ScheduleDay;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleDayAdapter extends BaseAppQuickAdapter<ScheduleDay, BaseViewHolder> {

    /**
     * The month on display, compared against ScheduleDay.month. It stays 0 until setMonth is
     * called.
     */
    private int month;

    public ScheduleDayAdapter(@Nullable List<ScheduleDay> data) {
        super(R.layout.item_schedule_day, data);
    }

    public void setMonth(int month){
        this.month=month;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleDay item) {

        // ScheduleDay does not override equals, so indexOf finds this exact object. The resulting
        // position drives both the neighbour checks and the column tests below.
        int position = getData().indexOf(item);
        boolean yesterdayHaveSchedule= haveSchedule(position-1);
        boolean tomorrowHaveSchedule=haveSchedule(position+1);
        // The column comes from position modulo 7. Position 7 gives 8 % 7 == 1, the first column,
        // and position 13 gives 14 % 7 == 0, the last column.
        boolean isFirstColumnOfWeek = (position + 1) % 7 == 1;
        boolean isLastColumnOfWeek = (position + 1) % 7 == 0;

        TextView tvDay = helper.getView(R.id.tv_day);
        // A checked day overrides everything else. The oval marks only a scheduled day with no
        // scheduled neighbour, because runs of days are drawn on the container instead.
        if (item.isChecked()) {
            tvDay.setBackgroundResource(R.drawable.shape_oval_solid_blue_3a7efe);
        } else if (item.haveSchedule && !yesterdayHaveSchedule && !tomorrowHaveSchedule) {
            tvDay.setBackgroundResource(item.month == this.month ? R.drawable.shape_oval_solid_yellow_ffb41f : R.drawable.shape_oval_solid_gray_cc);
        } else {
            tvDay.setBackgroundResource(0);
        }
        tvDay.setTypeface(item.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tvDay.setTextSize(item.isChecked() ? 15.0F : 13.0F);
        // Checked or scheduled days get white text so it stays readable on a coloured background.
        // Plain days are dark in the shown month and gray outside it.
        if (item.month==this.month){
            tvDay.setTextColor((item.isChecked()||item.haveSchedule) ? ContextCompat.getColor(App.getInstance(),R.color.colorMainWhite) : ContextCompat.getColor(App.getInstance(),R.color.colorBlack33));
        }else{
            tvDay.setTextColor((item.isChecked()||item.haveSchedule) ? ContextCompat.getColor(App.getInstance(),R.color.colorMainWhite) : ContextCompat.getColor(App.getInstance(),R.color.colorGrayCC));
        }

        View viewContainer = helper.getView(R.id.container);
        if (item.haveSchedule) {
            // Inside a run, a day at a row edge gets a start or end cap so the strip closes where
            // the grid wraps to a new row. Other middle days get a plain fill.
            if (yesterdayHaveSchedule && tomorrowHaveSchedule) {
                if (isFirstColumnOfWeek){
                    viewContainer.setBackgroundResource(item.month!=this.month?R.drawable.layer_schedule_calendar_other_month_start:R.drawable.layer_schedule_calendar_this_month_start);
                }else if (isLastColumnOfWeek){
                    viewContainer.setBackgroundResource(item.month!=this.month?R.drawable.layer_schedule_calendar_other_month_end:R.drawable.layer_schedule_calendar_this_month_end);
                } else {
                    viewContainer.setBackgroundResource(item.month==this.month?R.color.colorYellowFFB41F:R.color.colorGrayCC);
                }
            } else if (yesterdayHaveSchedule) {
                viewContainer.setBackgroundResource(item.month!=this.month?R.drawable.layer_schedule_calendar_other_month_end:R.drawable.layer_schedule_calendar_this_month_end);
            } else if (tomorrowHaveSchedule) {
                viewContainer.setBackgroundResource(item.month!=this.month?R.drawable.layer_schedule_calendar_other_month_start:R.drawable.layer_schedule_calendar_this_month_start);
            } else {
                viewContainer.setBackgroundResource(0);
            }
        } else {
            viewContainer.setBackgroundResource(0);
        }

        tvDay.setText(String.valueOf(item.day));
    }

    /**
     * Indices outside the list count as unscheduled, so the first and last cells have no neighbour
     * on that side.
     */
    private boolean haveSchedule(int position) {
        if (position < 0) return false;
        if (position >= getData().size()) return false;
        return getData().get(position).haveSchedule;
    }
}
