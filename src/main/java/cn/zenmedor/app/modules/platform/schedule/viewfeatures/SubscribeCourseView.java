/*
 * Defines the callbacks a view implements to show subscribed-course data as a ScheduleHome and the
 * outcome of deleting the item at a given list position.
 */
package cn.zenmedor.app.modules.platform.schedule.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.schedule.entity.ScheduleHome;

public interface SubscribeCourseView extends BaseView {

    /**
     * @Description: 显示我的订阅课程数据
     */
    void showScheduleData(ScheduleHome scheduleHome);

    /**
     * @Description: 删除结果
     */
    void showDeleteScheduleResult(boolean isSuccess,int position);
}
