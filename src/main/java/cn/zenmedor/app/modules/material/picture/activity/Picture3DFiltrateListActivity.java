/*
 * Adapts PictureFiltrateGridActivity to 3D pictures. The base class passes the chosen tags and the
 * load-more flag to getListData; this class forwards them to Picture3DFiltrateListPresenter. The
 * results come back through showPicture3DListData into the shared grid.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.material.picture.presenter.Picture3DFiltrateListPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DFiltrateListView;

import java.util.List;

/**
 * 3D pictures with the chosen tags, page by page. A tap opens the 3D viewer (VIP only).
 */
public class Picture3DFiltrateListActivity extends PictureFiltrateGridActivity<Picture3DFiltrateListPresenter, Picture3D> implements Picture3DFiltrateListView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_filtrate_list;
    }

    @Override
    protected void initData() {
        // mPresenter is set before autoRefresh, so any load the refresh starts finds a presenter.
        mPresenter = new Picture3DFiltrateListPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void getListData(List<Tag> tagList, boolean isLoadMore) {
        mPresenter.getPicture3DListByTags(tagList, isLoadMore);
    }

    @Override
    protected void onImageClick(View view, int position) {
        // The tapped item and its view go to the base class's 3D preview, which decides what is
        // shown.
        openPicture3DPreview(view, imageAdapter.getItem(position));
    }

    @Override
    public void showPicture3DListData(List<Picture3D> picture3DList, boolean isLoadMore) {
        // isLoadMore tells the shared grid whether to append this page or replace the list.
        showImageListData(picture3DList, isLoadMore);
    }
}
