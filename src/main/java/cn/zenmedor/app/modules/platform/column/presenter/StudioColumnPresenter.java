/*
 * Loads the studio list in pages of 20 and hands each page to the view, marked as either a fresh
 * list or an addition. The page index is the inherited mDataPageNum. A load-more pre-increments it
 * before the request, a refresh resets it to 1, and a failed load-more steps it back. No other
 * parameters are sent.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioColumnView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StudioColumnPresenter extends BasePresenter<StudioColumnView> {

    public StudioColumnPresenter(@NonNull StudioColumnView articleView) {
        super(articleView);
    }

    public void getStudioListData(boolean isLoadMore) {
        HttpParams params = new HttpParams();

        // With mDataPageNum at 4, a load-more sends pageNum 5. If that fails, the counter returns
        // to 4 and the next load-more asks for 5 again.
        this.mDataPageNum = isLoadMore ? ++this.mDataPageNum : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        OkGo.<DataResponse<List<ColumnStudio>>>post("https://www.service-host.example/mobile/interface/findStudioList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<ColumnStudio>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ColumnStudio>>> response) {
                        DataResponse<List<ColumnStudio>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showStudioListData(dataResponse.root, isLoadMore);
                        } else {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            // isLoadMore tells the view whether the failed request was a refresh
                            // or a load-more.
                            mView.errorData(isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ColumnStudio>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }
}
