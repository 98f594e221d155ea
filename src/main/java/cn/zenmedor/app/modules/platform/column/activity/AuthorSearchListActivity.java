/*
 * Supplies ColumnListActivity with an author search. The search text is read once in initView, and
 * every refresh and every further page sends that same text to searchAuthor together with the
 * load-more flag. The presenter answers through showAuthorListData, which hands the page to the
 * base class's paging.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.platform.column.adapter.AuthorSimpleItemAdapter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.presenter.AuthorSearchListPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorSearchListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Every author found for the column search text ("searchContent"); a row opens the author's home
 * page.
 */
public class AuthorSearchListActivity extends ColumnListActivity<AuthorSearchListPresenter, ColumnAuthor> implements AuthorSearchListView {

    String searchContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra leaves searchContent null, and searchAuthor then receives null.
        searchContent = getIntent().getStringExtra("searchContent");
        tvTitle.setText(R.string.column_author);
    }

    @Override
    protected void initData() {
        // The presenter must exist before super.initData, whose auto-refresh leads to loadData and
        // so to mPresenter.
        mPresenter = new AuthorSearchListPresenter(this);
        super.initData();
    }

    @Override
    protected BaseQuickAdapter<ColumnAuthor, BaseViewHolder> createAdapter() {
        return new AuthorSimpleItemAdapter(null);
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        mPresenter.searchAuthor(searchContent, isLoadMore);
    }

    @Override
    protected void openItem(ColumnAuthor author) {
        // Only the author's id goes along, under "authorId".
        startActivity(new Intent(this, AuthorHomePageActivity.class).putExtra("authorId", author.id));
    }

    @Override
    public void showAuthorListData(List<ColumnAuthor> list, boolean isLoadMore) {
        showListData(list, isLoadMore);
    }
}
