/*
 * Implemented by the screen StudioWorkPresenter feeds, receiving each page of works with its
 * load-more flag.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.util.List;

public interface StudioWorkView extends BaseView {
    void showStudioWorkListData(List<Work> data, boolean isLoadMore);
}
