/*
 * Presenter for a picture detail screen that loads a member's picture list, one picture's details
 * and its paged comments, and sends comment and like actions for the logged-in member. Each method
 * builds HttpParams, posts them through OkGo with a JsonCallback, treats any result other than
 * "success" as a server error, and passes either the data or errorData/message to the
 * PictureDetailsView. Two pieces of state are shared across calls: the member snapshot, which
 * gates every comment and like request, and the page counters for the picture list and the comment
 * list. Posting, pinning and unpinning a comment all finish by calling findCommentList to reload
 * page one.
 */
package cn.zenmedor.app.modules.mine.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.modules.mine.picture.entity.PictureDetailsAndCommentsEntity;
import cn.zenmedor.app.modules.mine.picture.viewfeatures.PictureDetailsView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class PictureDetailsPresenter extends BasePresenter<PictureDetailsView> {

    /**
     * Read once, when the presenter is created, and not reassigned in this class. If no member was
     * logged in at that moment, every method below that checks it returns without sending anything
     * and without telling the view.
     */
    Member mMember = MemberDaoHelper.queryLoginMember();

    /** Last comment page that loaded successfully. */
    private int mCommentPageNum = 1;

    /**
     * Hands the view to BasePresenter; mView, which every callback below uses, is not declared in
     * this class and comes from there.
     */
    public PictureDetailsPresenter(@NonNull PictureDetailsView view) {
        super(view);
    }

    /**
     * 获取创作主页面列表
     * */
    public void getPictureDetailsList(int memberId, final boolean isLoadMore, int pageNum){
        // This assignment is always replaced by one of the two branches below, so pageNum only
        // matters as input to mDataPageNum++. For example, pageNum 3 with isLoadMore true requests
        // page 4, while isLoadMore false requests page 1 whatever pageNum was.
        mDataPageNum = pageNum;
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId);
        httpParams.put("contentType", 1);
        // findCommentList keeps its own page counter, so the picture list and the comment list
        // page independently.
        if (isLoadMore){
            mDataPageNum++;
        } else {
            mDataPageNum = 1;
        }
        httpParams.put("pageNum", mDataPageNum);
        // Page size; findCommentList asks for the same 20 items per page.
        httpParams.put("count", 20);
        // First-cache-then-request mode lets a stored reply for the same parameters reach the view
        // before the network reply, so showPictureDetailList may be called more than once for one
        // call.
        OkGo.<DataResponse<List<DetailsDataBean>>>post(UrlConstants.FIND_PERSON_RESOURCE_LIST)
                .params(httpParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<List<DetailsDataBean>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DetailsDataBean>>> response) {
                        DataResponse<List<DetailsDataBean>> dataResponse = response.body();
                        // Comparing with the literal first means a null result counts as failure
                        // instead of throwing; errorData gets isLoadMore so the view can end the
                        // matching refresh or load-more state.
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(isLoadMore);
                            mView.message(dataResponse.message);
                            return;
                        }
                        // A null root is skipped, so the view gets no call at all in that case.
                        if (dataResponse.root != null) {
                            mView.showPictureDetailList(dataResponse.root, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<DetailsDataBean>>> response) {
                        // Network or parsing failures go to expenseErrorData, which BasePresenter
                        // provides.
                        expenseErrorData();
                    }
                });
    }

    /**
     * 获取图片详细信息
     * @param contentId 图片ID
     * @param loginMemberId 登录用户
     */
    public void getPictureDetails(int contentId, long loginMemberId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentId);
        // The member id is only sent for a positive id, so passing 0 requests the picture without
        // a member context.
        if (loginMemberId > 0) {
            httpParams.put("memberId", loginMemberId);
        }

        OkGo.<DataResponse<PictureDetailsAndCommentsEntity>>post(UrlConstants.FIND_MODULE_CONTENT)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<PictureDetailsAndCommentsEntity>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<PictureDetailsAndCommentsEntity>> response) {
                        DataResponse<PictureDetailsAndCommentsEntity> dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                            return;
                        }
                        // Only the content part of the combined entity reaches the view here; the
                        // comment list is loaded separately through findCommentList.
                        mView.showPictureDetail(dataResponse.root.content);
                    }

                    @Override
                    public void onError(Response<DataResponse<PictureDetailsAndCommentsEntity>> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * Sends a new comment from the logged-in member. On success it reports true and then reloads
     * comment page one with scrollToTop set, so the list restarts at the top. Both the
     * server-error path and the transport-error path report false.
     */
    public void releaseComment(final String content, final int contentId) {
        if (mMember == null) return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("contentId", contentId);
        httpParams.put("content", content);
        httpParams.put("memberId", mMember.getId());

        // tag(this) groups the request under this presenter, so OkGo can cancel it by that tag;
        // every request in this class except the two list loads and getPictureDetails is tagged
        // this way.
        OkGo.<DataResponse>post(UrlConstants.ADD_CONTENT_COMMENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.showReleaseCommentResult(false);
                            mView.message(dataResponse.message);
                            return;
                        }
                        mView.showReleaseCommentResult(true);
                        findCommentList(contentId, false, true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showReleaseCommentResult(false);
                        expenseErrorData();
                    }
                });
    }
    
    /**
     * Loads one page of comments. isLoadMore chooses between the next page and page one;
     * scrollToTop is passed through unchanged so the view can reposition after a refresh triggered
     * by a post, pin or unpin.
     */
    public void findCommentList(final int contentId, final boolean isLoadMore, final boolean scrollToTop) {
        if (mMember == null) {
            return;
        }

        // Computed into a local rather than changing the field, so the counter only moves once the
        // server confirms. For example, with mCommentPageNum at 2, a load-more asks for 3, and a
        // refresh asks for 1.
        final int commentPageNum = isLoadMore ? mCommentPageNum + 1 : 1;

        HttpParams httpParams = new HttpParams();
        httpParams.put("contentId", contentId);
        httpParams.put("pageNum", commentPageNum);
        httpParams.put("memberId", mMember.getId());
        httpParams.put("count", 20);

        OkGo.<DataResponse<List<DynamicComment>>>post(UrlConstants.FIND_CONTENT_COMMENT_LIST)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<List<DynamicComment>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DynamicComment>>> response) {
                        DataResponse<List<DynamicComment>> dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(isLoadMore);
                            mView.message(dataResponse.message);
                            return;
                        }
                        // Commits the requested page number before the view sees the data; a later
                        // load-more then continues from this page.
                        mCommentPageNum = commentPageNum;
                        mView.showPictureCommentList(dataResponse.root, isLoadMore, scrollToTop);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<DynamicComment>>> response) {
                        // Unlike the server-error branch, no message is shown here; the base
                        // handler runs first and the view is then told to end its loading state.
                        expenseErrorData();
                        mView.errorData(isLoadMore);
                    }
                });
    }

    /**
     * Deletes a comment as the logged-in member; neither callback calls the view, so nothing on
     * screen changes from this method.
     */
    public void removeComment(final int commentId) {
        if (mMember == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.REMOVE_CONTENT_COMMENT)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * Likes the content. This method and the three like and unlike methods after it send the same
     * id and memberId pair to different endpoints and ignore both outcomes.
     */
    public void likeContent(final int contentId) {
        if (mMember == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentId);
        httpParams.put("memberId", mMember.getId());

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

    public void cancelLikeContent(final int contentId) {
        if (mMember == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentId);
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

    public void likeComment(final int commentId) {
        if (mMember == null) {
            return;
        }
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

    public void cancelLikeComment(final int commentId) {
        if (mMember == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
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
     * Pins a comment; contentId is not sent with the request and is only used to reload that
     * content's comments after success.
     */
    public void topComment(final int commentId, final int contentId){
        if (mMember == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post(UrlConstants.TOP_CONTENT_COMMENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        // A server refusal reports through errorData(false) and message and skips
                        // showTopCommentResult, so the view gets no pin result in that case.
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                            return;
                        }
                        // The reload is started before the result call, but it is asynchronous, so
                        // the view hears showTopCommentResult(true, true) before the new list
                        // arrives. The first argument marks pin rather than unpin and the second
                        // marks success.
                        findCommentList(contentId, false, true);
                        mView.showTopCommentResult(true, true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showTopCommentResult(true, false);
                        expenseErrorData();
                    }
                });
    }

    /**
     * Mirror of topComment for unpinning; the view receives false as the first argument of
     * showTopCommentResult on both success and failure.
     */
    public void cancelTopComment(final int commentId, final int contentId){
        if (mMember == null) {
            return;
        }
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
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                            return;
                        }
                        findCommentList(contentId, false, true);
                        mView.showTopCommentResult(false, true);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                        mView.showTopCommentResult(false, false);
                    }
                });
    }

    /**
     * Reports a comment. The address is written inline rather than taken from UrlConstants, so
     * changing server paths there does not move this request.
     */
    public void reportComment(final int commentId){
        if (mMember == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        httpParams.put("memberId", mMember.getId());

        OkGo.<DataResponse>post("https://www.sample-studio.example/mobile/interface/v3/reportContentComment.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                            return;
                        }
                        // On success the server's message text, not a fixed string, is what the
                        // view displays as the report outcome.
                        mView.showReportCommentResult(dataResponse.message);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }
}
