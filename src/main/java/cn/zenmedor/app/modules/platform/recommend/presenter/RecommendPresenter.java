/*
 * Loads the recommend page data with one OkGo POST and passes each part of the response to the
 * view. The request uses FIRST_CACHE_THEN_REQUEST, so a stored response is delivered through
 * onCacheSuccess and the network response then arrives through onSuccess. Both paths run through
 * showData, which means the view can be filled twice for one call. Network errors go to
 * expenseErrorData from the base presenter.
 */
package cn.zenmedor.app.modules.platform.recommend.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendOutLayer;
import cn.zenmedor.app.modules.platform.recommend.viewfeatures.RecommendView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class RecommendPresenter extends BasePresenter<RecommendView> {

    public RecommendPresenter(@NonNull RecommendView mView) {
        super(mView);
    }

    public void getRecommend() {
        HttpParams params = new HttpParams();
        // These fixed parameters are sent with every request, and they also form part of the
        // cached request.
        params.put("version", 8);
        params.put("dev_type", 3);

        PostRequest<DataResponse<RecommendOutLayer>> request = OkGo.<DataResponse<RecommendOutLayer>>post("https://www.picture-platform.example/mobile/interface/indexV3.do")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(params);
        request.execute(new JsonCallback<DataResponse<RecommendOutLayer>>() {
            @Override
            public void onSuccess(Response<DataResponse<RecommendOutLayer>> response) {
                showData(response);
            }

            @Override
            public void onError(Response<DataResponse<RecommendOutLayer>> response) {
                expenseErrorData();
            }

            @Override
            public void onCacheSuccess(Response<DataResponse<RecommendOutLayer>> response) {
                super.onCacheSuccess(response);
                showData(response);
            }
        });
    }

    private void showData(Response<DataResponse<RecommendOutLayer>> response) {
        DataResponse<RecommendOutLayer> dataResponse = response.body();
        // A reply whose result is not "success" reports an error to the view and ends the refresh,
        // without touching the data already shown.
        if (!"success".equals(dataResponse.result)) {
            mView.errorData(false);
            mView.finish();
            return;
        }

        // A successful reply without a root leaves the view unchanged.
        if (dataResponse.root == null) return;
        // The refresh is finished before the data is shown; then the banners, the functions and
        // the content sections are pushed in that order.
        mView.finish();
        mView.showBanner(dataResponse.root.carousel);
        mView.showFunction(dataResponse.root.functions);
        mView.showRecommend(dataResponse.root.contentBanner);
    }
}
