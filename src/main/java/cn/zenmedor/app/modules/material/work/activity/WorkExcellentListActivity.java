/*
 * Extends the works list with a tag mode. initData asks for the tag groups alongside the automatic
 * refresh, and showTagRootData rebuilds the tabs from them. The current listing is decided by two
 * fields: moduleType, chosen in the drawer, and tabTag, chosen by tab, where a null tabTag means
 * "all", listed by type. If no type is chosen yet, a refresh loads the module's types first;
 * showModuleTypeListData then picks the first type and loads its first page.
 */
package cn.zenmedor.app.modules.material.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.filtrate.activity.FiltrateTagActivity;
import cn.zenmedor.app.modules.material.work.entity.WorkTagRoot;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkExcellentListPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkExcellentListView;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Excellent works (module 164): the works list screen, with the module's types in the drawer and
 * the excellent tags as tabs ("all" first). "All" lists by the drawer's type, any other tab by its
 * tag. The filter opens FiltrateTagActivity (type 4) on the tag groups.
 */
public class WorkExcellentListActivity extends WorkListActivity implements WorkExcellentListView {
    /**
     * Created in initData and detached in onDestroy; every request of this screen goes through it.
     */
    WorkExcellentListPresenter excellentPresenter;
    /**
     * One start tag per group, holding the group's tags. Kept here because WorkDataHolder holds
     * it only weakly.
     */
    List<Tag> tagGroups;
    /**
     * Tags in tab order after the "all" tab, so tab i maps to index i - 1.
     */
    List<Tag> tabTagList = new ArrayList<>();
    /**
     * Tag of the selected tab, or null while "all" is selected.
     */
    Tag tabTag;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Picking a type returns to the "all" tab. Selecting that tab fires the tab listener,
        // which clears tabTag and refreshes. If "all" is already selected, the same two steps run
        // here directly.
        typeAdapter.setOnTypeSelectedListener(type -> {
            moduleType = type;
            TabLayout.Tab allTab = tabLayout.getTabAt(0);
            if (allTab != null && !allTab.isSelected()) {
                allTab.select();
            } else {
                tabTag = null;
                onRefresh(refreshLayout);
            }
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        View filtrate = findViewById(R.id.ib_filtrate);
        filtrate.setVisibility(View.VISIBLE);
        filtrate.setOnClickListener(v -> {
            // Does nothing until showTagRootData has built the groups.
            if (tagGroups != null) {
                WorkDataHolder.getInstance().saveExcellentTagList(tagGroups);
                startActivity(new Intent(this, FiltrateTagActivity.class).putExtra("type", 4));
            }
        });
    }

    @Override
    protected void initData() {
        excellentPresenter = new WorkExcellentListPresenter(this);
        // Runs alongside the refresh. The two requests do not wait for each other and can finish
        // in either order.
        excellentPresenter.getWorkExcellentTagsData();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no type yet, the types are fetched first; showModuleTypeListData then requests the
        // first page.
        if (moduleType == null) {
            excellentPresenter.getWorkTypeListData(moduleId);
        } else if (tabTag == null) {
            excellentPresenter.getWorkListByType(moduleId, moduleType, false);
        } else {
            excellentPresenter.getWorkListByTag(tabTag, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more follows the same split between type and tag as refresh, but never fetches the
        // types.
        if (tabTag == null) {
            excellentPresenter.getWorkListByType(moduleId, moduleType, true);
        } else {
            excellentPresenter.getWorkListByTag(tabTag, true);
        }
    }

    @Override
    public void showModuleTypeListData(List<ArtType> artTypeList) {
        typeAdapter.setNewData(artTypeList);
        // A null or empty list leaves moduleType as it was.
        if (artTypeList != null && artTypeList.size() > 0) {
            moduleType = artTypeList.get(0);
        }
        excellentPresenter.getWorkListByType(moduleId, moduleType, false);
    }

    @Override
    public void showTagRootData(WorkTagRoot tagRoot) {
        tagGroups = new ArrayList<>();
        // Both lists are rebuilt from scratch, so a repeated response does not duplicate groups or
        // tabs.
        tabTagList.clear();
        // Groups come in this fixed order. A group whose list is null is left out of both
        // tagGroups and the tabs.
        addTagGroup("素描", tagRoot.素描);
        addTagGroup("色彩", tagRoot.色彩);
        addTagGroup("速写", tagRoot.速写);
        addTagGroup("设计", tagRoot.设计);

        // The listener is removed while the tabs are rebuilt, because adding the first tab selects
        // it and would otherwise start a refresh partway through. It is added back once every tab
        // exists.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_qb));
        for (Tag tag : tabTagList) {
            tabLayout.addTab(tabLayout.newTab().setText(tag.name));
        }
        tabTag = null;
        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: with tabs all, A and B, selecting position 2 sets tabTag to
                // tabTagList.get(1), which is B.
                tabTag = tab.getPosition() == 0 ? null : tabTagList.get(tab.getPosition() - 1);
                onRefresh(refreshLayout);
            }
        });
    }

    private void addTagGroup(String name, List<Tag> tags) {
        if (tags == null) {
            return;
        }
        // The group is a new Tag whose secondTags hold the real tags. These groups are what the
        // filter screen receives.
        Tag group = new Tag();
        group.name = name;
        group.secondTags = tags;
        tagGroups.add(group);
        tabTagList.addAll(tags);
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops the presenter from calling back into the view after it is gone.
        excellentPresenter.detach();
        super.onDestroy();
    }
}
