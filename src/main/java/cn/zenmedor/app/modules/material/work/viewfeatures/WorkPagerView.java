package cn.zenmedor.app.modules.material.work.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.work.entity.WorkInfo;

/**
 * Full-screen works: the shown page's detail and the result of collecting it.
 */
public interface WorkPagerView extends BaseView {

    void showDetailInfo(WorkInfo workInfo);

    void showCollectResult(boolean isSuccess);
}
