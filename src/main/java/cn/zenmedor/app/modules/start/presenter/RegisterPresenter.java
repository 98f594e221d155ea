/*
 * Sends the two unauthenticated account requests, an SMS code request and a registration. Each
 * posts form parameters and forwards the server outcome to the view as a boolean with the server
 * message. A result of "success" maps to true, and any other value maps to false. Transport
 * failures go to expenseErrorData in the base presenter instead of the view method.
 */
package cn.zenmedor.app.modules.start.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.modules.start.viewfeatures.RegisterView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(@NonNull RegisterView view) {
        super(view);
    }

    /**
     * The type value is sent to the server as given.
     */
    public void sendCode(String mobile, String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("type", type);
        // Only this request is tagged with the presenter, so it can be cancelled by tag.
        OkGo.<DataResponse>post(UrlConstants.SEND_SMS_CODE_V3)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // The server message is passed to the view in both outcomes.
                        if (!"success".equals(dataResponse.result)) {
                            mView.sendCode(false, dataResponse.message);
                        } else {
                            mView.sendCode(true, dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // Network or parsing errors skip mView.sendCode and use the base
                        // presenter's shared handling.
                        expenseErrorData();
                    }
                });
    }

    /**
     * All four values are posted unchanged as form fields.
     */
    public void register(String mobile, String password, String nickName, String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("password", password);
        httpParams.put("nickName", nickName);
        httpParams.put("code", code);
        // Not tagged, so cancelling by this presenter's tag leaves this request running.
        OkGo.<DataResponse>post("https://www.studio.example/mobile/interface/v2/register.do")
                .params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // A missing or null result counts as failure because the constant is
                        // compared against it.
                        if (!"success".equals(dataResponse.result)) {
                            mView.register(false, dataResponse.message);
                        } else {
                            mView.register(true, dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }
}
