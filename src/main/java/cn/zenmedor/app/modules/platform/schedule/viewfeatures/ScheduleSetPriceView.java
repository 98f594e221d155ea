/*
 * Defines the callback a view implements to receive whether setting a schedule's price succeeded.
 */
package cn.zenmedor.app.modules.platform.schedule.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface ScheduleSetPriceView extends BaseView {

    /**
     * @Description: 提交修改日程结果
     */
    void showSetPriceResult(boolean isSuccess);

}
