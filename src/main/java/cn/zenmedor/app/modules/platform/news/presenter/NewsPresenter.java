/*
 * Fetches one page of news for NewsView and keeps the page counter in step with the request. Each
 * call builds fixed filter parameters, picks the page number, posts the request and then reports
 * back through the view with the caller's isLoadMore flag.
 */
package cn.zenmedor.app.modules.platform.news.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.news.entity.News;
import cn.zenmedor.app.modules.platform.news.viewfeatures.NewsView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsView> {

    public NewsPresenter(@NonNull NewsView view) {
        super(view);
    }

    /**
     * Example: a refresh sets the page counter to 1, then each load-more asks for 2, 3 and so on.
     * The counter is stored before the request returns, and a failed load-more puts it back.
     */
    public void getNewsData(final boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("catId", "19");
        httpParams.put("topSort", "1");
        httpParams.put("essenceSort", "1");
        int pageNum = 1;
        if (isLoadMore) {
            pageNum = 1 + mDataPageNum;
        }
        mDataPageNum = pageNum;
        httpParams.put("pageNum", pageNum);
        // Pages hold 20 entries, and NewsFragment ends load-more when a page returns fewer.
        httpParams.put("count", 20);
        OkGo.<DataResponse<List<News>>>
                post("https://www.sample-host.example/mobile/interface/listNewsByParam.do")
                .tag(NewsPresenter.this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<List<News>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<News>>> response) {
                        DataResponse<List<News>> dataResponse = response.body();
                        // A response whose result is not "success" counts as a failure. For
                        // example, after page 3 a load-more sets the counter to 4, and this branch
                        // sets it back to 3, so the next try asks for 4 again. A failed refresh
                        // leaves the counter at 1.
                        if (!"success".equals(dataResponse.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.errorData(isLoadMore);
                            return;
                        }
                        mView.showNewsData(dataResponse.root, isLoadMore);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<News>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }

}
