/*
 * Backs a work detail pager: it fetches one work's detail by post id and adds a work to a member's
 * collection. The collectEnd flag allows only one collect request in flight at a time. A call made
 * while one is pending is dropped.
 */
package cn.zenmedor.app.modules.material.work.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.work.entity.WorkInfo;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkPagerView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WorkPagerPresenter extends BasePresenter<WorkPagerView> {
    /**
     * True when no collect request is pending. It is cleared before sending and set again in both
     * callbacks.
     */
    private boolean collectEnd = true;

    public WorkPagerPresenter(@NonNull WorkPagerView mView) {
        super(mView);
    }

    /**
     * Only a successful response with a root reaches the view. Other results and network errors
     * are ignored and leave the view unchanged.
     */
    public void findDetailInfo(int postId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("postId", postId, new boolean[0]);
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/findPictureById.do").tag(this);
        postRequest.params(httpParams);
        postRequest.execute(new JsonCallback<DataResponse<WorkInfo>>() {
            @Override
            public void onSuccess(Response<DataResponse<WorkInfo>> response) {
                DataResponse<WorkInfo> dataResponse = response.body();
                WorkInfo workInfo = dataResponse.root;
                if ("success".equals(dataResponse.result) && workInfo != null) {
                    mView.showDetailInfo(workInfo);
                }
            }

            @Override
            public void onError(Response<DataResponse<WorkInfo>> response) {
            }
        });
    }

    public void collectWork(int postId, long memberId) {
        // A repeated call while the previous request is pending returns here, with no request and
        // no message.
        if (!collectEnd) {
            return;
        }

        collectEnd = false;
        HttpParams httpParams = new HttpParams();
        httpParams.put("postId", postId, new boolean[0]);
        httpParams.put("memberId", memberId, new boolean[0]);
        // catId is sent as a string, the one the collected works list (CollectWorkPresenter) asks
        // for.
        httpParams.put("catId", "2", new boolean[0]);
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/addCollection.do").tag(this);
        postRequest.params(httpParams);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                // A failure shows the server's message, and a success shows a fixed string
                // resource. After that, showCollectResult gets true only for "success".
                if (!"success".equals(dataResponse.result)) {
                    mView.message(dataResponse.message);
                } else {
                    mView.message(App.getInstance().getString(R.string.collect_success));
                }

                mView.showCollectResult("success".equals(dataResponse.result));
                // Resetting the flag last, in both callbacks, is what allows the next collect call
                // to go through.
                collectEnd = true;
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.message(App.getInstance().getString(R.string.collect_failed));
                mView.showCollectResult(false);
                collectEnd = true;
            }
        });
    }
}
