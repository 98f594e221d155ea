/*
 * Shows 3D picture entries in a three-column staggered grid, grouped by category tabs, with
 * pull-to-refresh and load-more paging. The first refresh runs while category is still null, so
 * the presenter fetches the category list. showCategoryListData then builds the tabs, selects the
 * first category and requests its pictures. Later refreshes, tab changes and load-more requests
 * all work on that current category. The presenter answers through showPicture3DListData or
 * errorData, which close whichever refresh or load-more state is open. Tapping an item needs a
 * logged-in member with levelId of at least 2 before the preview opens with the item's id and
 * zipUrl.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.filtrate.activity.FiltrateTagActivity;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.material.picture.presenter.Picture3DListPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DListView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class Picture3DListActivity extends BaseCompatActivity<Picture3DListPresenter> implements Picture3DListView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    EntityImageStaggeredAdapter<Picture3D> imageAdapter;
    /**
     * Stays null until the category list arrives, and onRefresh uses that null to choose between
     * fetching categories and fetching pictures.
     */
    Category category;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);

        // Cell width is the screen width minus 5dp, split three ways. For example, 1080px at 3x
        // density gives (1080 - 15) / 3 = 355px per column.
        int width = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        imageAdapter = new EntityImageStaggeredAdapter<Picture3D>(width, null);
        imageAdapter.bindToRecyclerView(recyclerView);
        imageAdapter.setOnLoadMoreListener(this, recyclerView);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // member is inherited state, and null here means nobody is logged in, so the tap opens
            // login instead of the preview.
            if (member == null) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            // Members below level 2 get an indefinite snackbar whose action opens the VIP purchase
            // screen, and the preview stays closed.
            if (member.levelId < 2) {
                Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.buy_now), view1 -> startActivity(new Intent(this, VipPayActivity.class)))
                        .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00)).show();
                return;
            }
            Picture3D item = imageAdapter.getItem(position);
            // getItem can return null for a position outside the data, and such taps are ignored.
            if (item == null) {
                return;
            }
            startActivity(new Intent(this, Picture3DPreviewActivity.class)
                    .putExtra("id", item.id)
                    .putExtra("zipUrl", item.zipUrl));
        });
    }

    @Override
    protected void initData() {
        mPresenter = new Picture3DListPresenter(this);
        // autoRefresh fires onRefresh, and because category is still null at this point, that call
        // starts the category fetch.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_3d_list;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (category == null) {
            mPresenter.getPicture3DCategoryListData();
        } else {
            mPresenter.getPicture3DListData(category, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more always targets the category set by the initial list or by the last tab
        // selection.
        mPresenter.getPicture3DListData(category, true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Only the state that was open is closed. A failed page marks load-more as failed and
        // keeps the list, while a failed refresh just stops the spinner.
        if (isLoadMore) {
            imageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }


    @OnClick({R.id.tv_title, R.id.ib_filtrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.ib_filtrate:
                startActivity(new Intent(this, FiltrateTagActivity.class)
                        .putExtra("type", 3));
                break;
        }
    }

    @Override
    public void showCategoryListData(List<Category> categoryList) {
        // The first category becomes current, matching the first tab added below.
        category = categoryList.get(0);
        tabLayout.removeAllTabs();
        for (Category category : categoryList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(category.catName);
            tabLayout.addTab(tab);
        }
        // Selecting a tab replaces the current category and reloads it as a fresh first page,
        // which scrolls back to the top in showPicture3DListData.
        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                category = categoryList.get(tab.getPosition());
                mPresenter.getPicture3DListData(category, false);
            }
        });
        // Requests pictures for the first category directly once the tabs exist.
        mPresenter.getPicture3DListData(category, false);
    }

    @Override
    public void showPicture3DListData(List<Picture3D> picture3DList, boolean isMore) {
        // The empty view is attached only when the first result arrives, so it cannot show before
        // any data has loaded.
        if (imageAdapter.getEmptyView() == null) {
            imageAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        }
        if (isMore) {
            imageAdapter.loadMoreComplete();
            if (picture3DList != null && picture3DList.size() > 0) {
                imageAdapter.addData(picture3DList);
            }
        } else {
            try {
                // Jumps to the top before the data is replaced. Any exception is printed and
                // ignored so that the refresh still finishes.
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshLayout.finishRefresh();
            imageAdapter.setNewData(picture3DList);
        }
        // A result of fewer than 20 items, or a null result, ends paging. For example, a page of
        // 12 stops further load-more calls, while a full page of 20 allows another request.
        if (picture3DList == null || picture3DList.size() < 20) {
            imageAdapter.loadMoreEnd();
        }
    }
}
