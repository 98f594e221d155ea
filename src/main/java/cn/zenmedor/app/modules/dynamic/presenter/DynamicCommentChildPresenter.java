/*
 * Handles the reply thread under a content item's comments, using the same endpoints as the
 * top-level presenter. Here the member id is passed in as an argument rather than read from a
 * stored member. The two findCommentList overloads share the inherited mDataPageNum. The
 * five-argument one narrows the list to one parent comment through commentId, while the
 * four-argument one fetches the content's comments and needs a positive member id. Each
 * releaseComment overload reloads page 1 through its matching list overload with the insert-at-top
 * flag set. Like and unlike are fire-and-forget, and most methods return without sending when the
 * member id is not positive.
 */
package cn.zenmedor.app.modules.dynamic.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicCommentChildView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class DynamicCommentChildPresenter extends BasePresenter<DynamicCommentChildView> {
    public DynamicCommentChildPresenter(@NonNull DynamicCommentChildView view) {
        super(view);
    }

    /**
     * 评论列表
     *
     * @param contentId    内容id
     * @param commentId    评论id
     * @param isLoadMore   是否加载更多
     * @param isBackUp     是否插入到去头部
     * @param commentedUId 用户id
     */
    public void findCommentList(int contentId, int commentId, boolean isLoadMore, boolean isBackUp, long commentedUId) {
        // Advanced before sending and rolled back on failure, so load-more from page 2 asks for
        // page 3 and returns to 2 if that fails.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("commentId", commentId);
        params.put("pageNum", mDataPageNum);
        // Here the id only filters: a value of zero or less still sends the request, just without
        // memberId.
        if (commentedUId > 0) {
            params.put("memberId", commentedUId);
        }
        params.put("count", 20);

        PostRequest<DataResponse<List<DynamicComment>>> postRequest = OkGo.<DataResponse<List<DynamicComment>>>post(UrlConstants.FIND_CONTENT_COMMENT_LIST)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse<List<DynamicComment>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<DynamicComment>>> response) {
                DataResponse<List<DynamicComment>> dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.errorData(isLoadMore);
                    // Unlike the top-level presenter, a server-side failure here also passes the
                    // server's message to the view.
                    mView.message(dataResponse.message);
                    return;
                }
                // isBackUp is passed to the view unchanged, together with the page data and the
                // load-more flag.
                mView.showDynamicCommentList(dataResponse.root, isLoadMore, isBackUp);
            }

            @Override
            public void onError(Response<DataResponse<List<DynamicComment>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                // Calls the expenseErrorData overload that takes the load-more flag.
                expenseErrorData(isLoadMore);
            }
        });
    }

    /**
     * 评论回复操作
     *
     * @param comment   评论内容
     * @param commentId 评论id
     * @param commentedUId 被回复用户id
     * @param contentId 内容id
     * @param commentUId 用户id
     */
    public void releaseComment(String comment, int commentId, int commentedUId, int contentId, long commentUId) {
        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("content", comment);
        params.put("commentId", commentId);
        // The replied-to member is sent as commentMemberId only when positive, while the poster is
        // always sent as memberId with no check on its value.
        if (commentedUId > 0) {
            params.put("commentMemberId", commentedUId);
        }
        params.put("memberId", commentUId);

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.ADD_CONTENT_COMMENT)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    // A failed reply is reported as a false release result, not through errorData
                    // as in the top-level overload.
                    mView.showReleaseCommentResult(false);
                    return;
                }
                mView.showReleaseCommentResult(true);
                // Refreshes page 1 of this comment's thread with isBackUp set to true, passing the
                // poster's id as memberId.
                findCommentList(contentId, commentId, false, true, commentUId);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }

    /**
     * 一级评论回复操作
     *
     * @param comment   评论内容
     * @param contentId 内容id
     * @param commentUId 用户id
     */
    public void releaseComment(String comment, int contentId, long commentUId) {
        // A non-positive id means no member, so nothing is sent.
        if (commentUId <= 0) {
            return;
        }

        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("content", comment);
        params.put("memberId", commentUId);

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.ADD_CONTENT_COMMENT)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    mView.errorData(false);
                    mView.message(dataResponse.message);
                    return;
                }
                mView.showReleaseCommentResult(true);
                // Refreshes through the four-argument list overload, which sends no commentId and
                // so fetches comments for the whole content item.
                findCommentList(contentId, false, true, commentUId);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });

    }

    /**
     * 点赞评论
     *
     * @param commentId 评论id
     * @param commentUId 用户id
     */
    public void likeComment(int commentId, long commentUId) {
        if (commentUId <= 0) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", commentUId);

        // Both callbacks are empty, so neither outcome of the like reaches the view.
        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.LIKE_COMMENT)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }

    /**
     * 取消点赞评论
     *
     * @param commentId 评论id
     * @param commentUId 用户id
     */
    public void cancelLikeComment(int commentId, long commentUId) {
        if (commentUId <= 0) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", commentUId);

        // As with likeComment, the outcome of unliking is not reported to the view.
        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_COMMENT)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }


    /**
     * 评论列表
     *
     * @param contentId    内容id
     * @param isLoadMore   是否加载更多
     * @param isBackTop    是否插入到去头部
     * @param commentUId   用户id
     */
    public void findCommentList(int contentId, boolean isLoadMore, boolean isBackTop, long commentUId) {
        // Unlike the five-argument overload, a non-positive id stops the load entirely and leaves
        // mDataPageNum unchanged.
        if (commentUId <= 0) {
            return;
        }
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;

        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("pageNum", mDataPageNum);
        params.put("memberId", commentUId);
        params.put("count", 20);

        PostRequest<DataResponse<List<DynamicComment>>> postRequest = OkGo.<DataResponse<List<DynamicComment>>>post(UrlConstants.FIND_CONTENT_COMMENT_LIST)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse<List<DynamicComment>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<DynamicComment>>> response) {
                DataResponse<List<DynamicComment>> dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.errorData(isLoadMore);
                    mView.message(dataResponse.message);
                    return;
                }
                mView.showDynamicCommentList(dataResponse.root, isLoadMore, isBackTop);
            }

            @Override
            public void onError(Response<DataResponse<List<DynamicComment>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                // On a transport failure both the inherited handler and the view's errorData run,
                // each with the load-more flag.
                expenseErrorData(isLoadMore);
                mView.errorData(isLoadMore);
            }
        });
    }
}
