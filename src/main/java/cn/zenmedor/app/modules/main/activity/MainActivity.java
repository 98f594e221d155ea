package cn.zenmedor.app.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.im.activity.DynamicRemarkActivity;
import cn.zenmedor.app.modules.im.fragment.IMFragment;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.material.MaterialFragment;
import cn.zenmedor.app.modules.mine.fragment.MineFragment;
import cn.zenmedor.app.modules.platform.home.fragment.PlatformFragment;
import cn.zenmedor.app.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four fixed tabs in a pager whose swiping is switched off by NoSlideViewPager, so pages
 * change only through the tab bar or setCurrentItem.
 */
public class MainActivity extends BaseCompatActivity {

    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private long lastTime;
    MainFragmentPagerAdapter fragmentPagerAdapter;
    TextView tvNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count (4) keeps every fragment alive, so switching tabs never
        // recreates a page.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the Mine page draws under a transparent status bar. Every other page fits
                // system windows below a white bar.
                if (fragmentPagerAdapter.getItem(position) instanceof MineFragment) {
                    immersionBar.fitsSystemWindows(false).statusBarColor(R.color.colorTransparent00).statusBarDarkFont(true).init();
                } else {
                    immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorMainWhite).statusBarDarkFont(true).init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This creates one tab per adapter page, so customTabLayoutItem must run after it or there
        // are no tabs to customise.
        tabLayout.setupWithViewPager(viewPager);
        customTabLayoutItem();
        disposeStarterIntent();
    }

    private List<Fragment> initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        PlatformFragment platformFragment = new PlatformFragment();
        platformFragment.setTitle(getString(R.string.platform_name));
        fragments.add(platformFragment);
        MaterialFragment materialFragment = new MaterialFragment();
        materialFragment.setTitle(getString(R.string.material_sc));
        fragments.add(materialFragment);
        IMFragment imFragment = new IMFragment();
        imFragment.setTitle(getString(R.string.message));
        fragments.add(imFragment);
        MineFragment mineFragment = new MineFragment();
        mineFragment.setTitle(getString(R.string.i));
        fragments.add(mineFragment);
        return fragments;
    }

    private void customTabLayoutItem() {
        for (int i = 0, j = tabLayout.getTabCount(); i < j; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            Fragment fragment = fragmentPagerAdapter.getItem(i);
            if (fragment instanceof PlatformFragment) {
                tab.setCustomView(R.layout.tab_nav_platform);
            } else if (fragment instanceof MaterialFragment) {
                tab.setCustomView(R.layout.tab_nav_material);
            } else if (fragment instanceof IMFragment) {
                tab.setCustomView(R.layout.tab_nav_im);
                // Only the IM tab has an unread badge. tvNum stays null until this loop has run.
                tvNum = tab.getCustomView().findViewById(R.id.tv_num);
            } else if (fragment instanceof MineFragment) {
                tab.setCustomView(R.layout.tab_nav_mine);
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = SystemClock.elapsedRealtime();
        // Two presses within 2000 ms of elapsedRealtime exit. elapsedRealtime is monotonic, so
        // wall-clock changes cannot affect the window.
        if (currentTime - lastTime < 2000) {
            super.onBackPressed();
        } else {
            // The first press only records its time and shows the exit prompt.
            lastTime = currentTime;
            try {
                Snackbar.make(tabLayout, "再按一次退出", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 设置消息未读数
     **/
    public void setMessageUnreadNum(long num) {
        // This does nothing before customTabLayoutItem has set tvNum. Zero or negative counts hide
        // the badge, and counts above 99 display as "99".
        if (tvNum != null) {
            tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            String text = String.valueOf(num);
            if (num > 99) {
                text = "99";
            }
            tvNum.setText(text);
        }
    }

    /**
     * 处理跳转跳过来的intent
     **/
    private void disposeStarterIntent() {
        Bundle bundle = getIntent().getBundleExtra("bundle_notification_im");
        if (bundle != null) {
            // Index 2 is the IM page, as set by the order in initFragment.
            viewPager.setCurrentItem(2);
            // The remark screen opens only when member is set and the sender matches.
            if (member != null && "publicDynamicOfficer".equals(bundle.getString("sender"))) {
                Intent intent = new Intent(this, DynamicRemarkActivity.class);
                startActivity(intent);
            }
        }
    }
}
