/*
 * Supplies ColumnListActivity with a studio search. The search text is read once in initView, and
 * each refresh and each further page sends it to searchStudio with the load-more flag. Results
 * come back through showStudioListData into the base class's paging.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.platform.column.adapter.StudioSimpleItemAdapter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.modules.platform.column.presenter.StudioSearchListPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioSearchListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Every studio found for the column search text ("searchContent"); a row opens the studio's home
 * page.
 */
public class StudioSearchListActivity extends ColumnListActivity<StudioSearchListPresenter, ColumnStudio> implements StudioSearchListView {

    String searchContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra leaves searchContent null, and searchStudio then receives null.
        searchContent = getIntent().getStringExtra("searchContent");
        tvTitle.setText(R.string.column_studio);
    }

    @Override
    protected void initData() {
        // Created before super.initData, whose auto-refresh reaches loadData and so mPresenter.
        mPresenter = new StudioSearchListPresenter(this);
        super.initData();
    }

    @Override
    protected BaseQuickAdapter<ColumnStudio, BaseViewHolder> createAdapter() {
        return new StudioSimpleItemAdapter(null);
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        mPresenter.searchStudio(searchContent, isLoadMore);
    }

    @Override
    protected void openItem(ColumnStudio studio) {
        // Only the studio's id is passed, under "studioId", which StudioHomePageActivity reads
        // with 0 as its default.
        startActivity(new Intent(this, StudioHomePageActivity.class).putExtra("studioId", studio.id));
    }

    @Override
    public void showStudioListData(List<ColumnStudio> list, boolean isLoadMore) {
        showListData(list, isLoadMore);
    }
}
