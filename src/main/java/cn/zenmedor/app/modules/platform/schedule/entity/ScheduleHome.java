/*
 * Serializable payload of the schedule load: a phone, a price, a list of day strings and the
 * schedule entries.
 */
package cn.zenmedor.app.modules.platform.schedule.entity;

import java.io.Serializable;
import java.util.List;

public class ScheduleHome implements Serializable{
    public String phone;
    public String price;
    public List<String> days;
    public List<Schedule> list_data;
}
