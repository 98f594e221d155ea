/*
 * Receives each page of author search results; isLoadMore marks whether the page follows an
 * earlier one.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;

import java.util.List;

public interface AuthorSearchListView extends BaseView {
    void showAuthorListData(List<ColumnAuthor> data, boolean isLoadMore);
}
