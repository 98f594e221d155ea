/*
 * Shows a member's view history page by page and clears the whole history on request. The list
 * uses the inherited mDataPageNum: a load-more pre-increments it, a refresh resets it to 1, and a
 * failed load-more steps it back so the same page is retried. clearHistory is guarded by clearEnd,
 * which is cleared before the request and set again in both callbacks. A second clear while one is
 * pending therefore returns without doing anything.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnHistory;
import cn.zenmedor.app.modules.platform.column.viewfeatures.ColumnHistoryView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ColumnHistoryPresenter extends BasePresenter<ColumnHistoryView> {

    /**
     * True when no clear request is in flight.
     */
    private boolean clearEnd = true;

    public ColumnHistoryPresenter(@NonNull ColumnHistoryView baseView) {
        super(baseView);
    }

    public void getHistoryListData(long memberId, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);

        // A load-more with the counter at 2 requests page 3; a refresh always requests page 1,
        // with 20 items per page.
        this.mDataPageNum = isLoadMore ? ++this.mDataPageNum : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        OkGo.<DataResponse<List<ColumnHistory>>>post("https://www.service-host.example/mobile/interface/findStudioViewHistoryList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<ColumnHistory>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ColumnHistory>>> response) {
                        DataResponse<List<ColumnHistory>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showHistoryListData(dataResponse.root, isLoadMore);
                        } else {
                            if (isLoadMore) {
                                // Only a load-more is rolled back, returning the counter to the
                                // last page that loaded.
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ColumnHistory>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }

    public void clearHistory(long memberId) {
        if (!clearEnd)
            return;

        // Cleared before the request, so repeated taps return early until a callback restores it.
        clearEnd = false;
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);

        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/removeAllMemberViewHistory.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        // Restored before the view is notified, so a new clear can start from
                        // within showClearResult.
                        clearEnd = true;
                        DataResponse dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showClearResult(true);
                        } else {
                            // Unlike the error callback, a non-success result shows the server
                            // message before reporting false.
                            mView.message(dataResponse.message);
                            mView.showClearResult(false);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        clearEnd = true;
                        mView.showClearResult(false);
                    }
                });
    }
}
