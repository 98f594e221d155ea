/*
 * Runs the book search. The inherited search presenter supplies the request params and the page
 * counter, and this subclass only sends them and shapes the reply. The endpoint returns a list of
 * search groups; only the first group's list reaches the view, together with the load-more flag.
 */
package cn.zenmedor.app.modules.material.book.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookSearchView;
import cn.zenmedor.app.modules.material.search.entity.SearchRoot;
import cn.zenmedor.app.modules.material.search.presenter.BaseSearchPresenter;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BookSearchPresenter extends BaseSearchPresenter<BookSearchView, Book> {

    public BookSearchPresenter(@NonNull BookSearchView searchView) {
        super(searchView);
    }

    /**
     * Sends the params exactly as given; nothing is added here.
     */
    @Override
    protected void requestSearch(HttpParams params, final boolean isLoadMore) {
        OkGo.<DataResponse<List<SearchRoot<Book>>>>post("https://www.service-host.example/mobile/interface/foundAllMaterial.do").tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<SearchRoot<Book>>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<SearchRoot<Book>>>> response) {
                        DataResponse<List<SearchRoot<Book>>> body = response.body();
                        if (!"success".equals(body.result)) {
                            // A failed load-more steps the page counter back by one, so a retry
                            // asks for the same page. The return skips the list handling below.
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(body.message);
                            mView.errorData(isLoadMore);
                            return;
                        }
                        List<SearchRoot<Book>> listRoot = body.root;
                        // A null or empty group list still calls showContentList, with null, so
                        // the view hears back on every successful reply.
                        if (listRoot != null && listRoot.size() > 0) {
                            mView.showContentList(listRoot.get(0).list, isLoadMore);
                        } else {
                            mView.showContentList(null, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<SearchRoot<Book>>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }

    /**
     * Returns the fixed search category for books.
     */
    @Override
    protected String getSortText() {
        return "book";
    }
}
