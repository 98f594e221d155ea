/*
 * Subclasses supply the adapter, the loading call and the action for a tapped row; everything else
 * is shared. initView binds the adapter and the refresh, load-more and click listeners, and
 * initData starts an automatic refresh. A refresh calls loadData(false) and reaching the end calls
 * loadData(true); the presenter answers through showListData or errorData, which close the
 * matching indicator.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.base.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A titled column list, 20 rows per page: pull to refresh, load more at the end, a tap opens the
 * row. The title goes back. Subclasses create their presenter in initData before calling super.
 */
public abstract class ColumnListActivity<P extends BasePresenter, T> extends BaseCompatActivity<P>
        implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    BaseQuickAdapter<T, BaseViewHolder> listAdapter;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    protected abstract void loadData(boolean isLoadMore);

    protected abstract void openItem(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // createAdapter runs inside super.initView, before a subclass's own initView lines, so it
        // must not rely on fields those lines set.
        listAdapter = createAdapter();
        listAdapter.bindToRecyclerView(recyclerView);
        listAdapter.setOnLoadMoreListener(this, recyclerView);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem gives null for a position outside the data, and such a tap is ignored.
            T item = listAdapter.getItem(position);
            if (item != null) openItem(item);
        });
    }

    @Override
    protected void initData() {
        // Relies on mPresenter already being set, since the refresh this starts calls loadData.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // A failed further page marks the load-more footer failed; a failed refresh only stops the
        // spinner and keeps the rows already shown.
        if (isLoadMore) {
            listAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * A refresh replaces the rows, a further page is appended; a page of fewer than 20 is the
     * last.
     */
    protected void showListData(List<T> list, boolean isLoadMore) {
        // The empty layout is attached on the first answer rather than in initView, and only once.
        if (listAdapter.getEmptyView() == null)
            listAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        if (isLoadMore) {
            listAdapter.loadMoreComplete();
            if (list != null && list.size() > 0)
                listAdapter.addData(list);
        } else {
            refreshLayout.finishRefresh();
            listAdapter.setNewData(list);
        }
        // A full page of 20 lets loading continue, while 7 rows, an empty page or null ends it,
        // and no further loadData(true) is requested.
        if (list == null || list.size() < 20)
            listAdapter.loadMoreEnd();
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
