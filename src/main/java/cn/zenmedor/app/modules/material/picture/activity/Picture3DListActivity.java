package cn.zenmedor.app.modules.material.picture.activity;

import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.material.picture.presenter.Picture3DListPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DListView;

import java.util.List;

public class Picture3DListActivity extends PictureCategoryGridActivity<Picture3DListPresenter, Picture3D> implements Picture3DListView {

    @Override
    protected void onImageClick(View view, int position) {
        openPicture3DPreview(view, imageAdapter.getItem(position));
    }

    @Override
    protected void initData() {
        mPresenter = new Picture3DListPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_3d_list;
    }

    @Override
    protected void getCategoryListData() {
        mPresenter.getPicture3DCategoryListData();
    }

    @Override
    protected void getListData(Category category, boolean isLoadMore) {
        mPresenter.getPicture3DListData(category, isLoadMore);
    }

    @Override
    protected int getFiltrateType() {
        return 3;
    }

    @Override
    public void showPicture3DListData(List<Picture3D> picture3DList, boolean isMore) {
        showImageListData(picture3DList, isMore);
    }
}
