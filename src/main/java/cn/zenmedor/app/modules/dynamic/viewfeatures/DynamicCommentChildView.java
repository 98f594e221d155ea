/*
 * View callbacks for a child comment screen: the release result, paged comment lists and single
 * comments.
 */
package cn.zenmedor.app.modules.dynamic.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;

import java.util.List;

public interface DynamicCommentChildView extends BaseView {

    void showReleaseCommentResult(boolean isSuccess);

    void showDynamicCommentList(List<DynamicComment> commentList, boolean isLoadMore, boolean isDelete);

    void showDynamicComment(DynamicComment dynamicComment);

    /**
     * The flags come as isSuccess then isTop, the reverse of the order in CommentBehaviorView and
     * DynamicDetailView.
     */
    void showTopCommentResult(boolean isSuccess, boolean isTop);
}
