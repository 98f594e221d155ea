package cn.zenmedor.app.modules.material.book.activity;

import android.support.annotation.NonNull;

import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.presenter.BookRecommendPresenter;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookRecommendListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Recommended books: the book list's grid, filled by the books home row's code (extra "code") instead
 * of an art type; the title is extra "name".
 */
public class BookRecommendListActivity extends BookListActivity implements BookRecommendListView {
    BookRecommendPresenter recommendPresenter;
    String code;

    /**
     * The book list's start (title from "name", first refresh) reaches this screen's onRefresh.
     */
    @Override
    protected void initData() {
        code = getIntent().getStringExtra("code");
        recommendPresenter = new BookRecommendPresenter(this);
        super.initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        recommendPresenter.getBookRecommendList(code, false);
    }

    @Override
    public void onLoadMoreRequested() {
        recommendPresenter.getBookRecommendList(code, true);
    }

    @Override
    public void showList(boolean isLoadMore, List<Book> bookList) {
        showBookList(bookList, isLoadMore);
    }

    @Override
    protected void onDestroy() {
        recommendPresenter.detach();
        super.onDestroy();
    }
}
