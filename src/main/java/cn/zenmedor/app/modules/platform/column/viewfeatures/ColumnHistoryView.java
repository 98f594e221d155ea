/*
 * Receives pages of column history entries, plus the boolean outcome of clearing that history.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.ColumnHistory;

import java.util.List;

public interface ColumnHistoryView extends BaseView {
    void showHistoryListData(List<ColumnHistory> columnSearchList, boolean isLoadMore);

    void showClearResult(boolean result);
}
