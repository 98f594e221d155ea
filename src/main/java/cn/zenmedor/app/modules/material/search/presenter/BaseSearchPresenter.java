/*
 * Base presenter for a paged material search. searchMaterial builds the request parameters: the
 * text, the subclass's sort value, the member id when positive, the page number and a page size of
 * 20. It then hands them to the subclass's requestSearch. The page counter lives in the base
 * presenter and persists between calls.
 */
package cn.zenmedor.app.modules.material.search.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.search.viewfeatures.BaseSearchView;

import com.lzy.okgo.model.HttpParams;

public abstract class BaseSearchPresenter<V extends BaseSearchView<D>, D> extends BasePresenter<V> {

    public BaseSearchPresenter(@NonNull V mView) {
        super(mView);
    }

    public void searchMaterial(String searchText, long memberId, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("searchText", searchText);
        params.put("sort", getSortText());
        if (memberId > 0) {
            params.put("memberId", memberId);
        }
        // A fresh search resets to page 1 and each load-more adds one, so calls of false, true,
        // true request pages 1, 2 and 3.
        if (isLoadMore) {
            mDataPageNum++;
        } else
            mDataPageNum = 1;
        params.put("pageNum", mDataPageNum);
        params.put("pageSize", 20);

        requestSearch(params, isLoadMore);
    }

    protected abstract String getSortText();

    protected abstract void requestSearch(HttpParams params, boolean isLoadMore);
}
