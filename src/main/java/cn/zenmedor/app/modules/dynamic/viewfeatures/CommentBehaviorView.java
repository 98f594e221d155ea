/*
 * Callbacks a comment presenter uses to report releasing, listing and reporting comments, plus
 * top-comment results, each with a success flag or the loaded page.
 */
package cn.zenmedor.app.modules.dynamic.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;

import java.util.List;

public interface CommentBehaviorView extends BaseView {

    void showReleaseCommentResult(boolean isSuccess);

    void showCommentListData(List<DynamicComment> commentList, boolean isLoadMore);

    void showReportCommentResult(boolean isSuccess);

    void showTopCommentResult(boolean isTop, boolean isSuccess);
}
