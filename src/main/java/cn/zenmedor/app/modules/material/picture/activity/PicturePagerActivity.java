package cn.zenmedor.app.modules.material.picture.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.material.helper.PagerActionHelper;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.entity.PictureInfo;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.picture.presenter.PicturePagerPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PicturePagerView;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;

import java.util.List;

/**
 * Full-screen pager over the picture list its opener saved in PictureDataHolder (extra "position"
 * = the page to open). It shows the detail text of the page shown; the bottom bar collects,
 * shares, downloads and opens HD (VIP).
 */
public class PicturePagerActivity extends BaseCompatActivity<PicturePagerPresenter> implements PicturePagerView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.container_bottom_content)
    ConstraintLayout containerBottomContent;

    EntityImagePagerAdapter<Picture> imagePagerAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.init(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvDesc.setText("");
                Picture post = imagePagerAdapter.getItem(position);
                if (mPresenter != null && post != null) {
                    mPresenter.findDetailInfo(post.id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new PicturePagerPresenter(this);

        int position = getIntent().getIntExtra("position", 0);
        List<Picture> pictureList = PictureDataHolder.getInstance().getPictureList();
        imagePagerAdapter = new EntityImagePagerAdapter<>(this, pictureList);
        viewPager.setAdapter(imagePagerAdapter);
        // At position 0 the pager fires no page change, so the first page's detail is asked here.
        viewPager.setCurrentItem(position);
        if (position == 0 && imagePagerAdapter.getItem(0) != null) {
            mPresenter.findDetailInfo(imagePagerAdapter.getItem(0).id);
        }
    }

    private Picture currentPost() {
        return imagePagerAdapter.getItem(viewPager.getCurrentItem());
    }

    @OnClick({R.id.ib_back, R.id.container_bottom_bar, R.id.ib_collect, R.id.ib_share, R.id.ib_download, R.id.ib_hd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_collect:
                Picture post = currentPost();
                if (PagerActionHelper.checkLogin(this, member) && post != null) {
                    mPresenter.collectWork(post.id, member.id);
                }
                break;
            case R.id.ib_share:
                PagerActionHelper.share(this, member, currentPost());
                break;
            case R.id.ib_download:
                PagerActionHelper.download(this, view, member, currentPost());
                break;
            case R.id.ib_hd:
                PagerActionHelper.viewHd(this, view, member, currentPost());
                break;
            case R.id.container_bottom_bar:
                // Each tap on the bottom bar toggles the bottom content between visible and gone.
                containerBottomContent.setVisibility(containerBottomContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void showCollectResult(boolean isAdd) {
        // The collect button has no collected state to show; the presenter's message tells the
        // result.
    }

    @Override
    public void showDetailInfo(PictureInfo pictureInfo) {
        Picture post = pictureInfo.post;
        if (post != null) {
            tvDesc.setText(post.keywords);
        }
    }

    @Override
    protected void initImmersionBar() {
        // 不加载沉浸式
    }
}
