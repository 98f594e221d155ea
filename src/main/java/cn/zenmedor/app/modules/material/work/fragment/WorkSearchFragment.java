/*
 * Lists works matching a search string in a three-column staggered grid with pull-to-refresh and
 * paged load-more. The search text comes from the fragment's bundle. Refresh and load-more both
 * call searchMaterial with the member id and a load-more flag, and the view callbacks use their
 * isLoadMore argument to decide which indicator to close.
 */
package cn.zenmedor.app.modules.material.work.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkSearchPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkSearchView;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 素材搜索 作品内容
 */
public class WorkSearchFragment extends BaseFragmentLazy<WorkSearchPresenter> implements WorkSearchView, OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    EntityImageStaggeredAdapter<Work> imageAdapter;
    /**
     * Set in getBundle; it is null if the bundle has no searchContent entry.
     */
    String searchContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public String getTitle() {
        return App.getInstance().getString(R.string.material_work);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        searchContent = bundle.getString("searchContent");
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        // Splits the screen width, less 5dp of spacing, into three columns. For example, 1080px
        // with 5dp as 15px gives (1080 − 15)/3 = 355px.
        int imageWidth = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5)) / 3.0F);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        imageAdapter = new EntityImageStaggeredAdapter<>(imageWidth, null);
        imageAdapter.bindToRecyclerView(recyclerView);
        imageAdapter.setOnLoadMoreListener(this, recyclerView);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Saves the loaded list to the holder before opening the pager; unlike the home
            // screen's taps, loadMoreEnable is passed as true.
            WorkDataHolder.getInstance().saveWorkList(imageAdapter.getData());
            startActivity(new Intent(getContext(), WorkPagerActivity.class)
                    .putExtra("position", position)
                    .putExtra("loadMoreEnable", true));
        });
    }

    @Override
    protected void initData() {
        mPresenter = new WorkSearchPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sends 0 as the member id when the base class's member is null.
        mPresenter.searchMaterial(searchContent, member == null ? 0L : member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.searchMaterial(searchContent, member == null ? 0L : member.getId(), true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // A failed page shows the adapter's load-more failure state, while a failed refresh only
        // stops the refresh indicator.
        if (isLoadMore) {
            imageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showContentList(List<Work> contentList, boolean isLoadMore) {
        if (isLoadMore) {
            imageAdapter.loadMoreComplete();
            // A null or empty page adds nothing.
            if (contentList != null && contentList.size() > 0) {
                imageAdapter.addData(contentList);
            }
        } else {
            refreshLayout.finishRefresh();
            // A refresh replaces the whole grid with whatever list arrived.
            imageAdapter.setNewData(contentList);
        }
        // A null list or one with fewer than 20 items ends paging, for refresh and load-more
        // alike. For example, a page of 12 stops further requests, while a page of exactly 20
        // keeps load-more open.
        if (contentList == null || contentList.size() < 20) {
            imageAdapter.loadMoreEnd();
        }
    }

}
