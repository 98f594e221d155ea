/*
 * Material home screen: a tab strip over a pager of six pages (work, picture, video, course, book,
 * live), with search and filter buttons in the title bar. initData builds the page list, attaches
 * it to the pager, links the tabs to the pager and then swaps each tab for a custom view whose
 * label grows while selected. A page listener shows the filter button only on the work and picture
 * pages. The click handler checks the current page's class to choose which filter type to open.
 * Fields marked BindView are filled in by the companion binding class.
 */
package cn.zenmedor.app.modules.material;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.material.book.fragment.BookHomeFragment;
import cn.zenmedor.app.modules.material.course.fragment.CourseHomeFragment;
import cn.zenmedor.app.modules.material.filtrate.activity.FiltrateTagActivity;
import cn.zenmedor.app.modules.material.live.fragment.LiveHomeFragment;
import cn.zenmedor.app.modules.material.picture.fragment.PictureHomeFragment;
import cn.zenmedor.app.modules.material.search.activity.MaterialSearchActivity;
import cn.zenmedor.app.modules.material.video.fragment.VideoHomeFragment;
import cn.zenmedor.app.modules.material.work.fragment.WorkHomeFragment;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材首页 Fragment
 */

public class MaterialFragment extends BaseFragmentLazy {
    @BindView(R.id.ib_search)
    ImageView ibSearch;
    @BindView(R.id.ib_filtrate)
    ImageView ibFiltrate;
    @BindView(R.id.title_layout)
    ConstraintLayout titleLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created in initData. The page listener and the filter click both fetch pages from it by
     * position, so neither can work before initData has run.
     */
    MainFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The order of the list fixes the tab order, and the current pager position indexes into
        // it.
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), initFragment());
        viewPager.setAdapter(fragmentPagerAdapter);
        // With the limit set to the page count (six), pages are kept alive as the user moves
        // between them instead of being torn down.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        // The tabs are created from the pager here, which is why customTabLayoutItem can only run
        // afterwards.
        tabLayout.setupWithViewPager(viewPager);
        // Added after the adapter is set, so it reacts to later page selections. The filter
        // button's state on the first page is not set here.
        viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = fragmentPagerAdapter.getItem(position);
                //只有 画作 和 作品 有筛选功能
                if (fragment instanceof WorkHomeFragment || fragment instanceof PictureHomeFragment) {
                    ibFiltrate.setVisibility(View.VISIBLE);
                } else {
                    ibFiltrate.setVisibility(View.GONE);
                }
            }
        });
        customTabLayoutItem();
    }

    /**
     * Each page gets its title from a string resource before it is added. Other code finds pages
     * with instanceof rather than by index, so reordering this list keeps the filter logic
     * correct.
     */
    private List<Fragment> initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();

        WorkHomeFragment workHomeFragment = new WorkHomeFragment();
        workHomeFragment.setTitle(getString(R.string.material_work));
        fragmentList.add(workHomeFragment);

        PictureHomeFragment pictureHomeFragment = new PictureHomeFragment();
        pictureHomeFragment.setTitle(getString(R.string.material_picture));
        fragmentList.add(pictureHomeFragment);

        VideoHomeFragment videoHomeFragment = new VideoHomeFragment();
        videoHomeFragment.setTitle(getString(R.string.material_video));
        fragmentList.add(videoHomeFragment);

        CourseHomeFragment courseHomeFragment = new CourseHomeFragment();
        courseHomeFragment.setTitle(getString(R.string.material_course));
        fragmentList.add(courseHomeFragment);

        BookHomeFragment bookHomeFragment = new BookHomeFragment();
        bookHomeFragment.setTitle(getString(R.string.material_book));
        fragmentList.add(bookHomeFragment);

        LiveHomeFragment liveHomeFragment = new LiveHomeFragment();
        liveHomeFragment.setTitle(getString(R.string.material_live));
        fragmentList.add(liveHomeFragment);

        return fragmentList;
    }


    /**
     * 自定义 TabItem，选中时字体放大
     */
    private void customTabLayoutItem() {
        // Each tab's default view is replaced by an inflated one that copies the tab's text. The
        // selected tab starts at 17sp and the rest at 16sp.
        int tabCount = tabLayout.getTabCount();

        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                // A null tab ends the method at once, so any later tabs and the selection listener
                // below are not set up.
                return;
            }
            View tabView = View.inflate(getContext(), R.layout.tab_indicator_home_normal, null);
            tabAt.setCustomView(tabView);
            TextView textView = tabView.findViewById(R.id.tv_name);
            textView.setTextSize(tabAt.isSelected() ? 17 : 16);
            textView.setText(tabAt.getText());
        }

        // Keeps the sizes in step afterwards: 17sp on selection, 16sp on deselection. The
        // instanceof checks also pass over a custom view that has no tv_name.
        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                View view = customView.findViewById(R.id.tv_name);
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(17);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                View view = customView.findViewById(R.id.tv_name);
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(16);
                }
            }
        });
    }


    /**
     * Both buttons share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.ib_search, R.id.ib_filtrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_search:
                startActivity(new Intent(getContext(), MaterialSearchActivity.class));
                break;
            case R.id.ib_filtrate:
                // The work page passes type 2 and the picture page type 1. Any other page starts
                // nothing, and the page listener hides the button on those pages anyway.
                Fragment fragment = fragmentPagerAdapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof WorkHomeFragment) {
                    startActivity(new Intent(getContext(), FiltrateTagActivity.class)
                            .putExtra("type", 2));
                } else if (fragment instanceof PictureHomeFragment) {
                    startActivity(new Intent(getContext(), FiltrateTagActivity.class)
                            .putExtra("type", 1));
                }
                break;
        }
    }
}
