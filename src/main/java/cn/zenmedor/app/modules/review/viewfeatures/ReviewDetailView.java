/*
 * Declares the callbacks a presenter uses to hand the review detail page its detail bean, paged
 * question lists, report status, loading state and single-question updates.
 */
package cn.zenmedor.app.modules.review.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.review.entity.ReviewDetailBean;
import cn.zenmedor.app.modules.review.entity.ReviewDetailQuestion;

import java.util.List;

/**
 * <p>描述：点评我的作品详情页面</p>
 */
public interface ReviewDetailView extends BaseView {

    void showVideoContent(ReviewDetailQuestion reviewDetailQuestion);

    void showReportResult(String status);

    void showReviewDetail(ReviewDetailBean reviewDetailBean);

    void showReviewDetailQuestion(List<ReviewDetailQuestion> data, boolean isLoadMore);

    void upText(ReviewDetailQuestion reviewDetailQuestion);

    void showLoadingView(boolean isShow, String message);

    void upAddAll(List<ReviewDetailQuestion> list);
}
