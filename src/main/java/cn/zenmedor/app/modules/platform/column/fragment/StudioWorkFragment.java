/*
 * Shows one studio's works in a two-column staggered grid with pull-to-refresh and paging,
 * optionally filtered by art type. studioId comes from BaseStudioFragment's argument handling and
 * is sent with artTypeId to the presenter's getStudioWorkList. The presenter answers through
 * showStudioWorkListData or errorData. When the tab becomes visible it asks the host to animate
 * the header alpha to 255, and a placeholder view is sized to the host's title height. Tapping a
 * work hands the whole loaded list to WorkDataHolder before the pager opens.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.platform.column.adapter.StudioWorkAdapter;
import cn.zenmedor.app.modules.platform.column.presenter.StudioWorkPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioHomePageView;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioWorkView;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class StudioWorkFragment extends BaseStudioFragment<StudioWorkPresenter> implements StudioWorkView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_placeholder)
    View viewPlaceholder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    StudioWorkAdapter studioWorkAdapter;

    /**
     * Zero until setArtTypeId is called; every refresh and page request sends the current value.
     */
    int artTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_studio_work;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 20, true));
        studioWorkAdapter = new StudioWorkAdapter(null);
        studioWorkAdapter.bindToRecyclerView(recyclerView);
        studioWorkAdapter.setOnLoadMoreListener(this, recyclerView);
        studioWorkAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The whole loaded list is stored, not just the tapped work, and position is the
            // work's index in that list.
            WorkDataHolder.getInstance().saveWorkList(studioWorkAdapter.getData());
            startActivity(new Intent(getContext(), WorkPagerActivity.class)
                    .putExtra("position", position));
        });
        // Without a StudioHomePageView host, the placeholder keeps the height from its layout.
        if (mActivity instanceof StudioHomePageView){
            int titleHeight = ((StudioHomePageView) mActivity).getTitleHeight();
            ViewGroup.LayoutParams layoutParams = viewPlaceholder.getLayoutParams();
            layoutParams.height = titleHeight;
            viewPlaceholder.setLayoutParams(layoutParams);
        }
    }

    /**
     * If the host is not yet a StudioHomePageView when this runs, the base class retries the
     * animation once after 300 ms.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            viewAlphaValue = 255;
            startViewAlphaAnim(viewAlphaValue);
        }
    }

    /**
     * Must be called after the views are bound, since it uses refreshLayout. The refresh it starts
     * requests with isLoadMore false and the new filter, so the rows are replaced.
     */
    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
        refreshLayout.autoRefresh();
    }

    /**
     * mPresenter is set before autoRefresh, because onRefresh uses it.
     */
    @Override
    protected void initData() {
        //mPresenter注入
        mPresenter = new StudioWorkPresenter(this);
        //刷新
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getStudioWorkList(studioId, artTypeId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getStudioWorkList(studioId, artTypeId, true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // A failed page marks the footer as failed and keeps loaded rows; a failed refresh only
        // stops the indicator.
        if (isLoadMore) {
            studioWorkAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Uses the same paging rule as the studio list: fewer than 20 works, or a null list, ends
     * load-more. The empty view is attached on the first result.
     */
    @Override
    public void showStudioWorkListData(List<Work> list, boolean isLoadMore) {
        if (studioWorkAdapter.getEmptyView() == null)
            studioWorkAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        if (isLoadMore) {
            studioWorkAdapter.loadMoreComplete();
            if (list != null && list.size() > 0)
                studioWorkAdapter.addData(list);
        } else {
            refreshLayout.finishRefresh();
            studioWorkAdapter.setNewData(list);
        }
        //分页结束
        if (list == null || list.size() < 20)
            studioWorkAdapter.loadMoreEnd();
    }

}
