/*
 * Receives a page of authors for a type list; isLoadMore tells a follow-on page from the first.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;

import java.util.List;

public interface AuthorTypeListView extends BaseView {
    void showAuthorListData(List<ColumnAuthor> columnAuthorList, boolean isLoadMore);
}
