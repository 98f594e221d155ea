/*
 * Receives author and studio search results; unlike the boolean-flag list views, each method takes
 * an int loadMode.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;

import java.util.List;

public interface ColumnSearchView extends BaseView {
    void showAuthorListData(List<ColumnAuthor> data, int loadMode);

    void showStudioListData(List<ColumnStudio> data, int loadMode);
}
