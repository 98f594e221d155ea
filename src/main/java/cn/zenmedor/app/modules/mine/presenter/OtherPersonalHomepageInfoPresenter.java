/*
 * Drives another member's homepage. It loads that member's profile and lets the logged-in member
 * collect or uncollect, and like or unlike, that member. The profile, collect and like requests
 * post form parameters with OkGo and treat a result of exactly "success" as success. Otherwise the
 * server message goes to the view's message callback, as does the transport message on network
 * errors. The logged-in member is read once at construction and only adds memberId to the profile
 * request, while the collect and like methods take both ids from the caller.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.viewfeatures.OtherPersonalHomePageInfoView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OtherPersonalHomepageInfoPresenter extends BasePresenter<OtherPersonalHomePageInfoView> {

    /**
     * Snapshot of the logged-in member taken when the presenter is built; it is not refreshed, so
     * a login change afterwards is not seen here.
     */
    private Member mMember;

    public OtherPersonalHomepageInfoPresenter(@NonNull OtherPersonalHomePageInfoView baseView) {
        super(baseView);
        mMember = MemberDaoHelper.queryLoginMember();
    }

    public void getPersonalInfo(long mViewMemberId) {
        // A viewed-member id of 0 sends no request and triggers no view callback.
        if (mViewMemberId == 0) {
            return;
        }
        HttpParams params = new HttpParams();
        // Without a stored login member the request carries only viewMemberId.
        if (mMember != null) {
            params.put("memberId", mMember.getId(), new boolean[0]);
        }
        params.put("viewMemberId", mViewMemberId, new boolean[0]);
        OkGo.<DataResponse<SimpleMember>>post("https://www.artapp.example/mobile/interface/v3/findMemberInfo.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<SimpleMember>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<SimpleMember>> response) {
                        // Declared with the raw DataResponse type, so root is an Object and has to
                        // be cast back to SimpleMember below.
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)){
                            mView.message(dataResponse.message);
                            return;
                        }

                        // A successful result with no root is reported through message(), so
                        // showPersonalInfo never receives null from this path.
                        if (dataResponse.root == null) {
                            mView.message(dataResponse.message);
                        } else {
                            mView.showPersonalInfo((SimpleMember) dataResponse.root);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<SimpleMember>> response) {
                        // On failure the OkGo response's own message is shown, since no server
                        // body is available.
                        mView.message(response.message());
                    }
                });

    }
    /**
     * Both ids come from the caller rather than from mMember, so the caller decides whose
     * collection changes.
     */
    public void getTeacherExcellent(long memberId,long teacherId){
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId",memberId,new boolean[0]);
        httpParams.put("teacherId",teacherId,new boolean[0]);
        // With FIRST_CACHE_THEN_REQUEST, OkGo serves any cached copy of this response before
        // sending the request to the server.
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/collectMember.do")
                .params(httpParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)){
                            mView.message(dataResponse.message);
                        }else {
                            // Collect success reports (true, false), cancel (true, true).
                            mView.showCollectState(true,false);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.message(response.message());
                    }
                });
    }
    /**
     * Mirror of getTeacherExcellent against the cancel endpoint, with the same parameters and
     * cache mode; only the second flag given to showCollectState tells the view which action
     * succeeded.
     */
    public void cancelTeacherExcellent(long memberId,long teacherId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId, new boolean[0]);
        httpParams.put("teacherId", teacherId, new boolean[0]);
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/cancelCollectMember.do")
                .params(httpParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                        } else {
                            mView.showCollectState(true, true);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.message(response.message());
                    }
                });
    }

    /**
     * 喜欢会员
     * @param memberId
     * @param teacherId
     */
    public void getLikeMember(long memberId,long teacherId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId, new boolean[0]);
        httpParams.put("teacherId", teacherId, new boolean[0]);
        // Unlike the collect requests, the like request sets no cache mode, so OkGo's default
        // applies.
        OkGo.<DataResponse>post(UrlConstants.LIKE_MEMBER)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                        } else {
                            // Only success goes through showLikeMember; a refused like reaches the
                            // view through message() instead.
                            mView.showLikeMember(true);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.message(response.message());
                    }
                });
    }

    /**
     * 取消喜欢会员
     * @param memberId
     * @param teacherId
     */
    public void cancelLikeMember(long memberId,long teacherId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId, new boolean[0]);
        httpParams.put("teacherId", teacherId, new boolean[0]);
        // Sends the same memberId and teacherId pair as getLikeMember, to the cancel-like
        // endpoint.
        OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_MEMBER)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {

                    }

                    @Override
                    public void onError(Response<DataResponse> response) {

                    }
                });
    }
}
