/*
 * Posts a new schedule for a user to the server and reports the outcome to ScheduleAddView. The
 * view always receives a message first, then a boolean result.
 */
package cn.zenmedor.app.modules.platform.schedule.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.schedule.viewfeatures.ScheduleAddView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ScheduleAddPresenter extends BasePresenter<ScheduleAddView> {

    public ScheduleAddPresenter(@NonNull ScheduleAddView view) {
        super(view);
    }

    public void addSchedule(int userId, String startTime, String endTime, long intervalDay, String content) {
        HttpParams params = new HttpParams();
        params.put("user_id", userId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("interval_day", intervalDay);
        // Content is optional. A null or empty value leaves the key out of the request entirely.
        if (!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        // Tagging the request with the presenter lets OkGo find and cancel it by that tag.
        OkGo.<DataResponse>post("https://app-server.example/api/author_schedule/add")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // A response code of 1 means success. Any other code shows the server's
                        // msg instead of the local success text, and the result is false.
                        mView.message(dataResponse.code==1? App.getInstance().getString(R.string.add_success): dataResponse.msg);
                        mView.showAddScheduleResult(dataResponse.code==1);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // Network or parse failures always report the add_failed string together
                        // with a false result.
                        mView.message(App.getInstance().getString(R.string.add_failed));
                        mView.showAddScheduleResult(false);
                    }
                });
    }
}
