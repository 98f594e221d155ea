/*
 * Fetches the works home screen in one request with no parameters. It then splits the response
 * root into a type list and a content banner list for the view.
 */
package cn.zenmedor.app.modules.material.work.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.work.entity.WorkHome;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkHomeView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WorkHomePresenter extends BasePresenter<WorkHomeView> {
    public WorkHomePresenter(@NonNull WorkHomeView mView) {
        super(mView);
    }

    public void getWorkHomeData() {
        // The request is tagged with the presenter, so it can be cancelled by that tag.
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/indexWorksPhone.do").tag(this);
        postRequest.execute(new JsonCallback<DataResponse<WorkHome>>() {
            @Override
            public void onSuccess(Response<DataResponse<WorkHome>> response) {
                DataResponse<WorkHome> dataResponse = response.body();
                // Any result other than "success" goes to expenseErrorData, and neither list is
                // shown.
                if (!"success".equals(dataResponse.result)) {
                    expenseErrorData();
                    return;
                }

                WorkHome workHome = dataResponse.root;
                // A success response without a root still calls both view methods, each with null.
                // The types go first, then the content banners.
                mView.showTypeList(workHome == null ? null : workHome.types);
                mView.showContentList(workHome == null ? null : workHome.contentBanners);
            }

            @Override
            public void onError(Response<DataResponse<WorkHome>> response) {
                expenseErrorData();
            }
        });
    }
}
