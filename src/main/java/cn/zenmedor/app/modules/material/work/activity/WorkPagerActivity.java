package cn.zenmedor.app.modules.material.work.activity;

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
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.entity.WorkInfo;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkPagerPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkPagerView;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;

import java.util.List;

/**
 * Full-screen pager over the list that WorkListActivity saved in WorkDataHolder. It fetches detail
 * text for whichever page is shown.
 */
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
                Work post = imagePagerAdapter.getItem(position);
                // This listener exists before initData creates the presenter, so early page
                // changes are skipped.
                if (mPresenter != null) {
                    mPresenter.findDetailInfo(post.id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new WorkPagerPresenter(this);

        int position = getIntent().getIntExtra("position", 0);
        List<Work> workList = WorkDataHolder.getInstance().getWorkList();
        imagePagerAdapter = new EntityImagePagerAdapter<>(this, workList);
        viewPager.setAdapter(imagePagerAdapter);
        // At position 0 the pager fires no page change, so the detail for the first shown page is
        // requested directly below.
        viewPager.setCurrentItem(position);

        // A null list or an out-of-range position ends up in this catch, and no detail is loaded.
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
     * Collecting needs a logged-in member. Without one the user is sent to login.
     */
    private void clickCollect(View view) {
        if (!PagerActionHelper.checkLogin(this, member)) return;

        Work post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the current item cannot be read, the tap is ignored.
        if (post == null) return;
        mPresenter.collectWork(post.id, member.id);
    }

    private void clickDownload(View view) {
        Work post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PagerActionHelper.download(this, view, member, post);
    }

    private void clickHd(View view) {
        Work post = null;
        try {
            post = imagePagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PagerActionHelper.viewHd(this, view, member, post);
    }

    @Override
    public void showCollectResult(boolean isSuccess) {

    }

    @Override
    public void showDetailInfo(WorkInfo workDetailInfo) {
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
