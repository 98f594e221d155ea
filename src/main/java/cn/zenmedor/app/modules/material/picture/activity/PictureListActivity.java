/*
 * Fills the category picture grid by implementing PictureCategoryGridActivity's hooks.
 * getCategoryListData and getListData forward the category and page requests to
 * PictureListPresenter. Results return through showPictureListData into the grid's paging logic. A
 * tap hands the loaded list to the pager.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.content.Intent;
import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.picture.presenter.PictureListPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureListView;

import java.util.List;

/**
 * 美术图片: pictures by category, page by page. A tap opens the full-screen pager on this list.
 */
public class PictureListActivity extends PictureCategoryGridActivity<PictureListPresenter, Picture> implements PictureListView {

    @Override
    protected void onImageClick(View view, int position) {
        // Saves the whole loaded list, so PicturePagerActivity can open on the same items and use
        // position as its index.
        PictureDataHolder.getInstance().savePictureList(imageAdapter.getData());
        startActivity(new Intent(this, PicturePagerActivity.class).putExtra("position", position));
    }

    @Override
    protected void initData() {
        // Has to come before autoRefresh, because the refresh path calls mPresenter.
        mPresenter = new PictureListPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_list;
    }

    @Override
    protected void getCategoryListData() {
        mPresenter.getPictureCategoryListData();
    }

    @Override
    protected void getListData(Category category, boolean isLoadMore) {
        mPresenter.getPictureListData(category, isLoadMore);
    }

    @Override
    protected int getFiltrateType() {
        // Fixed filter type for pictures. For comparison, WorkExcellentListActivity passes 4 when
        // it opens FiltrateTagActivity itself.
        return 1;
    }

    @Override
    public void showPictureListData(List<Picture> pictureList, boolean isLoadMore) {
        showImageListData(pictureList, isLoadMore);
    }
}
