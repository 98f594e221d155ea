/*
 * Declares the callbacks the works presenter drives: showVideoContent, showLoading and
 * addDynamicReview report the video pick and submission, beside upload-progress hooks.
 */
package cn.zenmedor.app.modules.review.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.review.entity.ReviewFile;

import java.util.List;

public interface ReviewWorksView extends BaseView {
    void showVideoContent(ReviewFile reviewFile);

    void showReportResult(String status);

    void addDynamicReview();

    void showVideoCoverLoading(int position);

    void allUploadComplete(List<ReviewFile> list);

    void showLoading(boolean visibility, String message);
}
