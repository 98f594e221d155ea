/*
 * Defines the callback a view implements to receive whether adding a schedule succeeded.
 */
package cn.zenmedor.app.modules.platform.schedule.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface ScheduleAddView extends BaseView {

    /**
     * @Description: 提交添加日程结果
     */
    void showAddScheduleResult(boolean isSuccess);

}
