/*
 * Runs a paged author search by text and hands each page to the view, marked as a first load or an
 * appended page. The page number lives in the inherited mDataPageNum. It is advanced before a
 * load-more request and rolled back when that request fails, so a retry asks for the same page
 * again. Each page holds 20 items.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorSearchListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AuthorSearchListPresenter extends BasePresenter<AuthorSearchListView> {

    public AuthorSearchListPresenter(@NonNull AuthorSearchListView baseView) {
        super(baseView);
    }

    public void searchAuthor(String searchText, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("searchText", searchText);

        // Load-more pre-increments the shared counter; otherwise it resets to 1. With mDataPageNum
        // at 3, a load-more sends pageNum 4 and a refresh sends 1.
        this.mDataPageNum = isLoadMore ? ++this.mDataPageNum : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        OkGo.<DataResponse<List<ColumnAuthor>>>post("https://www.service-host.example/mobile/interface/findWriterList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<ColumnAuthor>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ColumnAuthor>>> response) {
                        DataResponse<List<ColumnAuthor>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showAuthorListData(dataResponse.root, isLoadMore);
                        } else {
                            if (isLoadMore) {
                                // Undoes the increment so the counter again names the last page
                                // that loaded; a failed refresh keeps 1.
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<ColumnAuthor>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }
}
