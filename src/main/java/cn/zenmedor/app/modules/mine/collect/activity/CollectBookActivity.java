/*
 * Favorite-books list built on CollectListActivity. It supplies the title, a BookListAdapter, the
 * page size of 16 and the book detail page, and passes load requests to CollectBookPresenter,
 * whose pages come back through showBook.
 */
package cn.zenmedor.app.modules.mine.collect.activity;

import android.content.Intent;

import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.book.adapter.BookListAdapter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectBookPresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectBookView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 收藏的书籍，每页 16 本，点一本打开书籍详情
 */
public class CollectBookActivity extends CollectListActivity<CollectBookPresenter, Book> implements CollectBookView {

    @Override
    protected String getTitleText() {
        return "收藏书籍";
    }

    @Override
    protected BaseQuickAdapter<Book, ?> createAdapter() {
        return new BookListAdapter(null);
    }

    @Override
    protected CollectBookPresenter createPresenter() {
        return new CollectBookPresenter(this);
    }

    @Override
    protected void load(long memberId, boolean loadMore) {
        mPresenter.getCollectBook(memberId, loadMore);
    }

    @Override
    protected int getPageSize() {
        // showList compares each page with this number, so a page of fewer than 16 books, say 9,
        // ends loading more.
        return 16;
    }

    @Override
    protected void openItem(Book book) {
        // BookInfoActivity receives the book's id under the "id" extra.
        startActivity(new Intent(this, BookInfoActivity.class).putExtra("id", book.id));
    }

    @Override
    public void showBook(boolean loadMore, List<Book> list) {
        // Both a refresh and a next page pass through the shared showList, which handles paging
        // and the end of the list.
        showList(loadMore, list);
    }
}
