/*
 * Turns message timestamps into display strings relative to the current day. getTimeStr and
 * getChatTimeStr take seconds and check a single Calendar that is moved step by step, from
 * later-than-now through today, yesterday and this year, down to older. Each step gives a shorter
 * or longer format. The chat variant uses "now" as its upper bound and adds HH:mm to the day-based
 * results. formatTime takes milliseconds and a caller-given pattern. The year, month and day
 * labels come from string resources through the App singleton, and every formatter uses
 * Locale.CHINA.
 */
package cn.zenmedor.app.modules.im.widget;

import android.text.TextUtils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化类
 */
public class ChatDateFormat {
    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private ChatDateFormat() {

    }

    public static String getTimeStr(long time) {
        // 0 means "no time" and gives an empty string. getChatTimeStr does the same.
        if (time == 0) {
            return "";
        }

        Calendar msgDateCal = Calendar.getInstance();
        // Input is in seconds, for example 90 becomes 90 000 ms.
        msgDateCal.setTimeInMillis(time * 1000);
        Date date = msgDateCal.getTime();
        SimpleDateFormat sdf;
        String msgTime = "";

        Calendar curDateCal = Calendar.getInstance();
        // Only hour and minute are set. Seconds and milliseconds keep their current values, so the
        // cutoff falls inside today's 23:59 minute. Anything later is formatted as a full
        // year-month-day date.
        curDateCal.set(Calendar.HOUR_OF_DAY, 23);
        curDateCal.set(Calendar.MINUTE, 59);

        //今天以后
        if (curDateCal.before(msgDateCal)) {
            sdf = new SimpleDateFormat("yyyy"
                    + App.getInstance().getResources().getString(R.string.time_year) + "MM"
                    + App.getInstance().getResources().getString(R.string.time_month) + "dd"
                    + App.getInstance().getResources().getString(R.string.time_day),
                    Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        }
        //今天
        curDateCal.set(Calendar.HOUR_OF_DAY, 0);
        curDateCal.set(Calendar.MINUTE, 0);
        curDateCal.set(Calendar.SECOND, 0);
        curDateCal.set(Calendar.MILLISECOND, 0);
        if (curDateCal.before(msgDateCal)) {
            sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        }
        // Now midnight at the start of yesterday, so a message between the two midnights returns
        // the "yesterday" string.
        curDateCal.add(Calendar.DATE, -1);
        // 昨天
        if (curDateCal.before(msgDateCal)) {
            return App.getInstance().getResources().getString(R.string.time_yesterday);
        }
        // Jan 1 of the current year.
        curDateCal.add(Calendar.DATE, 1);
        // The day added back just before this matters. On 1 January the calendar sat on 31
        // December of the previous year, and resetting day and month there would give 1 January of
        // the wrong year.
        curDateCal.set(Calendar.DAY_OF_MONTH, 1); // 设置天为1号
        curDateCal.set(Calendar.MONTH, 0); // 设置月份1月
        // Messages after 1 January of this year omit the year. Anything at or before it shows the
        // full date.
        if (curDateCal.before(msgDateCal)) {
            sdf = new SimpleDateFormat("M" + App.getInstance().getResources().getString(R.string.time_month) + "d" + App.getInstance().getResources().getString(R.string.time_day),
                    Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        } else {
            sdf = new SimpleDateFormat("yyyy" + App.getInstance().getResources().getString(R.string.time_year) + "MM" + App.getInstance().getResources().getString(R.string.time_month) + "dd" + App.getInstance().getResources().getString(R.string.time_day),
                    Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        }
    }

    /**
     * Works like getTimeStr, with two differences: the upper bound is the current moment rather
     * than the end of today, and the yesterday, this-year and older results also carry HH:mm.
     */
    public static String getChatTimeStr(long time) {
        if (time == 0) {
            return "";
        }

        Calendar msgDateCal = Calendar.getInstance();
        msgDateCal.setTimeInMillis(time * 1000);
        Date date = msgDateCal.getTime();
        SimpleDateFormat sdf;
        String msgTime = "";

        Calendar curDateCal = Calendar.getInstance();

        //不早于当前时间
        if (!curDateCal.after(msgDateCal)) {
            sdf = new SimpleDateFormat("yyyy"
                    + App.getInstance().getResources().getString(R.string.time_year) + "MM"
                    + App.getInstance().getResources().getString(R.string.time_month) + "dd"
                    + App.getInstance().getResources().getString(R.string.time_day),
                    Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        }
        //今天
        curDateCal.set(Calendar.HOUR_OF_DAY, 0);
        curDateCal.set(Calendar.MINUTE, 0);
        curDateCal.set(Calendar.SECOND, 0);
        curDateCal.set(Calendar.MILLISECOND, 0);
        if (curDateCal.before(msgDateCal)) {
            sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        }
        curDateCal.add(Calendar.DATE, -1);
        // 昨天
        if (curDateCal.before(msgDateCal)) {
            sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // Gives the yesterday resource, a space, and then the time, for example the label
            // followed by " 09:05".
            msgTime = App.getInstance().getResources().getString(R.string.time_yesterday) + " " + sdf.format(date);
            return msgTime;
        }
        curDateCal.add(Calendar.DATE, 1);
        curDateCal.set(Calendar.DAY_OF_MONTH, 1); // 设置天为1号
        curDateCal.set(Calendar.MONTH, 0); // 设置月份1月
        if (curDateCal.before(msgDateCal)) {

            // Same year as now: month and day without leading zeros, then the time.
            sdf = new SimpleDateFormat("M" + App.getInstance().getResources().getString(R.string.time_month) + "d" + App.getInstance().getResources().getString(R.string.time_day) + " HH:mm",
                    Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;

        } else {
            sdf = new SimpleDateFormat(
                    "yyyy" + App.getInstance().getString(R.string.time_year) + "MM" +
                            App.getInstance().getString(R.string.time_month) + "dd" +
                            App.getInstance().getString(R.string.time_day) + " HH:mm",
                    Locale.CHINA);
            msgTime = sdf.format(date);
            return msgTime;
        }
    }

    /**
     * 格式化时间戳
     */
    public static String formatTime(long time, String dateFormat) {
        // Unlike the two methods above, time here is in milliseconds. A null or empty pattern
        // falls back to year-month-day hour:minute.
        if (TextUtils.isEmpty(dateFormat)) {
            dateFormat = "yyyy-MM-dd HH:mm";
        }
        // A new SimpleDateFormat on each call, so no formatter instance is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return format.format(new Date(time));
    }
}
