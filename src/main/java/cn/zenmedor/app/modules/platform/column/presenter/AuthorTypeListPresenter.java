/*
 * Fetches a paged list of authors for one type, optionally narrowed by search text, and passes
 * each page to the view with a flag saying whether it is appended. It uses the same endpoint as
 * the text search and adds the typeId parameter. The inherited mDataPageNum tracks the page: it is
 * advanced before a load-more, reset to 1 on refresh, and stepped back when a load-more fails.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorTypeListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AuthorTypeListPresenter extends BasePresenter<AuthorTypeListView> {

    public AuthorTypeListPresenter(@NonNull AuthorTypeListView baseView) {
        super(baseView);
    }

    public void getAuthorListData(int typeId, String searchText, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("typeId", typeId);
        // TextUtils.isEmpty is true for both null and "", so in either case no searchText is sent
        // and the list is filtered by type alone.
        if (!TextUtils.isEmpty(searchText))
            params.put("searchText", searchText);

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
                                // With the counter at 2 and a failed load-more for page 3, this
                                // returns it to 2, so the next load-more asks for page 3 again.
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
