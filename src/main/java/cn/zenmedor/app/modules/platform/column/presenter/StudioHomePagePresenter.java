/*
 * Fetches the child art types for a fixed parent id and passes them to the view. The view's
 * showWorkTypeListData is called on every outcome: with the root on any parsed response, and with
 * null on a transport error.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioHomePageView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StudioHomePagePresenter extends BasePresenter<StudioHomePageView> {

    public StudioHomePagePresenter(@NonNull StudioHomePageView baseView) {
        super(baseView);
    }

    /**
     * 获取子类，固定id = 28
     */
    public void getStudioWorkTypeListData() {
        HttpParams params = new HttpParams();
        params.put("id", 28);
        OkGo.<DataResponse<List<ArtType>>>post("https://www.service-host.example/mobile/interface/findChildArtTypeList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<ArtType>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ArtType>>> response) {
                        DataResponse<List<ArtType>> dataResponse = response.body();
                        // A non-success result shows the message but does not return, so the root
                        // is still passed on, possibly as null.
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                        }
                        mView.showWorkTypeListData(dataResponse.root);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ArtType>>> response) {
                        expenseErrorData();
                        // Called after expenseErrorData so the view always gets a list callback,
                        // here null, even when the request fails.
                        mView.showWorkTypeListData(null);
                    }
                });
    }
}
