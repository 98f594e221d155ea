package cn.zenmedor.app.modules.material.work.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.util.List;

/**
 * Works with the chosen filter tags, page by page.
 */
public interface WorkFiltrateListView extends BaseView {

    void showWorkListData(List<Work> workList, boolean isLoadMore);
}
