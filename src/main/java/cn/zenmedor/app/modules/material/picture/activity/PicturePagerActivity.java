/*
 * Shows the list saved in PictureDataHolder as a full-screen pager, opened at the intent's
 * position. Each page asks for its detail when selected, and the returned keywords fill tv_desc.
 * The bottom bar shows and hides the detail panel. Collect, share, download and HD act on the
 * current page and need a logged-in member; HD also needs level 2 or above. The layout is shared
 * with the works pager.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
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
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.entity.PictureInfo;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.picture.presenter.PicturePagerPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PicturePagerView;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.util.List;

/**
 * Full-screen pager over the picture list saved in PictureDataHolder, the twin of
 * WorkPagerActivity: detail text per page, collect, share and download (login), HD (login and VIP).
 */
public class PicturePagerActivity extends BaseCompatActivity<PicturePagerPresenter> implements PicturePagerView {

    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.container_bottom_content)
    ConstraintLayout containerBottomContent;

    EntityImagePagerAdapter<Picture> imagePagerAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the window's content is set, or Android throws,
        // so both window calls stay ahead of super.init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.init(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Uses the works pager's layout, so every bound id here must exist in that layout.
        return R.layout.activity_work_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears the previous page's keywords so they do not stay on screen while the new
                // detail request is pending.
                tvDesc.setText("");
                Picture post = imagePagerAdapter.getItem(position);
                // Skips the request when the presenter has not been created yet or the page has no
                // item.
                if (mPresenter != null && post != null) {
                    mPresenter.findDetailInfo(post.id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new PicturePagerPresenter(this);

        // With no position extra, the pager opens on the first page.
        int position = getIntent().getIntExtra("position", 0);
        List<Picture> pictureList = PictureDataHolder.getInstance().getPictureList();
        imagePagerAdapter = new EntityImagePagerAdapter<>(this, pictureList);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(position);
        // Setting the current item to 0, which is already current, does not trigger
        // onPageSelected, so the first page's detail is requested here. For example, position 3
        // changes the page, the listener loads its detail, and this branch is skipped.
        if (position == 0 && pictureList != null && !pictureList.isEmpty()) {
            mPresenter.findDetailInfo(pictureList.get(0).id);
        }
    }

    @OnClick({R.id.ib_back, R.id.container_bottom_bar, R.id.ib_collect, R.id.ib_share, R.id.ib_download, R.id.ib_hd})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ib_back) {
            onBackPressed();
            return;
        }
        if (view.getId() == R.id.container_bottom_bar) {
            // Only GONE switches to VISIBLE; any other state, INVISIBLE included, becomes GONE on
            // the tap.
            containerBottomContent.setVisibility(containerBottomContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            return;
        }
        // Every action below needs a member, so guests go to login before the current page is even
        // looked up.
        if (member == null) {
            goToLogin();
            return;
        }
        Picture post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        if (post == null) return;
        switch (view.getId()) {
            case R.id.ib_collect:
                mPresenter.collectWork(post.id, member.id);
                break;
            case R.id.ib_share:
                WorkPagerActivity.shareImage(this, post.getImageUrl(), post.getTitle());
                break;
            case R.id.ib_download:
                GetRequest<File> request = OkGo.get(post.getImageUrl());
                // The image URL is both the download task's tag and the request URL. The Picture
                // travels as extra1, and save() records the task before start() runs it.
                OkDownload.request(post.getImageUrl(), request).extra1(post).save().start();
                Snackbar.make(view, getString(R.string.added_download), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.view_now), v -> startActivity(new Intent(this, DownloadActivity.class)))
                        .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00))
                        .show();
                break;
            case R.id.ib_hd:
                // Members below level 2 get the VIP prompt and return without opening the HD
                // screen.
                if (member.levelId < 2) {
                    Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.buy_now), v -> startActivity(new Intent(this, VipPayActivity.class)))
                            .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00))
                            .show();
                    return;
                }
                startActivity(new Intent(this, PictureHDActivity.class).putExtra("url", post.getImageUrl()));
                break;
        }
    }

    @Override
    public void showCollectResult(boolean isAdd) {

    }

    @Override
    public void showDetailInfo(PictureInfo pictureInfo) {
        // Only keywords are shown. A response without a post leaves tv_desc empty, as the page
        // change left it.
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
