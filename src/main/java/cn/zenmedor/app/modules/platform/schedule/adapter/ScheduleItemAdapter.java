/*
 * Binds each Schedule to a list row that shows its time range, its interval in days and its
 * content. The arrow icon appears only when sameUser is true.
 */
package cn.zenmedor.app.modules.platform.schedule.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.schedule.entity.Schedule;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleItemAdapter extends BaseAppQuickAdapter<Schedule, BaseViewHolder> {

    private boolean sameUser;

    public ScheduleItemAdapter(@Nullable List<Schedule> data, boolean sameUser) {
        super(R.layout.item_schedule, data);
        this.sameUser = sameUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, Schedule item) {
        View ivIconMore = helper.getView(R.id.iv_icon_arrow);
        // Registering the child click lets the adapter's item-child click listener receive taps on
        // the arrow, even when it is hidden for other users.
        helper.addOnClickListener(R.id.iv_icon_arrow);
        ivIconMore.setVisibility(sameUser?View.VISIBLE:View.GONE);

        // For start "09:00", end "10:00" and interval 3, the text is "09:00 - 10:00 3" followed by
        // the day2 string.
        helper.setText(R.id.tv_time, String.format("%s%s%s%s%s%s", item.start_time, " - ", item.end_time, " ", item.interval_day, App.getInstance().getString(R.string.day2)));
        helper.setText(R.id.tv_desc, item.content);
    }

}
