/*
 * Shared base for the favorites lists: subclasses supply the title, adapter, presenter, page size,
 * load call and item action, and this class runs the paging. initView builds the list and hooks up
 * load-more and item clicks. initData creates the presenter and auto-refreshes. onRefresh loads
 * the first page and onLoadMoreRequested the next, and subclasses route the presenter's pages to
 * showList. Errors arrive through errorData, which stops whichever spinner was running.
 */
package cn.zenmedor.app.modules.mine.collect.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.base.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 一类收藏的列表：下拉刷新第一页，上拉加载下一页，不足一页时没有更多，点一项打开它
 */
public abstract class CollectListActivity<P extends BasePresenter, T> extends BaseCompatActivity<P> implements
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    /**
     * Package-visible so subclasses in this package can reach it; set once in initView.
     */
    BaseQuickAdapter<T, ?> mAdapter;

    protected abstract String getTitleText();

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    protected abstract P createPresenter();

    /**
     * loadMore false asks for a fresh first page and true for the next page; the subclass's
     * presenter decides which page that is.
     */
    protected abstract void load(long memberId, boolean loadMore);

    protected abstract int getPageSize();

    protected abstract void openItem(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_menu).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        findViewById(R.id.icon_back).setOnClickListener(view -> onBackPressed());
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // With no member the list stays empty: no presenter, no refresh listener and no automatic
        // refresh, so nothing is requested.
        if (member == null) return;
        mPresenter = createPresenter();
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh shows the pull-down spinner and calls onRefresh, which loads the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        load(member.getId(), true);
    }

    @Override
    public void errorData(boolean loadMore) {
        super.errorData(loadMore);
        // A failed next page puts the footer in its failed, tap-to-retry state; a failed refresh
        // only stops the spinner and keeps the old data.
        if (loadMore) {
            mAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    void showList(boolean loadMore, List<T> list) {
        if (loadMore) {
            // The load-more footer is reset before appending, and an empty page adds nothing.
            mAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            }
        } else {
            // A refresh replaces the data wholesale, and a null list leaves the adapter empty.
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
        // A short page ends paging. With 16 per page, 10 items ends it, while exactly 16 allows
        // one more request, which returns none and then ends it. This runs after loadMoreComplete
        // so that the end state wins.
        if (list == null || list.size() < getPageSize()) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, and such clicks are skipped.
        T item = mAdapter.getItem(position);
        if (item != null) {
            openItem(item);
        }
    }
}
