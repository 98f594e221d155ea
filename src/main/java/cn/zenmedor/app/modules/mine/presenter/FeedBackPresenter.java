/*
 * Sends a member's feedback text to the server and reports the outcome to the view.
 * feedBackSuggestion posts the suggestion together with the member id. The callback turns the
 * server's result string into a boolean plus message for the view, and passes transport failures
 * to the base presenter's shared error handler.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.FeedBackView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    public FeedBackPresenter(@NonNull FeedBackView baseView) {
        super(baseView);
    }

    public void feedBackSuggestion(String msg,long memberId) {
        HttpParams params = new HttpParams();
        // The empty boolean array supplies no replace flag, so OkGo's default for put applies.
        params.put("suggestion",msg,new boolean[0]);
        params.put("memberId",memberId,new boolean[0]);
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/dataAddSuggestion.do")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // Any result other than the exact string "success", including null, counts
                        // as failure, and the server message is forwarded in both cases.
                        if (!"success".equals(dataResponse.result)){
                            mView.isFeedBack(false,dataResponse.message);
                            return;
                        }
                        mView.isFeedBack(true,dataResponse.message);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });

    }
}
