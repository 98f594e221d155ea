/*
 * Handles a password change when the old password is known. getCheckPassword verifies the current
 * password for a member id, and getResetPassword sends the old and new passwords together. Both
 * report through OldPasswordView.showResult with the server message, and true only for a "success"
 * result; network errors give a fixed message and false. Nothing is kept between calls, so each
 * needs the member id again.
 */
package cn.zenmedor.app.modules.account.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.modules.account.viewfeatures.OldPasswordView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OldPasswordPresenter extends BasePresenter<OldPasswordView> {
    public OldPasswordPresenter(@NonNull OldPasswordView view) {
        super(view);
    }

    public void getResetPassword(int id, String old_pass, String new_pass) {
        HttpParams httpParams = new HttpParams();
        // The keys here are oldpassword and newpassword, unlike the single password key used by
        // getCheckPassword.
        httpParams.put("memberId", id);
        httpParams.put("oldpassword", old_pass);
        httpParams.put("newpassword", new_pass);
        // Posts to a literal address instead of a UrlConstants entry, so a change of server host
        // must also be made here.
        OkGo.<DataResponse>post("https://www.studio-app.example/mobile/interface/changePassword.do")
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entity = response.body();
                        if (!"success".equals(entity.result)) {
                            mView.showResult(entity.message, false);
                        } else {
                            mView.showResult(entity.message, true);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showResult("网络错误", false);
                    }
                });
    }

    /**
     * Sends one password under the key password; a "success" result gives showResult a true flag.
     */
    public void getCheckPassword(int id, String oldPass) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", id);
        httpParams.put("password", oldPass);
        OkGo.<DataResponse>post(UrlConstants.CHECK_PASSWORD)
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse entity = response.body();
                        if (!"success".equals(entity.result)) {
                            mView.showResult(entity.message, false);
                        } else {
                            mView.showResult(entity.message, true);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showResult("网络错误", false);
                    }
                });
    }
}
