/*
 * Submits an edit of a member's base information and reports the result to the personal-data view.
 * setInformation switches the loading state on and posts the member id with the new information
 * text. It then calls upDateFinish with a success flag and a message, and the flag is true only
 * when the server result is exactly "success".
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MinePersonalDataView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class PersonalCommitDataPresenter extends BasePresenter<MinePersonalDataView> {

    public PersonalCommitDataPresenter(@NonNull MinePersonalDataView baseView) {
        super(baseView);
    }

    /**
     * 更新会员信息
     * @param information
     * @param id
     */
    public void setInformation(String information, int id) {
        // Loading is switched on before the request is queued, so the view shows it is busy while
        // the call runs.
        mView.showLoading(true);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id,new boolean[0]);
        httpParams.put("information",information,new boolean[0]);
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/modifyMemberBaseInfo.do")
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // A refused update still carries the server message to the view, so the
                        // screen can show why it failed.
                        if ("success".equals(dataResponse.result)){
                            mView.upDateFinish(true,dataResponse.message);
                        }else {
                            mView.upDateFinish(false,dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // A network failure hides the loading state and reports a fixed
                        // network-error text instead of the response message.
                        mView.showLoading(false);
                        mView.upDateFinish(false,"网络错误");
                    }
                });
    }
}
