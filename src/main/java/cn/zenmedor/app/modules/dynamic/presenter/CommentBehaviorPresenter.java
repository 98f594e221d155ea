/*
 * Drives the comment list and comment actions for one content item. Each public method posts form
 * parameters to a comment endpoint through OkGo and passes the parsed DataResponse to the view.
 * The logged-in member is read from the local database only in findCommentList and stored in
 * mMember. Because of that, the write methods (release, remove, like, top, report) silently do
 * nothing until a list load has run with a logged-in member. A successful release, top or
 * cancel-top reloads the first page, and the inherited mDataPageNum tracks the last list page
 * requested.
 */
package cn.zenmedor.app.modules.dynamic.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.viewfeatures.CommentBehaviorView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class CommentBehaviorPresenter extends BasePresenter<CommentBehaviorView> {

    /**
     * Set only by findCommentList and null when nobody is logged in; every other request method
     * checks it and returns early when it is null.
     */
    Member mMember;

    public CommentBehaviorPresenter(@NonNull CommentBehaviorView view) {
        super(view);
    }

    public void findCommentList(int contentId, boolean isLoadMore) {
        // Re-read on each list load, so a login or logout since the last load is picked up here
        // and by later write calls.
        mMember = MemberDaoHelper.queryLoginMember();

        // The page number is advanced before the request goes out, for example from 2 to 3 on
        // load-more, and a refresh always restarts at page 1.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;

        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("pageNum", mDataPageNum);
        // With no logged-in member the list is still requested, only without memberId.
        if (mMember != null) {
            params.put("memberId", mMember.getId());
        }
        params.put("count", 20);

        // Tagging with this presenter groups every request it sends under one tag, which OkGo can
        // use to cancel them together.
        PostRequest<DataResponse<List<DynamicComment>>> postRequest = OkGo.<DataResponse<List<DynamicComment>>>post(UrlConstants.FIND_CONTENT_COMMENT_LIST)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse<List<DynamicComment>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<DynamicComment>>> response) {
                DataResponse<List<DynamicComment>> dataResponse = response.body();

                // Any result other than the exact string success counts as failure, and calling
                // equals on the literal sends a null result down this branch too.
                if (!("success".equals(dataResponse.result))) {
                    if (isLoadMore) {
                        // Undo the early increment so a retry asks for the same page again: page 3
                        // failing goes back to 2, and the next load-more requests 3 again.
                        mDataPageNum--;
                    }
                    mView.errorData(isLoadMore);
                    return;
                }
                mView.showCommentListData(dataResponse.root, isLoadMore);
            }

            @Override
            public void onError(Response<DataResponse<List<DynamicComment>>> response) {
                // Same rollback on a transport failure, before handing off to the inherited
                // expenseErrorData.
                if (isLoadMore) {
                    mDataPageNum--;
                }
                expenseErrorData();
            }
        });
    }

    public void releaseComment(String comment, int contentId) {
        // mMember comes only from findCommentList, so posting before any list load has run does
        // nothing.
        if (mMember == null) {
            return;
        }

        HttpParams params = new HttpParams();
        params.put("contentId", contentId);
        params.put("content", comment);
        params.put("memberId", mMember.getId());

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.ADD_CONTENT_COMMENT)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    mView.errorData(false);
                    return;
                }
                mView.showReleaseCommentResult(true);
                // Reloading from page 1 also resets mDataPageNum, so the refreshed list starts
                // over and includes the new comment.
                findCommentList(contentId, false);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }

    public void removeComment(DynamicComment dynamicComment) {
        if (mMember == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", dynamicComment.id);
        params.put("memberId", mMember.getId());

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.REMOVE_CONTENT_COMMENT)
                .tag(this).params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    mView.errorData(false);
                }
                // Runs on both outcomes.
                mView.message(dataResponse.message);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }

    public void likeComment(int commentId) {
        if (mMember == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", mMember.getId());

        // Both callbacks are empty, so neither success nor failure of a like reaches the view.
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

    public void cancelLikeComment(int commentId) {
        if (mMember == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", mMember.getId());

        // Like likeComment, the outcome of unliking is not reported to the view.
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

    public void topComment(int commentId, int contentId) {
        if (mMember == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", mMember.getId());

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.TOP_CONTENT_COMMENT)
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
                // The reload is asynchronous, so showTopCommentResult reaches the view before the
                // reloaded list data does.
                findCommentList(contentId, false);
                mView.showTopCommentResult(true, true);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }

    public void cancelTopComment(int commentId, int contentId) {
        if (mMember == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", mMember.getId());

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post(UrlConstants.CANCEL_TOP_CONTENT_COMMENT)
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
                findCommentList(contentId, false);
                // A false first flag marks this as an unpin, distinguishing it from topComment,
                // which passes true.
                mView.showTopCommentResult(false, true);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }

    public void reportComment(int commentId) {
        if(mMember == null){
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        params.put("memberId", mMember.getId());

        PostRequest<DataResponse> postRequest = OkGo.<DataResponse>post("https://www.api.example/mobile/interface/v3/reportContentComment.do")
                .tag(this)
                .params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (!("success".equals(dataResponse.result))) {
                    mView.errorData(false);
                    return;
                }
                // Unlike top and release, a successful report does not reload the list.
                mView.showReportCommentResult(true);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }
}
