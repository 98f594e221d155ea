/*
 * Sends an SMS code to bind a mobile number to the logged-in member, then submits that number with
 * the code to complete the binding, reporting through BindPhoneView. The member is read once from
 * the local database in the constructor, and both requests send its id. Each request is tagged
 * with the presenter, so OkGo can cancel them by tag.
 */
package cn.zenmedor.app.modules.account.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.viewfeatures.BindPhoneView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    /**
     * Loaded once at construction, so this instance does not see later changes to the logged-in
     * member.
     */
    Member mMember;
    public BindPhonePresenter(@NonNull BindPhoneView view) {
        super(view);
        mMember = MemberDaoHelper.queryLoginMember();
    }

    public void sendSmsCode(String mobile) {
        mView.showLoadingView(true, "发送验证码...");
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", mMember.getId());
        httpParams.put("mobile", mobile);
        // The type value separates this send from the reset-password send, which uses the same URL
        // constant.
        httpParams.put("type", "bindMobile");
        OkGo.<DataResponse>post(UrlConstants.SEND_SMS_CODE_V3)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entity = response.body();
                        // Any result other than "success", including null, is reported as a failed
                        // send along with the server's message.
                        if(!"success".equals(entity.result)){
                            mView.showCode(entity.message, false);
                        } else {
                            mView.showCode(entity.message, true);
                        }
                        // Loading is cleared after showCode in both branches. On a network error,
                        // only the loading view changes and showCode is not called.
                        mView.showLoadingView(false, "完成");
                    }
                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showLoadingView(false, "失败");
                    }
                });
    }

    public void bindMobile(String mobile, String code) {
        mView.showLoadingView(true, "绑定中...");
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", mMember.getId());
        httpParams.put("mobile", mobile);
        httpParams.put("code", code);
        OkGo.<DataResponse>post(UrlConstants.BIND_MOBILE_V2)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entity = response.body();
                        // On success the view receives a fixed completion label instead of the
                        // server message. On failure, the server message goes to the loading view
                        // and showResult is not called.
                        if("success".equals(entity.result)){
                            mView.showResult("完成", true);
                        } else {
                            mView.showLoadingView(false, entity.message);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showLoadingView(false, "失败");
                    }
                });
    }
}
