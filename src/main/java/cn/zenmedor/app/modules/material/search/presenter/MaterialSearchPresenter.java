/*
 * Sends the combined material search to the server and passes the grouped results to the view. A
 * boolean flag lets only one request run at a time: it is cleared when a search starts and set
 * again on success, on a non-success result and on error. A non-success result shows the server's
 * message and does not update the view's results.
 */
package cn.zenmedor.app.modules.material.search.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.search.entity.SearchRoot;
import cn.zenmedor.app.modules.material.search.viewfeatures.MaterialSearchView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MaterialSearchPresenter extends BasePresenter<MaterialSearchView> {

    //是否搜索结束
    private boolean searchEnd = true;

    public MaterialSearchPresenter(@NonNull MaterialSearchView mView) {
        super(mView);
    }

    public void searchMaterial(String searchText, long memberId) {
        // While a request is running, new searches are dropped rather than queued, so a second
        // submit before the reply does nothing.
        if (!searchEnd) {
            return;
        }
        searchEnd = false;

        HttpParams params = new HttpParams();
        params.put("searchText", searchText);
        // Ids of 0 or less are omitted, which is how a caller without a member is represented.
        if (memberId > 0) {
            params.put("memberId", memberId);
        }
        OkGo.<DataResponse<List<SearchRoot>>>post("https://www.service.example/mobile/interface/foundAllMaterial.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<SearchRoot>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<SearchRoot>>> response) {
                        DataResponse<List<SearchRoot>> result = response.body();
                        // Any result value other than "success" counts as a failure; the server's
                        // message is shown and the view's results stay as they were.
                        if (!"success".equals(result.result)) {
                            searchEnd = true;
                            mView.message(result.message);
                            return;
                        }

                        // The flag is reset only after the view has rebuilt its tabs.
                        mView.showSearchFragmentList(result.root);
                        searchEnd = true;
                    }

                    @Override
                    public void onError(Response<DataResponse<List<SearchRoot>>> response) {
                        // An error resets the flag without telling the view, so the user can
                        // search again.
                        searchEnd = true;
                    }
                });
    }
}
