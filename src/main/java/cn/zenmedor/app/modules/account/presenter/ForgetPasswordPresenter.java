/*
 * Issues the three requests of a password reset by phone: send an SMS code, check that code, and
 * submit a new password with it. Each method posts form parameters and maps the reply onto
 * ForgetPasswordView. The send reports through showCode, and the check and the reset report
 * through showResult. The flag is true only when the result field equals "success". A network
 * error is reported like a refused request, with a fixed message and false. No state is kept
 * between calls, so the caller passes the mobile and code again for each step.
 */
package cn.zenmedor.app.modules.account.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.modules.account.viewfeatures.ForgetPasswordView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {
    public ForgetPasswordPresenter(@NonNull ForgetPasswordView view) {
        super(view);
    }

    public void getCode(String mobile) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        // The same URL constant is used by the bind-mobile send, so this type value is what marks
        // the code as one for a password reset.
        httpParams.put("type", "resetPassword");

        OkGo.<DataResponse>post(UrlConstants.SEND_SMS_CODE_V3)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entity = response.body();
                        // The constant sits on the left of equals, so a null result counts as
                        // failure rather than throwing.
                        if(!"success".equals(entity.result)){
                            mView.showCode(entity.message, false);
                        } else {
                            mView.showCode(entity.message, true);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse> response) {
                        // A fixed message replaces the server text, since an error response may
                        // carry no usable body.
                        mView.showCode("获取验证码失败", false);
                    }
                });
    }

    /**
     * Sends the code together with the new password; the server's message is passed straight to
     * showResult.
     */
    public void getResetPassword(String mobile, String code, String password) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("password", password);
        httpParams.put("code", code);

        OkGo.<DataResponse>post(UrlConstants.RESET_PASSWORD)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entityResponse = response.body();
                        if(!"success".equals(entityResponse.result)){
                            mView.showResult(entityResponse.message, false);
                        } else {
                            mView.showResult(entityResponse.message, true);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showResult("修改失败", false);
                    }
                });
    }

    /**
     * Only checks the code. VerifyPhoneFragment calls this from next, and its showResult decides
     * whether to advance.
     */
    public void getCheckCode(String mobile, String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("code", code);
        OkGo.<DataResponse>post(UrlConstants.CHECK_RESET_PASS_WORD_CODE)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entityResponse = response.body();
                        if(!"success".equals(entityResponse.result)){
                            mView.showResult(entityResponse.message, false);
                        } else {
                            mView.showResult(entityResponse.message, true);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showResult("验证失败", false);
                    }
                });

    }
}
