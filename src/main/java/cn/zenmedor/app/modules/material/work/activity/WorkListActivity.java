/*
 * Shows a module's works as a three-column staggered image grid, with a right-side drawer of
 * module types and a tab row of sub-types that choose which works are loaded. At start, initData
 * creates the presenter and triggers a refresh. That first refresh, with no module type yet, asks
 * for the type list, and showModuleTypeListData then picks the first type and requests works.
 * Presenter results come back through showTabTypeList, showWorkListData and errorData, while
 * moduleType and tabType decide which type each refresh or load-more request uses. Tapping a work
 * stores the loaded list in WorkDataHolder before opening WorkPagerActivity at that position.
 */
package cn.zenmedor.app.modules.material.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.main.adapter.ExpandableTypeAdapter;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.helper.WorkHelper;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkListPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkListView;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The activity is its own refresh and load-more listener, so both pull-to-refresh and reaching the
 * grid's end come back to onRefresh and onLoadMoreRequested here.
 */
public class WorkListActivity extends BaseCompatActivity<WorkListPresenter> implements WorkListView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_type)
    ImageView ibType;
    @BindView(R.id.title_layout)
    ConstraintLayout titleLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view_type)
    RecyclerView recyclerViewType;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Read from the "moduleId" extra, 0 when absent, and sent with every presenter request.
     */
    int moduleId;
    /**
     * Null until the type list arrives or a drawer type is picked; while null, onRefresh fetches
     * the type list instead of works.
     */
    ArtType moduleType;
    /**
     * The selected tab's type; null, or the entry whose name equals the all_qb string, makes
     * requests fall back to moduleType.
     */
    ArtType tabType;

    EntityImageStaggeredAdapter<Work> imageAdapter;
    ExpandableTypeAdapter<ArtType> typeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        moduleId = getIntent().getIntExtra("moduleId", 0);
        tvTitle.setText(WorkHelper.getWorkTitle(moduleId));

        drawerLayout.setScrimColor(Color.TRANSPARENT);

        refreshLayout.setOnRefreshListener(this);

        recyclerViewType.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new ExpandableTypeAdapter<>(this, null);
        typeAdapter.bindToRecyclerView(recyclerViewType);
        // Picking a drawer type replaces moduleType and reloads, passing true as the last argument
        // where pull-to-refresh passes false, then closes the drawer if it is open.
        typeAdapter.setOnTypeSelectedListener(type -> {
            moduleType = type;
            mPresenter.getWorkRootData(moduleId, moduleType, false, true);

            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Each column is a third of the screen width after 5dp is taken off; if dip2px(5f) returns
        // 15, a 1080px screen gives (1080 - 15) / 3 = 355px, truncated to int.
        int width = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3F);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        imageAdapter = new EntityImageStaggeredAdapter<>(width, null);
        imageAdapter.bindToRecyclerView(recyclerView);
        // Tying load-more to the grid makes scrolling to its end call onLoadMoreRequested.
        imageAdapter.setOnLoadMoreListener(this, recyclerView);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The pager reads its list from WorkDataHolder, not from the intent, so the grid data
            // must be saved first; position indexes into that same list.
            WorkDataHolder.getInstance().saveWorkList(imageAdapter.getData());
            startActivity(new Intent(WorkListActivity.this, WorkPagerActivity.class)
                    .putExtra("position", position)
                    .putExtra("loadMoreEnable", true));
        });
    }

    @Override
    protected void initData() {
        mPresenter = new WorkListPresenter(this);

        // autoRefresh leads to onRefresh, which uses mPresenter, so the presenter has to be
        // created on the line above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Three cases: no module type fetches the type list; no tab or the all tab, matched by its
        // localized name, loads the whole module type; any other tab loads only that tab's type.
        if (moduleType == null) {
            mPresenter.getWorkTypeListData(moduleId);
        } else if (tabType == null || tabType.name.equals(getString(R.string.all_qb))) {
            mPresenter.getWorkRootData(moduleId, moduleType, false, false);
        } else {
            mPresenter.getWorkRootData(moduleId, tabType, false, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same tab rule as onRefresh but passes true for loadMore, so the presenter
        // appends a page instead of replacing the list.
        if (tabType == null || tabType.name.equals(getString(R.string.all_qb))) {
            mPresenter.getWorkRootData(moduleId, moduleType, true, false);
        } else {
            mPresenter.getWorkRootData(moduleId, tabType, true, false);
        }
    }

    @OnClick({R.id.tv_title, R.id.ib_type})
    public void onViewClicked(View view) {
        // The type button toggles the drawer; the title closes an open drawer and otherwise acts
        // as back, so one tap never both closes the drawer and leaves.
        switch (view.getId()) {
            case R.id.ib_type:
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END, true);
                } else {
                    drawerLayout.openDrawer(Gravity.END, true);
                }
                break;
            case R.id.tv_title:
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END, true);
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void errorData(boolean loadMore) {
        super.errorData(loadMore);
        // A failed page load is reported to the adapter's load-more state, while a failed refresh
        // just ends the refresh animation.
        if (loadMore) {
            imageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showModuleTypeListData(List<ArtType> artTypeList) {
        // The drawer list is replaced even when empty, but only a non-empty list changes
        // moduleType, so the request below may use the earlier moduleType, or null.
        typeAdapter.setNewData(artTypeList);
        if (artTypeList != null && artTypeList.size() > 0) {
            moduleType = artTypeList.get(0);
        }
        mPresenter.getWorkRootData(moduleId, moduleType, false, true);
    }

    @Override
    public void showTabTypeList(List<ArtType> artTypeList) {
        // Tabs are rebuilt in list order, so a tab's position is its index in artTypeList. The
        // previous list's listener goes first, so only the one added below remains.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (ArtType artType : artTypeList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(artType.name);
            tabLayout.addTab(tab);
        }
        // The first tab counts as selected without firing a listener, because the listener is
        // attached only after the tabs exist; get(0) throws on an empty list.
        tabType = artTypeList.get(0);

        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position maps straight into artTypeList because tabs were added in list
                // order; onRefresh then loads the tab's type, or moduleType for the all tab.
                tabType = artTypeList.get(tab.getPosition());
                onRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void showWorkListData(List<Work> workList, boolean loadMore) {
        // The empty view is attached on the first result, so it can't show before anything has
        // loaded.
        if (imageAdapter.getEmptyView() == null) {
            imageAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        }

        // Load-more appends only non-empty pages; a refresh scrolls to the top and replaces the
        // data, even with null or an empty list.
        if (loadMore) {
            imageAdapter.loadMoreComplete();
            if (workList != null && workList.size() > 0) {
                imageAdapter.addData(workList);
            }
        } else {
            try {
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshLayout.finishRefresh();
            imageAdapter.setNewData(workList);
        }

        // Null or fewer than 20 items counts as the last page and stops load-more; a page of 12
        // ends paging, while a page of exactly 20 allows another request.
        if (workList == null || workList.size() < 20) {
            imageAdapter.loadMoreEnd();
        }
    }
}
