/*
 * Runs a picture grid split into category tabs. The first refresh has no category yet, so it
 * fetches the categories. showCategoryListData then builds the tabs and loads the first category's
 * grid. Picking a tab reloads the grid for that category. Later refreshes and load-more requests
 * reuse the current category. The filter button opens FiltrateTagActivity with the type the
 * subclass gives.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.filtrate.activity.FiltrateTagActivity;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A picture grid with one tab per category ("all" first) and a filter button.
 */
abstract class PictureCategoryGridActivity<P extends BasePresenter, T extends EntityImage> extends PictureGridActivity<P, T> {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * The category whose pictures are shown; it stays null until the category list arrives, and
     * onRefresh uses that to tell the first load from later ones.
     */
    Category category;

    protected abstract void getCategoryListData();

    protected abstract void getListData(Category category, boolean isLoadMore);

    /**
     * The FiltrateTagActivity type of this screen's tags.
     */
    protected abstract int getFiltrateType();

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The first refresh has nothing to list yet; getCategoryListData is expected to end in
        // showCategoryListData, which loads the first page.
        if (category == null) {
            getCategoryListData();
        } else {
            getListData(category, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more keeps the current category, so the next page matches the selected tab.
        getListData(category, true);
    }

    @OnClick({R.id.tv_title, R.id.ib_filtrate})
    @Override
    public void onViewClicked(View view) {
        // Only the filter button is handled here; the title click falls through to the parent,
        // which goes back.
        if (view.getId() == R.id.ib_filtrate) {
            startActivity(new Intent(this, FiltrateTagActivity.class)
                    .putExtra("type", getFiltrateType()));
        } else {
            super.onViewClicked(view);
        }
    }

    public void showCategoryListData(List<Category> categoryList) {
        // The list must hold at least one category, since the first one becomes current before any
        // tab exists.
        category = categoryList.get(0);
        tabLayout.removeAllTabs();
        for (Category category : categoryList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(category.catName);
            tabLayout.addTab(tab);
        }
        // The listener is attached only after the tabs are added, so selecting the first tab while
        // adding it loads nothing.
        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                category = categoryList.get(tab.getPosition());
                getListData(category, false);
            }
        });
        // This call loads the first category's grid.
        getListData(category, false);
    }
}
