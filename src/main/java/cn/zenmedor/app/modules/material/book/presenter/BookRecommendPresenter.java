/*
 * Loads a paged book list, twenty per page, sorted by one of four server orders chosen from a key.
 * The inherited page counter is reset to 1 on refresh, advanced on load-more and stepped back when
 * a load-more fails.
 */
package cn.zenmedor.app.modules.material.book.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookRecommendListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BookRecommendPresenter extends BasePresenter<BookRecommendListView> {

    public BookRecommendPresenter(@NonNull BookRecommendListView listView) {
        super(listView);
    }

    public void getBookRecommendList(String key, boolean isLoadMore) {
        // An empty or null key returns before any request or view call, so the view gets no
        // callback at all.
        if (TextUtils.isEmpty(key)) return;
        HttpParams params = new HttpParams();
        // unknown keys fall back to an empty sort
        String sort = "";
        // Example: key "books03" sends sort "sellWell".
        switch (key) {
            case "books01":
                sort = "limitDeals";
                break;
            case "books02":
                sort = "latest";
                break;
            case "books03":
                sort = "sellWell";
                break;
            case "books04":
                sort = "recommended";
                break;
        }
        params.put("sort", sort);
        // Example: on page 4, a load-more sends pageNum 5; if it fails, the counter returns to 4.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        params.put("version", 8);
        params.put("dev_type", 3);

        OkGo.<DataResponse<List<Book>>>post("https://www.service-host.example/mobile/interface/findBooksGoodsListBySort.do").params(params)
                .tag(this).execute(new JsonCallback<DataResponse<List<Book>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<Book>>> response) {
                DataResponse<List<Book>> body = response.body();
                if (!"success".equals(body.result)) {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    // A failed server result gives the view only errorData; no server message is
                    // passed on.
                    mView.errorData(isLoadMore);
                } else {
                    mView.showList(isLoadMore, body.root);
                }
            }

            @Override
            public void onError(Response<DataResponse<List<Book>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                // Transport failures call errorData with the load-more flag first, then
                // expenseErrorData without it.
                mView.errorData(isLoadMore);
                expenseErrorData();
            }
        });
    }
}
