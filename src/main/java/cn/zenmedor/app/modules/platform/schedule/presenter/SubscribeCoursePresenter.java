/*
 * Loads a user's schedule for a time range, deletes single entries and records a call, each by a
 * POST to the app server. A flag guards schedule loads so only one is in flight at a time. Delete
 * results carry the list position back to SubscribeCourseView so it can update the right row. The
 * call record ignores its response.
 */
package cn.zenmedor.app.modules.platform.schedule.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.schedule.entity.ScheduleHome;
import cn.zenmedor.app.modules.platform.schedule.viewfeatures.SubscribeCourseView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SubscribeCoursePresenter extends BasePresenter<SubscribeCourseView> {

    /**
     * Set at the start of getScheduleData and cleared in its success or error callback.
     */
    private boolean isGettingScheduleData;

    public boolean isGettingScheduleData() {
        return isGettingScheduleData;
    }

    public SubscribeCoursePresenter(@NonNull SubscribeCourseView view) {
        super(view);
    }

    public void getScheduleData(int userId, int seeUserId, int visitSource, String startTime, String endTime) {
        //发起NET请求获取数据
        if (isGettingScheduleData) return;
        // Calls made while a load is pending have already returned on the line above. They are
        // dropped, not queued.
        isGettingScheduleData = true;
        HttpParams params = new HttpParams();
        params.put("user_id", userId);
        // When a positive seeUserId names another user, the request adds type 1, that user's id
        // and visitSource as collection_id. Otherwise only user_id and the time range are sent.
        if (seeUserId>0&&seeUserId!=userId) {
            params.put("type", 1);
            params.put("see_user_id", seeUserId);
            params.put("collection_id", visitSource);
        }
        params.put("start_time", startTime);
        params.put("end_time", endTime);

        OkGo.<DataResponse<ScheduleHome>>post("https://app-server.example/api/author_schedule/index")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<ScheduleHome>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ScheduleHome>> response) {
                        DataResponse<ScheduleHome> dataResponse = response.body();
                        // The view is updated only for code 1 with non-null data. Any other
                        // outcome just clears the flag without telling the view.
                        if (1 == dataResponse.code) {
                            if (null != dataResponse.data){
                                mView.showScheduleData(dataResponse.data);
                            }

                        }
                        isGettingScheduleData = false;
                    }

                    @Override
                    public void onError(Response<DataResponse<ScheduleHome>> response) {
                        // Clearing the flag here as well lets a later call retry after a failure.
                        isGettingScheduleData = false;
                    }
                });
    }

    /**
     * The position is not sent to the server. It is handed back unchanged to
     * showDeleteScheduleResult so the view knows which row the result belongs to.
     */
    public void deleteSchedule(int scheduleId, int position) {
        HttpParams params = new HttpParams();
        params.put("schedule_id", scheduleId);
        OkGo.<DataResponse>post("https://app-server.example/api/author_schedule/del")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        mView.message(dataResponse.code==1? App.getInstance().getString(R.string.delete_success): dataResponse.msg);
                        mView.showDeleteScheduleResult(dataResponse.code==1, position);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.message(App.getInstance().getString(R.string.request_failed));
                        mView.showDeleteScheduleResult(false,position);
                    }
                });
    }

    /**
     * Fire-and-forget call: both callbacks are empty, so neither the view nor the caller learns
     * whether the record was saved.
     */
    public void addCallRecord(int userId, int seeUserId, int collectionId) {
        HttpParams params = new HttpParams();
        params.put("user_id", userId);
        params.put("see_user_id", seeUserId);
        params.put("collection_id", collectionId);
        OkGo.<DataResponse>post("https://app-server.example/api/author_schedule/call")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) { }

                    @Override
                    public void onError(Response<DataResponse> response) { }
                });
    }
}
