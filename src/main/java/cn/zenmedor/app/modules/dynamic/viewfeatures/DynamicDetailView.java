/*
 * Callbacks for a dynamic's detail screen: the dynamic itself, its comments and reviews, and the
 * outcomes of reporting, deleting, topping comments and disabling.
 */
package cn.zenmedor.app.modules.dynamic.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.entity.DynamicReview;

import java.util.List;

public interface DynamicDetailView extends BaseView {
    void showDynamicDetail(DynamicBean dynamicBean);

    void showReleaseCommentResult(boolean isSuccess);

    void showDynamicCommentList(List<DynamicComment> commentList, boolean isLoadMore, boolean isDelete);

    void showDnyamicReview(List<DynamicReview> reviewList);

    void showReportResult(String resultMsg);

    /**
     * reviewId names the review that this delete result belongs to.
     */
    void showDeleteReview(boolean isSuccess, int reviewId, String resultMsg);

    void showDeleteDynamicResult(boolean isSuccess, String resultMsg);

    void showDeleteComment(boolean isSuccess,String resultMsg);

    void showTopCommentResult(boolean isTop, boolean isSuccess);

    void showDisableResult(boolean disableStatus, String message);
}
