/*
 * Fills the shared grid with pictures that match the filter tags. initData creates the presenter
 * and then starts an automatic refresh. The grid base's refresh and load-more callbacks reach
 * getPictureListByTags through getListData. Results come back through showPictureListData into the
 * base's paging logic.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.content.Intent;
import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.picture.presenter.PictureFiltrateListPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureFiltrateListView;

import java.util.List;

/**
 * Pictures with the chosen tags, page by page. A tap opens the full-screen pager on this list.
 */
public class PictureFiltrateListActivity extends PictureFiltrateGridActivity<PictureFiltrateListPresenter, Picture> implements PictureFiltrateListView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_filtrate_list;
    }

    @Override
    protected void initData() {
        // Has to be set before autoRefresh, because the refresh callback calls mPresenter through
        // getListData.
        mPresenter = new PictureFiltrateListPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void getListData(List<Tag> tagList, boolean isLoadMore) {
        mPresenter.getPictureListByTags(tagList, isLoadMore);
    }

    @Override
    protected void onImageClick(View view, int position) {
        // Saves every loaded item, not just the tapped one, so the pager can open on the same list
        // and use position as its index into it.
        PictureDataHolder.getInstance().savePictureList(imageAdapter.getData());
        startActivity(new Intent(this, PicturePagerActivity.class).putExtra("position", position));
    }

    @Override
    public void showPictureListData(List<Picture> pictureList, boolean isLoadMore) {
        showImageListData(pictureList, isLoadMore);
    }
}
