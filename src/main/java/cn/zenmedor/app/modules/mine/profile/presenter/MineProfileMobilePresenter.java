/*
 * Asks the server to send an SMS verification code for binding a mobile number and reports the
 * outcome to a MineSetMobileView. The POST runs asynchronously through OkGo with a JSON callback.
 * A body whose result is "success" triggers sendCodeFinish, any other result shows the server's
 * own message, and a transport failure shows a fixed network-error text.
 */
package cn.zenmedor.app.modules.mine.profile.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MineSetMobileView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MineProfileMobilePresenter extends BasePresenter<MineSetMobileView> {

    public MineProfileMobilePresenter(@NonNull MineSetMobileView view) {
        super(view);
    }

    /**
     * 发送验证码
     * @param mobile
     * @param memberId
     */
    public void sendSmsCode(String mobile, int memberId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId);
        httpParams.put("mobile", mobile);
        // Every request from this method carries the fixed type value bindMobile alongside the
        // member id and number.
        httpParams.put("type", "bindMobile");
        // Tagging the request with this presenter lets OkGo cancel it by tag.
        OkGo.<DataResponse>post(UrlConstants.SEND_SMS_CODE_V3).
                params(httpParams).tag(this).
                execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // Comparing from the literal side means a null result falls into the
                        // message branch instead of throwing.
                        if ("success".equals(dataResponse.result)) {
                            mView.sendCodeFinish();
                        } else {
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.message("网络错误");
                    }
                });
    }

}
