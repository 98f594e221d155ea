/*
 * Loads one page of a member's works from the remote member work list endpoint, optionally
 * filtered by art type, and passes it to a StudioWorkView. getStudioWorkList always sends type 1
 * and a page size of 20. It advances or resets the inherited mDataPageNum, and rolls it back when
 * a load-more fails, so a retry asks for the same page. Server-side failures show the reply
 * message and call errorData, while transport errors go to expenseErrorData.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioWorkView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StudioWorkPresenter extends BasePresenter<StudioWorkView> {
    public StudioWorkPresenter(@NonNull StudioWorkView view) {
        super(view);
    }

    public void getStudioWorkList(int memberId, int artTypeId, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("type", 1);
        // An artTypeId of 0 or below leaves the parameter out entirely, so the request carries no
        // art type filter.
        if (artTypeId > 0) {
            params.put("artTypeId", artTypeId);
        }
        // Example: with mDataPageNum at 3, a load-more sends pageNum 4; if that page fails, the
        // counter drops back to 3.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        OkGo.<DataResponse<List<Work>>>post("https://www.app-platform.example/mobile/interface/findMemberWorkList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<Work>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<Work>>> response) {
                        DataResponse dataResponse = response.body();
                        // A result that is not exactly "success" is treated as a failure. Only
                        // load-more requests undo the page increment, because a first-page request
                        // already set the counter to 1.
                        if (!"success".equals(dataResponse.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                        } else {
                            mView.showStudioWorkListData((List<Work>) dataResponse.root, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Work>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }
}
