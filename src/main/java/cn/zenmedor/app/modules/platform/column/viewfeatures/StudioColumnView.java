/*
 * Receives pages of studios for a studio column; isLoadMore marks pages after the first.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;

import java.util.List;

public interface StudioColumnView extends BaseView {
    void showStudioListData(List<ColumnStudio> data, boolean isLoadMore);
}
