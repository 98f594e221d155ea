/*
 * Lists works that match the chosen tags in the same grid as the filtered pictures. initData
 * creates the presenter and starts an automatic refresh. Refresh and load-more reach
 * getWorkListByTags with the tags the grid base read. Results pass through showWorkListData into
 * the base's paging logic. The layout is the picture filter's.
 */
package cn.zenmedor.app.modules.material.work.activity;

import android.content.Intent;
import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.picture.activity.PictureFiltrateGridActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkFiltrateListPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkFiltrateListView;

import java.util.List;

/**
 * Works with the tags chosen in FiltrateTagActivity, page by page, in the same grid as the filtered
 * pictures. A tap opens the full-screen pager on this list.
 */
public class WorkFiltrateListActivity extends PictureFiltrateGridActivity<WorkFiltrateListPresenter, Work> implements WorkFiltrateListView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_filtrate_list;
    }

    @Override
    protected void initData() {
        // Has to come before autoRefresh, because the refresh path calls mPresenter.
        mPresenter = new WorkFiltrateListPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void getListData(List<Tag> tagList, boolean isLoadMore) {
        mPresenter.getWorkListByTags(tagList, isLoadMore);
    }

    @Override
    protected void onImageClick(View view, int position) {
        // Saves the whole loaded list to WorkDataHolder, so WorkPagerActivity opens on the same
        // items at the tapped position.
        WorkDataHolder.getInstance().saveWorkList(imageAdapter.getData());
        startActivity(new Intent(this, WorkPagerActivity.class).putExtra("position", position));
    }

    @Override
    public void showWorkListData(List<Work> workList, boolean isLoadMore) {
        showImageListData(workList, isLoadMore);
    }
}
