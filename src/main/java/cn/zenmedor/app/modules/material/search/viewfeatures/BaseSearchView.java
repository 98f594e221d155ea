package cn.zenmedor.app.modules.material.search.viewfeatures;

import cn.zenmedor.app.base.BaseView;

import java.util.List;

/**
 * View for the search results of one kind, page by page.
 */
public interface BaseSearchView<D> extends BaseView {

    void showContentList(List<D> list, boolean isLoadMore);
}
