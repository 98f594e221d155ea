package cn.zenmedor.app.modules.material.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.BitmapUtil;
import cn.zenmedor.app.widget.ShareChannelDialog;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Full-screen pager over the list its opener saved in a data holder (extra "position" = the page
 * to open), shared by works and pictures. It fetches detail text for whichever page is shown; the
 * bottom bar collects, shares and downloads (login) and opens HD (login and VIP).
 * The bound views are public because the works and the pictures bindings live in other packages.
 */
public abstract class EntityPagerActivity<P extends BasePresenter, T extends EntityImage & EntityDownload & Serializable>
        extends BaseCompatActivity<P> {

    @BindView(R.id.ib_back)
    public ImageView ibBack;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.container_bottom_content)
    public ConstraintLayout containerBottomContent;

    protected EntityImagePagerAdapter<T> imagePagerAdapter;

    /**
     * The list the opener saved (the holders hand it out once).
     */
    protected abstract List<T> getDataList();

    protected abstract void findDetailInfo(T post);

    protected abstract void collect(T post);

    @Override
    protected void init(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so both calls come before
        // super.init.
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
                // Clears the old page's text until the new page's detail arrives.
                tvDesc.setText("");
                T post = imagePagerAdapter.getItem(position);
                // This listener exists before initData creates the presenter, so early page
                // changes are skipped.
                if (mPresenter != null) {
                    findDetailInfo(post);
                }
            }
        });
    }

    /**
     * Subclasses create their presenter first.
     */
    @Override
    protected void initData() {
        int position = getIntent().getIntExtra("position", 0);
        List<T> dataList = getDataList();
        imagePagerAdapter = new EntityImagePagerAdapter<>(this, dataList);
        viewPager.setAdapter(imagePagerAdapter);
        // At position 0 the pager fires no page change, so the detail for the first shown page is
        // requested directly below.
        viewPager.setCurrentItem(position);

        // A null list or an out-of-range position ends up in this catch, and no detail is loaded.
        // Any other position was asked for by the page listener; asking twice let the late answer
        // overwrite the text of the page swiped to next.
        if (position == 0) {
            try {
                findDetailInfo(dataList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.ib_back, R.id.container_bottom_bar, R.id.ib_collect, R.id.ib_share, R.id.ib_download, R.id.ib_hd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_collect:
                clickCollect(view);
                break;
            case R.id.ib_share:
                clickShare(view);
                break;
            case R.id.ib_download:
                clickDownload(view);
                break;
            case R.id.ib_hd:
                clickHd(view);
                break;

            case R.id.container_bottom_bar:
                // Each tap on the bottom bar toggles the bottom content between visible and gone.
                containerBottomContent.setVisibility(containerBottomContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * The current page's item, or null (the tap is then ignored).
     */
    private T currentPost() {
        T post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * Every action needs a logged-in member. Without one the user is sent to login.
     */
    private boolean checkLogin() {
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    private void clickCollect(View view) {
        T post = currentPost();
        if (!checkLogin() || post == null) return;
        collect(post);
    }

    /**
     * Shares the image's page to a WeChat friend (channel 0) or the timeline (channel 1).
     */
    private void clickShare(View view) {
        T post = currentPost();
        if (!checkLogin() || post == null) return;
        new ShareChannelDialog(this).setOnChannelClickListener(channel -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = post.getImageUrl();
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = post.getTitle();
            message.description = getString(R.string.app_name);
            message.thumbData = BitmapUtil.toByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.logo_old));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            req.scene = channel == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").sendReq(req);
        }).show();
    }

    private void clickDownload(View view) {
        T post = currentPost();
        if (!checkLogin() || post == null) return;
        GetRequest<File> request = OkGo.get(post.getImageUrl());
        // The download task is keyed by the image URL, and the item rides along as extra1. save()
        // stores the task before start() runs it.
        OkDownload.request(post.getImageUrl(), request).extra1(post).save().start();
        // An indefinite Snackbar stays until it is dismissed or its action opens the download
        // list.
        Snackbar.make(view, getString(R.string.added_download), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.view_now), v -> startActivity(new Intent(this, DownloadActivity.class)))
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00))
                .show();
    }

    private void clickHd(View view) {
        if (!checkLogin()) return;

        // Members below level 2 get the VIP purchase prompt and never reach the HD view.
        if (member.levelId < 2) {
            Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.buy_now), v -> startActivity(new Intent(this, VipPayActivity.class)))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00))
                    .show();
            return;
        }

        T post = currentPost();
        if (post == null) return;
        startActivity(new Intent(this, PictureHDActivity.class).putExtra("url", post.getImageUrl()));
    }

    @Override
    protected void initImmersionBar() {
        // 不加载沉浸式
    }
}
