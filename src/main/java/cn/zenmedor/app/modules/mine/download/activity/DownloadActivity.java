/*
 * Screen with two tabs, one for downloads in progress and one for finished downloads. initData
 * builds both fragments, gives them to a MainFragmentPagerAdapter and links the tab strip to the
 * pager so tabs and pages stay in step. The back button is the only click that acts.
 */
package cn.zenmedor.app.modules.mine.download.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.mine.download.fragment.DownloadFinishFragment;
import cn.zenmedor.app.modules.mine.download.fragment.DownloadingFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseCompatActivity {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.layout_title)
    ConstraintLayout layoutTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    MainFragmentPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so neither fragment is destroyed when the user
        // swipes to the other tab.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * List order is tab order: in progress first, finished second. Titles are set before the
     * fragments reach the adapter.
     */
    private List<Fragment> initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        DownloadingFragment downloadingFragment = new DownloadingFragment();
        downloadingFragment.setTitle(getString(R.string.downloading));
        fragments.add(downloadingFragment);
        DownloadFinishFragment downloadFinishFragment = new DownloadFinishFragment();
        downloadFinishFragment.setTitle(getString(R.string.download_finish));
        fragments.add(downloadFinishFragment);
        return fragments;

    }


    /**
     * The tab strip is bound here too, but its id falls to the default branch and does nothing.
     */
    @OnClick({R.id.ib_back, R.id.tab_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
