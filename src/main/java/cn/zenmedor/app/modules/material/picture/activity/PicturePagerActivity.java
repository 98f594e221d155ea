package cn.zenmedor.app.modules.material.picture.activity;

import cn.zenmedor.app.modules.material.activity.EntityPagerActivity;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.entity.PictureInfo;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.picture.presenter.PicturePagerPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PicturePagerView;

import java.util.List;

/**
 * Full-screen pager over the picture list saved in PictureDataHolder.
 */
public class PicturePagerActivity extends EntityPagerActivity<PicturePagerPresenter, Picture> implements PicturePagerView {

    @Override
    protected void initData() {
        mPresenter = new PicturePagerPresenter(this);
        super.initData();
    }

    @Override
    protected List<Picture> getDataList() {
        return PictureDataHolder.getInstance().getPictureList();
    }

    @Override
    protected void findDetailInfo(Picture post) {
        mPresenter.findDetailInfo(post.id);
    }

    @Override
    protected void collect(Picture post) {
        mPresenter.collectWork(post.id, member.id);
    }

    @Override
    public void showCollectResult(boolean isAdd) {

    }

    @Override
    public void showDetailInfo(PictureInfo pictureInfo) {
        Picture post = pictureInfo.post;
        if (post != null) {
            tvDesc.setText(post.keywords);
        }
    }
}
