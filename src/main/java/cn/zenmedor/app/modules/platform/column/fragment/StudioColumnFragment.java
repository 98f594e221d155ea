/*
 * Lists studios in a two-column grid with pull-to-refresh and paged loading. onRefresh and
 * onLoadMoreRequested both call the presenter's getStudioListData and differ only in the
 * isLoadMore flag. The presenter answers through showStudioListData or errorData with the same
 * flag, which decides whether a result replaces or extends the list and which indicator is closed.
 * Tapping a studio opens StudioHomePageActivity with its id.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.platform.column.activity.StudioHomePageActivity;
import cn.zenmedor.app.modules.platform.column.adapter.StudioItemAdapter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.modules.platform.column.presenter.StudioColumnPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioColumnView;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class StudioColumnFragment extends BaseFragmentLazy<StudioColumnPresenter> implements StudioColumnView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    StudioItemAdapter studioItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_studio;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 20, true));
        studioItemAdapter = new StudioItemAdapter(null);
        studioItemAdapter.bindToRecyclerView(recyclerView);
        studioItemAdapter.setOnLoadMoreListener(this, recyclerView);
        studioItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            ColumnStudio item = studioItemAdapter.getItem(position);
            // Null for a position outside the data, so such a tap is ignored.
            if (item == null) return;
            startActivity(new Intent(getContext(), StudioHomePageActivity.class)
                    .putExtra("studioId", item.id));
        });
    }

    /**
     * mPresenter is assigned before autoRefresh, because the refresh it starts calls onRefresh,
     * which uses mPresenter.
     */
    @Override
    protected void initData() {
        //mPresenter注入
        mPresenter = new StudioColumnPresenter(this);
        //刷新
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getStudioListData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getStudioListData(true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // A failed page puts the adapter's load-more footer into its failed state and keeps the
        // rows already loaded; a failed refresh only stops the indicator.
        if (isLoadMore) {
            studioItemAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Treats 20 rows as a full page. A page of 20 leaves load-more on, while 13 rows or a null
     * list ends it. For example, pages of 20 and then 7 give 27 studios and no further requests.
     */
    @Override
    public void showStudioListData(List<ColumnStudio> list, boolean isLoadMore) {
        // The empty view is attached on the first result, not in initView, so it is not shown
        // before any data has arrived.
        if (studioItemAdapter.getEmptyView() == null)
            studioItemAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        if (isLoadMore) {
            studioItemAdapter.loadMoreComplete();
            // An empty or null page adds nothing but still completes the footer.
            if (list != null && list.size() > 0)
                studioItemAdapter.addData(list);
        } else {
            refreshLayout.finishRefresh();
            // Replaces all rows; with no rows the empty view set above shows.
            studioItemAdapter.setNewData(list);
        }
        //分页结束
        if (list == null || list.size() < 20)
            studioItemAdapter.loadMoreEnd();
    }

}
