/*
 * Shows works one per page in a full-screen pager, starting at the position passed by the list
 * screen and reading the list from WorkDataHolder. Each time a page is shown, the description is
 * cleared and the presenter is asked for that work's detail. The detail comes back through
 * showDetailInfo, which fills the description with its keywords. Buttons collect, share to WeChat,
 * queue a download or open the HD view for the current page, and each one stops early when member
 * is null; HD also needs member.levelId of at least 2. Tapping the bottom bar shows or hides the
 * bottom content.
 */
package cn.zenmedor.app.modules.material.work.activity;

import android.app.Activity;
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
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.entity.WorkInfo;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkPagerPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkPagerView;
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
import java.util.List;

public class WorkPagerActivity extends BaseCompatActivity<WorkPagerPresenter> implements WorkPagerView {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.container_bottom_bar)
    ConstraintLayout containerBottomBar;
    @BindView(R.id.container_bottom_content)
    ConstraintLayout containerBottomContent;

    EntityImagePagerAdapter<Work> imagePagerAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // before super.init.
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
        // The null check on mPresenter covers a page change reported before initData has created
        // the presenter.
        viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvDesc.setText("");
                Work post = imagePagerAdapter.getItem(position);
                if (mPresenter != null) {
                    mPresenter.findDetailInfo(post.id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new WorkPagerPresenter(this);

        // Defaults to 0 and indexes the list that the list screen saved in WorkDataHolder just
        // before starting this one.
        int position = getIntent().getIntExtra("position", 0);
        List<Work> workList = WorkDataHolder.getInstance().getWorkList();
        imagePagerAdapter = new EntityImagePagerAdapter<>(this, workList);
        viewPager.setAdapter(imagePagerAdapter);
        // setCurrentItem reports a page selection only when the page actually changes, so starting
        // at 0 sends no detail request; the explicit call below covers the first page.
        viewPager.setCurrentItem(position);

        // A null list or an out-of-range position ends up in the catch, and no detail is
        // requested.
        try {
            mPresenter.findDetailInfo(workList.get(position).id);
        } catch (Exception e) {
            e.printStackTrace();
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
                // Toggles between GONE and VISIBLE; a panel that is INVISIBLE counts as not GONE
                // and becomes GONE.
                containerBottomContent.setVisibility(containerBottomContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void clickCollect(View view) {
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // Any exception from getItem leaves post null, and the method then returns without a
        // request.
        Work post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post == null) return;
        // The result comes back through showCollectResult.
        mPresenter.collectWork(post.id, member.id);
    }

    private void clickShare(View view) {
        if (member == null) {
            goToLogin();
            return;
        }
        Work post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        if (post == null) return;
        shareImage(this, post.getImageUrl(), post.getTitle());
    }

    /**
     * Shares the image as a web page to a WeChat friend (channel 0) or the timeline (channel 1).
     */
    public static void shareImage(Activity activity, String imageUrl, String title) {
        new ShareChannelDialog(activity).setOnChannelClickListener(channel -> {
            // The image URL is shared as a web page link, with the app name as description and the
            // bundled logo, not the work image, as thumbnail.
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(imageUrl));
            message.title = title;
            message.description = activity.getString(R.string.app_name);
            message.thumbData = BitmapUtil.toByteArray(BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_old));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            // Channel 0 goes to a single chat; any other value posts to the timeline.
            req.scene = channel == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(req);
        }).show();
    }

    private void clickDownload(View view) {
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Work post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post == null) return;
        // The task is tagged by the image URL, carries the Work as extra1, and is saved before it
        // starts.
        GetRequest<File> request = OkGo.get(post.getImageUrl());
        OkDownload.request(post.getImageUrl(), request).extra1(post).save().start();
        // The indefinite snackbar stays until it is dismissed or its action opens
        // DownloadActivity.
        Snackbar.make(view, getString(R.string.added_download), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.view_now), v -> startActivity(new Intent(WorkPagerActivity.this, DownloadActivity.class)))
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00))
                .show();
    }

    private void clickHd(View view) {
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // A levelId below 2, for example 0 or 1, gets a pay prompt linking to VipPayActivity
        // instead of the HD view; 2 and above pass.
        if (member.levelId < 2) {
            Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.buy_now), v -> startActivity(new Intent(WorkPagerActivity.this, VipPayActivity.class)))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00))
                    .show();
            return;
        }

        Work post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post == null) return;
        // PictureHDActivity receives only the image URL, under the "url" extra.
        startActivity(new Intent(this, PictureHDActivity.class).putExtra("url", post.getImageUrl()));
    }

    @Override
    public void showCollectResult(boolean isSuccess) {

    }

    @Override
    public void showDetailInfo(WorkInfo workDetailInfo) {
        // Only the nested post's keywords are shown; a null post leaves the description as it was,
        // which is empty after a page change.
        Work post = workDetailInfo.post;
        if (post != null) {
            tvDesc.setText(post.keywords);
        }
    }

    @Override
    protected void initImmersionBar() {
        // 不加载沉浸式
    }
}
