/*
 * Presenter for a feed of dynamics: it builds form parameters, posts them with OkGo, and reports
 * results to the DynamicListView handed to the constructor. Six of the eight requests add the
 * logged-in member's id as memberId when MemberDaoHelper finds one, while getLikeMember and
 * cancelLikeMember take both ids from the caller. The list request pages through results with the
 * inherited mDataPageNum counter and flags single-image attachments before handing the list on.
 * The four like and unlike requests leave their replies unread, while report, delete and profile
 * requests send success and failure to their own view methods. Every request is tagged with the
 * presenter, so OkGo can cancel them together by tag.
 */
package cn.zenmedor.app.modules.dynamic.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicListView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DynamicListPresenter extends BasePresenter<DynamicListView> {

    /**
     * The view goes to BasePresenter, and the callbacks below reach it through the inherited mView
     * field.
     */
    public DynamicListPresenter(@NonNull DynamicListView mView) {
        super(mView);
    }

    /**
     * Requests one page of dynamics and passes isLoadMore through to the view, so the view can
     * tell whether to replace or append. viewMemberId is sent only when it is non-zero and
     * includeSelf is true; for example, (42, false, false) sends no viewMemberId and asks for page
     * 1. A non-success result or a network error calls errorData(isLoadMore) and then message, and
     * a failed load more rolls the page counter back.
     */
    public void findDynamicListData(final long viewMemberId, final boolean isLoadMore, boolean includeSelf) {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        HttpParams httpParams = new HttpParams();
        if (viewMemberId != 0 && includeSelf) {
            httpParams.put("viewMemberId", viewMemberId);
        }
        if (loginMember != null) {
            httpParams.put("memberId", loginMember.getId());
        }
        // A refresh resets the page to 1, and a load more advances it before the request. For
        // example, after pages 1 and 2 the next load more asks for 3. If that request fails, the
        // counter is put back, so the retry asks for 3 again.
        mDataPageNum = isLoadMore ? (mDataPageNum + 1) : 1;
        httpParams.put("pageNum", mDataPageNum);
        // The page size is fixed at 20 items per request.
        httpParams.put("count", 20);
        OkGo.<DataResponse<List<DynamicBean>>>post(UrlConstants.FIND_DYNAMIC_LIST)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<List<DynamicBean>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DynamicBean>>> response) {
                        DataResponse<List<DynamicBean>> dataResponse = response.body();
                        // The literal sits on the left, so a null result takes the failure branch
                        // instead of throwing.
                        if ("success".equals(dataResponse.result)) {
                            List<DynamicBean> dynamicList = dataResponse.root;
                            if (dynamicList != null && dynamicList.size() > 0) {
                                // Mark the image as single when a dynamic has exactly one image attachment
                                for (DynamicBean dynamic : dynamicList) {
                                    List<DynamicAttachmentBean> attachmentBeans = dynamic.attachments;
                                    // Only attachments whose fileType is 1 are counted; for
                                    // example, fileTypes [1, 2] give one match, which gets
                                    // flagged, while [1, 1] give two and neither is flagged.
                                    if (attachmentBeans != null && attachmentBeans.size() > 0) {
                                        List<DynamicAttachmentBean> images = new ArrayList<>();
                                        for (DynamicAttachmentBean attachment : attachmentBeans) {
                                            if (attachment.fileType == 1) {
                                                images.add(attachment);
                                            }
                                        }
                                        if (images.size() == 1) {
                                            for (DynamicAttachmentBean image : images) {
                                                image.singleImage = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // The root list is passed on even when it is null or empty, so an
                            // empty page still reaches the view.
                            mView.showDynamicListData(dataResponse.root, isLoadMore);
                        } else {
                            // Only a load more advanced the counter, so only a load more undoes
                            // it; a failed refresh leaves the counter at 1.
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.errorData(isLoadMore);
                            mView.message(dataResponse.message);
                        }
                    }

                    // Transport and parse failures land here, and the user sees the
                    // network_anomaly string resource rather than a server message.
                    @Override
                    public void onError(Response<DataResponse<List<DynamicBean>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        mView.errorData(isLoadMore);
                        mView.message(App.getInstance().getString(R.string.network_anomaly));
                    }
                });
    }

    /**
     * Posts a like for the given content id. The reply is not read, so the view gets no callback
     * from this request on success or on failure.
     */
    public void likeContent(int contentId) {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentId);
        if (loginMember != null) {
            httpParams.put("memberId", loginMember.getId());
        }
        OkGo.<String>post(UrlConstants.LIKE_CONTENT)
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * Same parameters as likeContent, posted to the cancel endpoint, with the reply likewise
     * unread.
     */
    public void cancelLikeContent(int contentId) {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentId);
        if (loginMember != null) {
            httpParams.put("memberId", loginMember.getId());
        }
        OkGo.<String>post(UrlConstants.CANCEL_LIKE_CONTENT)
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * Reports a dynamic by id. A success result passes the server message to showReportResult, a
     * failure result calls errorData(false) and then message, and a network error goes to the
     * inherited expenseErrorData.
     */
    public void reportDynamic(int dynamicId) {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", dynamicId);
        if (loginMember != null) {
            httpParams.put("memberId", loginMember.getId());
        }
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/reportContent.do")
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
     * Deletes the given dynamic by its id field, so dynamic must not be null. In this method
     * showDeleteDynamicResult is only ever called with true, because failures go through
     * errorData(false) and message instead.
     */
    public void deleteDynamic(DynamicBean dynamic) {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", dynamic.id);
        if (loginMember != null) {
            httpParams.put("memberId", loginMember.getId());
        }
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/removeDynamic.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showDeleteDynamicResult(true, dataResponse.message);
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
     * Loads the profile of memberId and hands it to showPersonalInfo.
     */
    public void getPersonalInfo(long memberId) {
        // A zero id sends nothing and gives no view callback.
        if (memberId == 0) {
            return;
        }
        Member loginMember = MemberDaoHelper.queryLoginMember();
        HttpParams httpParams = new HttpParams();
        // Unlike the other requests, memberId is also left out when the stored login id is zero or
        // negative, not only when no member is stored.
        if (loginMember != null && loginMember.getId() > 0) {
            httpParams.put("memberId", loginMember.getId());
        }
        httpParams.put("viewMemberId", memberId);
        OkGo.<DataResponse<SimpleMember>>post("https://www.artapp.example/mobile/interface/v3/findMemberInfo.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<SimpleMember>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<SimpleMember>> response) {
                        DataResponse<SimpleMember> dataResponse = response.body();
                        SimpleMember simpleMember = dataResponse.root;
                        // This branch needs both a success result and a non-null root; a success
                        // that carries no member data falls to the message branch.
                        if ("success".equals(dataResponse.result) && simpleMember != null) {
                            mView.showPersonalInfo(simpleMember);
                        } else {
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<SimpleMember>> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * Both ids come from the caller rather than the stored login, and the reply is not read.
     */
    public void getLikeMember(long memberId, long teacherId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId);
        httpParams.put("teacherId", teacherId);
        OkGo.<String>post(UrlConstants.LIKE_MEMBER)
                .params(httpParams)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }

    /**
     * Same parameters as getLikeMember, posted to the cancel endpoint.
     */
    public void cancelLikeMember(long memberId, long teacherId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId);
        httpParams.put("teacherId", teacherId);
        OkGo.<String>post(UrlConstants.CANCEL_LIKE_MEMBER)
                .params(httpParams)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }
}
