/*
 * Loads a paged list of books for one art type, twenty per page, and tracks the page in the
 * inherited mDataPageNum counter. A refresh resets the counter to 1, and a load-more advances it
 * before the request. Any failure on a load-more steps it back, so the next attempt asks for the
 * same page again.
 */
package cn.zenmedor.app.modules.material.book.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BookListPresenter extends BasePresenter<BookListView> {

    public BookListPresenter(@NonNull BookListView listView) {
        super(listView);
    }

    public void getBookList(int artTypeId, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("artTypeId", artTypeId);
        // Example: after pages 1 and 2 have loaded, a load-more sets the counter to 3. A refresh
        // sets it back to 1 whatever it held.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        OkGo.<DataResponse<List<Book>>>post("https://www.service-host.example/mobile/interface/listProduct.do")
                .tag(this).params(params)
                .execute(new JsonCallback<DataResponse<List<Book>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<Book>>> response) {
                        DataResponse<List<Book>> body = response.body();
                        if (!"success".equals(body.result)) {
                            // Rolling back only for load-more keeps the counter at the last page
                            // that actually loaded; a failed refresh leaves it at 1.
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.errorData(isLoadMore);
                            mView.message(body.message);
                        } else {
                            mView.showBookList(body.root, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Book>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }

    public static void getBookClassicList(String artTypeId, int pageNum, StringCallback callback) {

    }
}
