/*
 * Fetches the platform's tab list with a POST request. It falls back to the cached reply when the
 * network request fails. Fresh and cached replies both go through showData, which either gives the
 * tags to the view or shows the server's message. Errors go to expenseErrorData from the base
 * presenter, so on failure the view gets no tags.
 */
package cn.zenmedor.app.modules.platform.home.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.entity.TabTag;
import cn.zenmedor.app.modules.platform.home.viewfeatures.PlatformView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class PlatformPresenter extends BasePresenter<PlatformView> {
    public PlatformPresenter(@NonNull PlatformView baseView) {
        super(baseView);
    }

    public void getTabTag() {
        // Tagging the request with this presenter lets OkGo cancel it by that tag.
        // REQUEST_FAILED_READ_CACHE tries the network first and reads the cache only when that
        // request fails.
        PostRequest<DataResponse<List<TabTag>>> request = OkGo.<DataResponse<List<TabTag>>>post("https://www.app.example/mobile/interface/v3/findClientFunctions.do")
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        request.execute(new JsonCallback<DataResponse<List<TabTag>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<TabTag>>> response) {
                showData(response);
            }

            @Override
            public void onCacheSuccess(Response<DataResponse<List<TabTag>>> response) {
                // The parent handling runs first, and then the cached reply is shown just like a
                // fresh one.
                super.onCacheSuccess(response);
                showData(response);
            }

            @Override
            public void onError(Response<DataResponse<List<TabTag>>> response) {
                expenseErrorData();
            }
        });
    }

    /**
     * Handles both network and cached responses. A result other than "success" shows the server
     * message instead of tabs.
     */
    private void showData(Response<DataResponse<List<TabTag>>> response) {
        DataResponse<List<TabTag>> dataResponse = response.body();
        if ("success".equals(dataResponse.result)) {
            List<TabTag> tabTagList = dataResponse.root;
            // The root list may be null. showTagTag ignores null, so the view keeps its current
            // pages.
            mView.showTagTag(tabTagList);
        } else {
            mView.message(dataResponse.message);
        }
    }
}
