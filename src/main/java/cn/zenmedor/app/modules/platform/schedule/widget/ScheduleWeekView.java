/*
 * A LinearLayout that fills itself from the layout_schedule_week layout, so that layout can be
 * placed in XML or code as one view. The two shorter constructors delegate to the three-argument
 * one, so inflation happens once whichever constructor is used.
 */
package cn.zenmedor.app.modules.platform.schedule.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenmedor.app.R;

public class ScheduleWeekView extends LinearLayout {

    public ScheduleWeekView(Context context) {
        this(context, null);
    }

    public ScheduleWeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScheduleWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root with attach set to true makes the inflated children direct children
        // of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_schedule_week, this, true);
    }
}
