/*
 * Posts a user's price as a string and passes the server's verdict to ScheduleSetPriceView. The
 * view receives a message followed by a boolean result.
 */
package cn.zenmedor.app.modules.platform.schedule.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.schedule.viewfeatures.ScheduleSetPriceView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ScheduleSetPricePresenter extends BasePresenter<ScheduleSetPriceView> {

    public ScheduleSetPricePresenter(@NonNull ScheduleSetPriceView view) {
        super(view);
    }

    public void setPrice(int userId, String price) {
        HttpParams params = new HttpParams();
        params.put("user_id", userId);
        // The price is sent exactly as given. No parsing or range check happens here.
        params.put("price", price);
        OkGo.<DataResponse>post("https://app-server.example/api/class_author_price/set")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // Code 1 means the price was saved. Otherwise the server's msg is shown
                        // and the result is false.
                        mView.message(1==dataResponse.code? App.getInstance().getString(R.string.set_success): dataResponse.msg);
                        mView.showSetPriceResult(1==dataResponse.code);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // On a failed request the view gets the request_failed text and false.
                        mView.message(App.getInstance().getString(R.string.request_failed));
                        mView.showSetPriceResult(false);
                    }
                });
    }
}
