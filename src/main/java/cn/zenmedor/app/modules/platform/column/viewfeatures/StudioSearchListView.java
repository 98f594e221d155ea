/*
 * Implemented by the screen StudioSearchListPresenter feeds, receiving each studio page and
 * whether it was a load-more.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;

import java.util.List;

public interface StudioSearchListView extends BaseView {
    void showStudioListData(List<ColumnStudio> data, boolean isLoadMore);
}
