/*
 * Shows the work home screen as a refreshable vertical list of content banners. A header grid of
 * material types is added the first time types arrive. initData creates the presenter and then
 * starts autoRefresh; onRefresh asks the presenter for data, which is answered through
 * showTypeList, showContentList or errorData. Taps on a type and look-more taps on a banner both
 * open list screens chosen by module id.
 */
package cn.zenmedor.app.modules.material.work.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.material.home.adapter.MaterialTypeAdapter;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.modules.material.work.activity.WorkExcellentListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkListActivity;
import cn.zenmedor.app.modules.material.work.adapter.WorkHomeAdapter;
import cn.zenmedor.app.modules.material.work.entity.WorkHome;
import cn.zenmedor.app.modules.material.work.helper.WorkHelper;
import cn.zenmedor.app.modules.material.work.presenter.WorkHomePresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkHomeView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

/**
 * 作品主页面
 */
public class WorkHomeFragment extends BaseFragmentLazy<WorkHomePresenter> implements WorkHomeView, OnRefreshListener {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    /**
     * The header grid and its adapter stay null until the first showTypeList call creates them.
     */
    RecyclerView recyclerViewType;
    MaterialTypeAdapter typeAdapter;
    WorkHomeAdapter workHomeAdapter;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The context is passed in because the adapter starts activities from its click handlers.
        workHomeAdapter = new WorkHomeAdapter(getContext(), null);
        workHomeAdapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_home;
    }

    @Override
    protected void initData() {
        mPresenter = new WorkHomePresenter(this);
        // The presenter must exist before autoRefresh, since the refresh listener calls
        // mPresenter.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getWorkHomeData();
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // A failed refresh only closes the indicator and leaves the current banners in place.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showTypeList(List<MaterialType> typeList) {
        // The header is built once; later calls only replace the type data, so repeated refreshes
        // do not stack extra headers.
        if (typeAdapter == null) {
            View headerView = View.inflate(getContext(), R.layout.layout_header_material_type, null);
            workHomeAdapter.addHeaderView(headerView);
            recyclerViewType = headerView.findViewById(R.id.recycler_view_header);
            // Types are laid out in a five-column grid.
            recyclerViewType.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
            typeAdapter = new MaterialTypeAdapter(null);
            typeAdapter.bindToRecyclerView(recyclerViewType);
            typeAdapter.setOnItemClickListener((adapter, view, position) -> {
                MaterialType materialType = typeAdapter.getItem(position);
                // A null item ends the handler without navigating.
                if (materialType == null) {
                    return;
                }
                navToWorkList(WorkHelper.getModuleId(materialType.code));
            });
        }
        typeAdapter.setNewData(typeList);
    }

    private void navToWorkList(int moduleId) {
        Intent intent = new Intent();
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("id", WorkHelper.getId(moduleId));
        intent.putExtra("catId", WorkHelper.getCatId(moduleId));
        intent.putExtra("artTypeCode", WorkHelper.getArtTypeCode(moduleId));
        // Module id 164 opens WorkExcellentListActivity and all others open WorkListActivity, as
        // in WorkHomeAdapter.skipToWorkPage. requireNonNull throws if the fragment has no context
        // when the tap is handled.
        if (moduleId != 164) {
            intent.setClass(Objects.requireNonNull(getContext()), WorkListActivity.class);
        } else {
            intent.setClass(Objects.requireNonNull(getContext()), WorkExcellentListActivity.class);
        }
        startActivity(intent);

    }

    @Override
    public void showContentList(List<WorkHome.ContentBanner> contentListRoot) {
        // setNewData replaces all banners at once.
        refreshLayout.finishRefresh();
        workHomeAdapter.setNewData(contentListRoot);
    }
}
