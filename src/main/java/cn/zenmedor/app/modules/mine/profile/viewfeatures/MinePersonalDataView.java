/*
 * View callbacks for toggling a loading state and reporting an update's success and message.
 */
package cn.zenmedor.app.modules.mine.profile.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface MinePersonalDataView  extends BaseView{
    void showLoading(boolean isShow);
    void upDateFinish(boolean isSuccess, String msg);
}
