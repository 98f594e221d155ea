/*
 * Declares display callbacks for a video details screen on top of BaseView: the details entity,
 * comment lists with load-more and reset flags, and the boolean outcomes of comment report, top
 * and release actions.
 */
package cn.zenmedor.app.modules.mine.video.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.mine.video.entity.VideoDetailsEntity;

import java.util.List;

public interface VideoDetailsView extends BaseView {
	void showVideoDetails(VideoDetailsEntity result);
	void showVideoComments(List<DynamicComment> result);
	void showReportCommentResult(boolean result);
	void showTopCommentResult(boolean isTop, boolean result);
	void showDynamicCommentList(List<DynamicComment> commentList, boolean isLoadMore, boolean reset);
	void showReleaseCommentResult(boolean b);
}
