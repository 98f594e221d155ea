/*
 * Loads one page of studios matching a search text from the remote studio list endpoint and passes
 * the result to a StudioSearchListView. searchStudio keeps the inherited page counter mDataPageNum
 * in step with the request. A fresh search resets it to 1 and a load-more advances it. A failed
 * load-more steps it back, so the next attempt asks for the same page. A reply the server marks as
 * not successful shows its message and then errorData, while a transport error goes to
 * expenseErrorData.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioSearchListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StudioSearchListPresenter extends BasePresenter<StudioSearchListView> {
    public StudioSearchListPresenter(@NonNull StudioSearchListView view) {
        super(view);
    }

    public void searchStudio(String searchText, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("searchText", searchText);
        // Example: after pages 1 and 2 have loaded, mDataPageNum is 2, so a load-more sends
        // pageNum 3 and a new search sends 1; the page size is fixed at 20.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        OkGo.<DataResponse<List<ColumnStudio>>>post("https://www.app-platform.example/mobile/interface/findStudioList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<ColumnStudio>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ColumnStudio>>> response) {
                        DataResponse dataResponse = response.body();
                        // Any result other than exactly "success", including null, counts as a
                        // failure even though the HTTP call worked. The counter is rolled back so
                        // a retried load-more repeats the same page.
                        if (!"success".equals(dataResponse.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                        } else {
                            // dataResponse is a raw DataResponse, so root has to be cast back to
                            // the studio list type.
                            mView.showStudioListData((List<ColumnStudio>) dataResponse.root, isLoadMore);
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
