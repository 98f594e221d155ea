/*
 * Supplies ColumnListActivity with the authors of one type. initView reads the type id and the
 * title from the intent and turns the list into a two-column grid. Every refresh or further page
 * asks getAuthorListData for that type, and the answers arrive in showAuthorListData and go to the
 * base class's paging.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import cn.zenmedor.app.modules.platform.column.adapter.AuthorItemAdapter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.presenter.AuthorTypeListPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorTypeListView;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The authors of one type ("typeId", titled "typeName") in a two-column grid; a card opens the
 * author's home page.
 */
public class AuthorTypeListActivity extends ColumnListActivity<AuthorTypeListPresenter, ColumnAuthor> implements AuthorTypeListView {

    int typeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without a "typeId" extra the type id is 0, and 0 is what the presenter gets.
        typeId = getIntent().getIntExtra("typeId", 0);
        tvTitle.setText(getIntent().getStringExtra("typeName"));
        // Runs after super.initView, so this grid manager replaces the linear one the base class
        // set; the adapter stays bound to the same list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, (int) DensityUtil.dip2px(15), true));
    }

    @Override
    protected void initData() {
        // Set before super.initData, because its auto-refresh reaches loadData, which uses
        // mPresenter.
        mPresenter = new AuthorTypeListPresenter(this);
        super.initData();
    }

    @Override
    protected BaseQuickAdapter<ColumnAuthor, BaseViewHolder> createAdapter() {
        return new AuthorItemAdapter(null);
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        mPresenter.getAuthorListData(typeId, null, isLoadMore);
    }

    @Override
    protected void openItem(ColumnAuthor author) {
        startActivity(new Intent(this, AuthorHomePageActivity.class).putExtra("authorId", author.id));
    }

    @Override
    public void showAuthorListData(List<ColumnAuthor> list, boolean isLoadMore) {
        showListData(list, isLoadMore);
    }
}
