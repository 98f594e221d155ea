/*
 * Callbacks for a dynamic feed screen: the feed page, report and delete outcomes, a disable result
 * and a member profile.
 */
package cn.zenmedor.app.modules.dynamic.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.main.entity.SimpleMember;

import java.util.List;

public interface DynamicListView extends BaseView {

    //展示动态列表
    void showDynamicListData(List<DynamicBean> dynamicList, boolean isLoadMore);

    void showReportResult(String message);

    /**
     * DynamicListPresenter only ever passes true for isDelete.
     */
    void showDeleteDynamicResult(boolean isDelete, String message);
    void showDisableResult(boolean disableStatus, String message);

    void showPersonalInfo(SimpleMember simpleMember);
}
