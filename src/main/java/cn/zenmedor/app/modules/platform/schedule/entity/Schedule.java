/*
 * Serializable record of one schedule entry: its id, start and end time, interval in days and
 * content.
 */
package cn.zenmedor.app.modules.platform.schedule.entity;

import java.io.Serializable;

public class Schedule implements Serializable{
    public int schedule_id;
    public String start_time;
    public String end_time;
    public int interval_day;
    public String content;
}
