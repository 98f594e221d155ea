/*
 * Receives pages of an author's works, with isLoadMore marking follow-on pages, plus the outcome
 * of a like.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.util.List;

public interface AuthorWorkListView extends BaseView {
    void showAuthorWorkListData(List<Work> data, boolean isLoadMore);

    void showLikeResult(boolean result);
}
