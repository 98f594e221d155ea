/*
 * Callbacks a presenter uses to hand picture details, paginated detail and comment lists, and the
 * outcomes of posting, pinning and reporting comments back to the screen.
 */
package cn.zenmedor.app.modules.mine.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.modules.mine.picture.entity.PictureDetailsEntity;

import java.util.List;

public interface PictureDetailsView extends BaseView {

    void showPictureDetail(PictureDetailsEntity pictureBean);

    /**
     * isHasNextPage is a boxed Boolean here, unlike the primitive flags of the comment-list
     * callback, so an implementation can receive null.
     */
    void showPictureDetailList(List<DetailsDataBean> list, Boolean isHasNextPage);

    void showPictureCommentList(List<DynamicComment> list, boolean isLoadMore, boolean isHasNextPage);

    void showReleaseCommentResult(boolean isSuccess);

    void showTopCommentResult(boolean isTop, boolean isSuccess);

    void showReportCommentResult(String msg);
}
