/*
 * Sends the network requests behind a video details screen through OkGo and reports results to the
 * VideoDetailsView held in mView. Each method fills HttpParams and posts to one endpoint; in the
 * callback, any result other than "success" is treated as an error. Comment paging uses the
 * inherited mDataPageNum counter. After success, posting, topping and untopping a comment each
 * reload page 1 through findCommentList with its comment flag set. Liking, unliking and removing
 * ignore the reply, and every request except getVideoDetails is tagged with the presenter so OkGo
 * can cancel them by that tag.
 */
package cn.zenmedor.app.modules.mine.video.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.video.entity.VideoDetailsAndCommentsEntity;
import cn.zenmedor.app.modules.mine.video.viewfeatures.VideoDetailsView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class VideoDetailsPresenter extends BasePresenter<VideoDetailsView> {

    public VideoDetailsPresenter(@NonNull VideoDetailsView view) {
        super(view);
    }

    public void getVideoDetails(int id, long memberId) {
        // Content and comments come back together in one VideoDetailsAndCommentsEntity; the cache
        // mode lets OkGo use a stored copy first and then request the network.
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse<VideoDetailsAndCommentsEntity>>post(UrlConstants.FIND_MODULE_CONTENT)
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<VideoDetailsAndCommentsEntity>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<VideoDetailsAndCommentsEntity>> response) {
                        DataResponse<VideoDetailsAndCommentsEntity> dataResponse = response.body();
                        // A failed result is reported as errorData(false), the same flag
                        // findCommentList uses for a fresh load rather than a load more.
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            return;
                        }

                        // Details and comments are handed to the view separately, and a null part
                        // is skipped without telling the view.
                        if (dataResponse.root.content != null) {
                            mView.showVideoDetails(dataResponse.root.content);
                        }

                        if (dataResponse.root.comments != null) {
                            mView.showVideoComments(dataResponse.root.comments);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<VideoDetailsAndCommentsEntity>> response) {
                        expenseErrorData();
                    }
                });
    }

    public void findCommentList(int id, boolean loadMore, boolean comment) {
        // The logged-in member is read here, while the other methods take memberId as an argument;
        // with nobody logged in the request is sent without memberId.
        Member member = MemberDaoHelper.queryLoginMember();
        // A fresh load resets to page 1 and load more advances it (1, 2, 3…). The counter moves
        // before the request is sent and a failed load more moves it back.
        mDataPageNum = loadMore ? mDataPageNum + 1 : 1;
        HttpParams params = new HttpParams();
        params.put("contentId", id);
        params.put("pageNum", mDataPageNum);
        if (member != null)
            params.put("memberId", member.getId());
        // Each page asks for 20 comments.
        params.put("count", 20);
        OkGo.<DataResponse<List<DynamicComment>>>post(UrlConstants.FIND_CONTENT_COMMENT_LIST)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<DynamicComment>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DynamicComment>>> response) {
                        DataResponse<List<DynamicComment>> dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            // Example: with the counter at 3, a load more sends page 4; if that
                            // fails the counter drops back to 3, so the next load more asks for
                            // page 4 again. A failed fresh load leaves the counter at 1.
                            if (loadMore)
                                mDataPageNum--;
                            mView.errorData(loadMore);
                            return;
                        }

                        // The loadMore and comment flags are passed back unchanged, so the view
                        // can tell a reload after posting or topping from an ordinary refresh or
                        // next page.
                        mView.showDynamicCommentList(dataResponse.root, loadMore, comment);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<DynamicComment>>> response) {
                        if (loadMore)
                            mDataPageNum--;
                        expenseErrorData(loadMore);
                    }
                });
    }

    /**
     * 发表评论
     *
     * @param content
     * @param contentId
     * @param memberId
     */
    public void releaseComment(String content, int contentId, long memberId) {
        // memberId comes from the caller, not from the stored login.
        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("content", content);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.ADD_CONTENT_COMMENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            return;
                        }
                        // Success is reported before the reload starts, and the reload resets the
                        // list to page 1 with the comment flag set.
                        mView.showReleaseCommentResult(true);
                        findCommentList(contentId, false, true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // A transport failure reports both the general error and a false release
                        // result, while a non-success reply only calls errorData(false) and never
                        // reaches showReleaseCommentResult.
                        expenseErrorData();
                        mView.showReleaseCommentResult(false);
                    }
                });
    }




    /**
     * 删除评论
     *
     * @param comment
     * @param memberId
     */
    public void removeComment(DynamicComment comment, long memberId) {
        HttpParams params = new HttpParams();
        // Only the comment's id is read, so a null comment throws here before any request is sent.
        params.put("id", comment.id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.REMOVE_CONTENT_COMMENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    // Both callbacks are empty, so the view is not told whether the removal went
                    // through; any change to the shown list is left to the caller.
                    @Override
                    public void onSuccess(Response<DataResponse> response) {

                    }

                    @Override
                    public void onError(Response<DataResponse> response) {

                    }
                });
    }

    /**
     * 点赞 动态 内容
     *
     * @param id       动态id
     * @param memberId 操作人id
     */
    public void likeContent(int id, long memberId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.LIKE_CONTENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    // As with the other like and unlike calls, the reply is not checked and
                    // nothing is passed to the view.
                    @Override
                    public void onSuccess(Response<DataResponse> response) {

                    }

                    @Override
                    public void onError(Response<DataResponse> response) {

                    }
                });
    }

    /**
     * 取消点赞 动态 内容
     *
     * @param id       动态id
     * @param memberId 操作人id
     */
    public void cancelLikeContent(int id, long memberId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_CONTENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {

                    }

                    @Override
                    public void onError(Response<DataResponse> response) {

                    }
                });
    }


    /**
     * 点赞 评论
     *
     * @param id       评论id
     * @param memberId 操作人id
     */
    public void likeComment(int id, long memberId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.LIKE_COMMENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {

                    }

                    @Override
                    public void onError(Response<DataResponse> response) {

                    }
                });
    }

    /**
     * 取消点赞 评论
     *
     * @param id       评论id
     * @param memberId 操作人id
     */
    public void cancelLikeComment(int id, long memberId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_COMMENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {

                    }

                    @Override
                    public void onError(Response<DataResponse> response) {

                    }
                });
    }

    /**
     * 置顶评论
     *
     * @param id        评论id
     * @param contentId 内容Id
     * @param memberId  操作人id
     */
    public void topComment(final int id, final int contentId, final long memberId) {
        // contentId is not sent to the server; it is kept only to reload that content's comments
        // after success.
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.TOP_CONTENT_COMMENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            return;
                        }
                        // The first flag is the new topped state and the second whether the call
                        // succeeded, matching cancelTopComment's (false, true) on success and
                        // (false, false) on failure.
                        findCommentList(contentId, false, true);
                        mView.showTopCommentResult(true, true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // A failure here only goes to the general error handler; unlike
                        // cancelTopComment, no showTopCommentResult call follows.
                        expenseErrorData();
                    }
                });
    }


    /**
     * 取消置顶评论
     *
     * @param id        评论id
     * @param contentId 内容Id
     * @param memberId  操作人id
     */

    public void cancelTopComment(final int id, final int contentId, final long memberId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<DataResponse>post(UrlConstants.CANCEL_TOP_CONTENT_COMMENT)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            return;
                        }
                        findCommentList(contentId, false, true);
                        mView.showTopCommentResult(false, true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                        // The failure is passed on as (false, false): the comment stays shown as
                        // not topped and the call is marked as failed.
                        mView.showTopCommentResult(false, false);
                    }
                });
    }

    /**
     * 举报评论
     *
     * @param id       评论id
     * @param memberId 操作人id
     */

    public void reportComment(int id, long memberId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        // Posts to a fixed address string rather than a UrlConstants entry.
        OkGo.<DataResponse>post("https://www.artstudio.example/mobile/interface/v3/reportContentComment.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            return;
                        }
                        // Only success reaches showReportCommentResult; failures go to errorData
                        // or expenseErrorData alone.
                        mView.showReportCommentResult(true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

}
