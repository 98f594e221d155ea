package cn.zenmedor.app.modules.material.search.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.search.entity.SearchRoot;

import java.util.List;

/**
 * View for the search across all materials; one result group per kind found.
 */
public interface MaterialSearchView extends BaseView {

    void showSearchFragmentList(List<SearchRoot> searchRootList);
}
