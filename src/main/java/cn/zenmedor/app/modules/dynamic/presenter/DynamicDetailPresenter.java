/*
 * Drives a detail screen for one dynamic post. It loads the post, its paged comment list and its
 * paged review list, and sends requests to comment, like, pin, report and delete, passing each
 * outcome to the DynamicDetailView held in mView. Every request is an OkGo POST tagged with this
 * presenter. A reply counts as successful only when its result is "success"; any other reply calls
 * mView.errorData and mView.message, and a failed request goes to expenseErrorData. The three find
 * methods cache the logged-in member in mMember, and most write methods read that cache and return
 * without sending when it is null, so one of the find methods must run first.
 */
package cn.zenmedor.app.modules.dynamic.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.entity.DynamicDetailBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicReview;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicDetailView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailPresenter extends BasePresenter<DynamicDetailView> {

    /**
     * Read only by gotoLogin, which uses it to start the login screen.
     */
    Context context;
    /**
     * Cached login member. It stays null until findDynamic, findCommentList or
     * findDynamicReviewList queries it, and it stays null after that when no member is logged in.
     * The write methods that read it return early on null.
     */
    Member mMember;

    public DynamicDetailPresenter(Context context, @NonNull DynamicDetailView view) {
        super(view);
        this.context = context;
    }

    /**
     * Refreshes mMember before building the request, so calling this also enables the write
     * methods that depend on the cached member.
     */
    public void findDynamic(int dynamicId) {

        mMember = MemberDaoHelper.queryLoginMember();

        HttpParams httpParams = new HttpParams();
        // memberId is added only when a member is logged in; the request is sent either way, with
        // id and a count fixed at 0.
        if (mMember != null)
            httpParams.put("memberId", mMember.getId());
        httpParams.put("id", dynamicId);
        httpParams.put("count", 0);

        // Tagging every request with this presenter lets OkGo cancel all of its pending requests
        // together by that tag.
        OkGo.<DataResponse<DynamicDetailBean>>post(UrlConstants.FIND_DYNAMIC)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<DynamicDetailBean>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<DynamicDetailBean>> response) {
                        DataResponse<DynamicDetailBean> dataResponse = response.body();
                        // The post is shown only when the reply is "success" and both root and
                        // root.content are present; a "success" reply that lacks either one goes
                        // to the error branch.
                        if ("success".equals(dataResponse.result)
                                && dataResponse.root != null
                                && dataResponse.root.content != null) {

                            DynamicBean dynamicBean = dataResponse.root.content;

                            List<DynamicAttachmentBean> attachmentList = dynamicBean.attachments;
                            // Attachments whose fileType is 1 are gathered, and only when there is
                            // exactly one of them is it flagged singleImage. Example: fileTypes
                            // [1, 2, 2] give one match, which is flagged; [1, 1] give two, and
                            // neither is flagged. A null or empty attachment list skips this step.
                            if (attachmentList != null && attachmentList.size() > 0) {
                                List<DynamicAttachmentBean> imageList = new ArrayList<>();
                                for (final DynamicAttachmentBean attachmentBean : attachmentList) {
                                    if (attachmentBean.fileType == 1)
                                        imageList.add(attachmentBean);
                                }
                                if (imageList.size() == 1) {
                                    for (final DynamicAttachmentBean attachmentBean : imageList) {
                                        attachmentBean.singleImage = true;
                                    }
                                }
                            }

                            // The flags were set on the same objects that dynamicBean.attachments
                            // holds, so the view receives them already marked.
                            mView.showDynamicDetail(dynamicBean);
                        } else {
                            // A detail load is never a load-more, so errorData always gets false
                            // here.
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<DynamicDetailBean>> response) {
                        // A failed request only reaches expenseErrorData; no server message is
                        // shown in this path.
                        expenseErrorData();
                    }
                });
    }

    /**
     * @param scrollToTop 是否需要定位到置顶的评论
     */
    public void findCommentList(final int dynamicId, final boolean isLoadMore, final boolean scrollToTop) {
        // Refreshing mMember here also enables the comment write methods further down, which read
        // the cache.
        mMember = MemberDaoHelper.queryLoginMember();

        // The counter is advanced before the request and stepped back if a load-more fails.
        // findDynamicReviewList keeps its own counter.
        if (isLoadMore)
            ++mDataPageNum;
        else
            mDataPageNum = 1;

        HttpParams httpParams = new HttpParams();
        httpParams.put("contentId", dynamicId);
        // Example: a first load sends pageNum 1, and two load-mores send 2 and 3. If the request
        // for 3 fails, the counter goes back to 2, so the next load-more asks for 3 again.
        httpParams.put("pageNum", mDataPageNum);
        if (mMember != null)
            httpParams.put("memberId", mMember.getId());
        httpParams.put("count", 20);

        OkGo.<DataResponse<List<DynamicComment>>>post(UrlConstants.FIND_CONTENT_COMMENT_LIST)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<List<DynamicComment>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DynamicComment>>> response) {
                        DataResponse<List<DynamicComment>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            // isLoadMore and scrollToTop are passed to the view unchanged; this
                            // presenter does not merge pages itself.
                            mView.showDynamicCommentList(dataResponse.root, isLoadMore, scrollToTop);
                        } else {
                            if (isLoadMore)
                                --mDataPageNum;
                            // errorData is told whether the failed request was a load-more, which
                            // a first load and a page append report differently.
                            mView.errorData(isLoadMore);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<DynamicComment>>> response) {
                        if (isLoadMore)
                            --mDataPageNum;
                        expenseErrorData();
                    }
                });
    }

    /**
     * Page of the review list, apart from the comment list's mDataPageNum.
     */
    private int reviewPageNum;

    /**
     * Uses the same paging scheme as findCommentList but on reviewPageNum, so loading reviews
     * never moves the comment page and the reverse.
     */
    public void findDynamicReviewList(final int dynamicId, final boolean isLoadMore, final boolean scrollToTop) {
        mMember = MemberDaoHelper.queryLoginMember();

        if (isLoadMore)
            ++reviewPageNum;
        else
            reviewPageNum = 1;

        HttpParams httpParams = new HttpParams();
        // The request has the same shape as the comment list request; only the page counter and
        // the endpoint differ.
        httpParams.put("contentId", dynamicId);
        httpParams.put("pageNum", reviewPageNum);
        if (mMember != null)
            httpParams.put("memberId", mMember.getId());
        httpParams.put("count", 20);

        OkGo.<DataResponse<List<DynamicReview>>>post("https://www.sample-host.example/mobile/interface/v3/findDynamicReviewList.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<List<DynamicReview>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DynamicReview>>> response) {
                        DataResponse<List<DynamicReview>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            // Only the list reaches the view; isLoadMore affects only
                            // reviewPageNum and the error call.
                            mView.showDnyamicReview(dataResponse.root);
                        } else {
                            if (isLoadMore)
                                --reviewPageNum;
                            mView.errorData(isLoadMore);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<DynamicReview>>> response) {
                        if (isLoadMore)
                            --reviewPageNum;
                        expenseErrorData();
                    }
                });
    }

    /**
     * memberId comes from the caller rather than mMember, so this sends even before any find
     * method has cached a member.
     */
    public void releaseComment(String contentText, final int contentId, final long memberId) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("contentId", contentId);
        httpParams.put("content", contentText);
        httpParams.put("memberId", memberId);

        OkGo.<DataResponse>post(UrlConstants.ADD_CONTENT_COMMENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            // On success the comment list reloads from page 1 scrolled to the top,
                            // which also resets the page counter.
                            mView.showReleaseCommentResult(true);
                            // 重新加载评论
                            findCommentList(contentId, false, true);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * Depends on the cached mMember and does nothing when it is null. On success the view gets the
     * server's message, and the comment list is not reloaded.
     */
    public void removeComment(DynamicComment dynamicComment) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", dynamicComment.id);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.REMOVE_CONTENT_COMMENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showDeleteComment(true, dataResponse.message);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * memberId comes from the caller, so there is no mMember check. Both callbacks are empty, so
     * the view hears nothing whether the request succeeds or fails.
     */
    public void likeContent(int contentPk, long memberId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentPk);
        httpParams.put("memberId", memberId);

        OkGo.<DataResponse>post(UrlConstants.LIKE_CONTENT)
                .tag(this)
                .params(httpParams)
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
     * Uses the cached mMember and returns without sending if it is null; the reply is ignored.
     */
    public void cancelLikeContent(int contentPk) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentPk);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_CONTENT)
                .tag(this)
                .params(httpParams)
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
     * 点赞评论
     */
    public void likeComment(final int commentId) {
        // Returns without sending when mMember is null; the reply is ignored, so the view is never
        // told the result.
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.LIKE_COMMENT)
                .tag(this)
                .params(httpParams)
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
     * 点设置取消赞
     */
    public void cancelLikeComment(final int contentId) {
        // Posts contentId as id together with the cached member's id; it returns early on a null
        // mMember and ignores the reply.
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_COMMENT)
                .tag(this)
                .params(httpParams)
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
     * Returns early when mMember is null. On success it reloads the comment list from page 1 with
     * scrollToTop true and reports showTopCommentResult(true, true).
     */
    public void topComment(final int commentId, final int dynamicId) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.TOP_CONTENT_COMMENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            // The reload is asynchronous, so its list reaches the view after the
                            // showTopCommentResult call on the next line.
                            findCommentList(dynamicId, false, true);
                            mView.showTopCommentResult(true, true);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * Follows the same flow as topComment against the cancel endpoint; the first argument of
     * showTopCommentResult is false instead of true.
     */
    public void cancelTopComment(final int commentId, final int dynamicId) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.CANCEL_TOP_CONTENT_COMMENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            findCommentList(dynamicId, false, true);
                            mView.showTopCommentResult(false, true);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * Needs the cached member. On success the server's message goes to showReportResult, and
     * nothing is reloaded.
     */
    public void reportComment(int commentId) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post("https://www.sample-host.example/mobile/interface/v3/reportContentComment.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showReportResult(dataResponse.message);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });

    }

    /**
     * Same flow as reportComment, but it posts the post's id to its own endpoint; both report
     * through showReportResult.
     */
    public void reportDynamic(int dynamicId) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", dynamicId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post("https://www.sample-host.example/mobile/interface/v3/reportContent.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showReportResult(dataResponse.message);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * @param deleteType  0: 正常删除 1：删除点评
     * @param reviewIndex 点评的位置
     */
    public void deleteDynamic(int dynamicId, final int deleteType, final int reviewIndex) {
        if (mMember == null)
            return;
        // Both delete types send the same id and memberId; deleteType only selects which view
        // callback runs on success.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", dynamicId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post("https://www.sample-host.example/mobile/interface/v3/removeDynamic.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();

                        if ("success".equals(dataResponse.result)) {
                            // A deleteType of 0 goes to showDeleteDynamicResult. Any other value,
                            // not just 1, goes to showDeleteReview with reviewIndex passed back
                            // unchanged.
                            if (deleteType == 0)
                                mView.showDeleteDynamicResult(true, dataResponse.message);
                            else
                                mView.showDeleteReview(true, reviewIndex, dataResponse.message);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * 跳转登录
     */
    private void gotoLogin() {
        // Builds an explicit intent for LoginActivity and starts it from the context given to the
        // constructor.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

}
