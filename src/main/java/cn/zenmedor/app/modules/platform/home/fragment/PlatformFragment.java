/*
 * Builds the platform tabs from a list the server sends. initData creates the presenter and asks
 * it for tab tags. The presenter later calls showTagTag, which turns each known tag code into a
 * child fragment, attaches the pager and tab strip, and then restyles the tabs. The add button
 * opens a popup menu whose item titles are matched again in onMenuItemClick to pick the activity
 * to start, and the search button opens material search.
 */
package cn.zenmedor.app.modules.platform.home.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.dynamic.fragment.DynamicListFragment;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.material.search.activity.MaterialSearchActivity;
import cn.zenmedor.app.modules.mine.entity.TabTag;
import cn.zenmedor.app.modules.platform.home.presenter.PlatformPresenter;
import cn.zenmedor.app.modules.platform.home.viewfeatures.PlatformView;
import cn.zenmedor.app.modules.platform.news.fragment.NewsFragment;
import cn.zenmedor.app.modules.platform.recommend.fragment.RecommendFragment;
import cn.zenmedor.app.modules.platform.solicit.activity.PublishSolicitActivity;
import cn.zenmedor.app.modules.platform.solicit.fragment.SolicitFragment;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台
 */

public class PlatformFragment extends BaseFragmentLazy<PlatformPresenter> implements PopupMenu.OnMenuItemClickListener, PlatformView {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    MainFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void initData() {
        // The presenter is created here rather than earlier, so mPresenter is null until the lazy
        // data step runs; the tab list comes back later through showTagTag.
        mPresenter = new PlatformPresenter(this);
        mPresenter.getTabTag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform;
    }

    @Override
    protected void initView() {

    }

    /**
     * Maps tags to pages in list order. Only codes "01" to "04" produce a page, any other code is
     * dropped, and a repeated code produces a repeated page. For example, tags ("02", empty name),
     * ("09", "x") and ("01", "Hot") give two pages: a dynamic list titled with the comment_dp
     * string, then a recommend page titled "Hot".
     */
    private List<Fragment> initFragment(List<TabTag> list) {

        List<Fragment> fragmentList = new ArrayList<>();
        for (TabTag tabTag : list) {
            switch (tabTag.code) {
                case "01":
                    RecommendFragment recommendFragment = new RecommendFragment();
                    // TextUtils.isEmpty is true for null as well as "", so a tag with no name
                    // falls back to the local string resource.
                    recommendFragment.setTitle(TextUtils.isEmpty(tabTag.name) ? getString(R.string.recommend_for_you) : tabTag.name);
                    fragmentList.add(recommendFragment);
                    break;
                case "02":
                    DynamicListFragment dynamicListFragment = new DynamicListFragment();
                    dynamicListFragment.setTitle(TextUtils.isEmpty(tabTag.name) ? getString(R.string.comment_dp) : tabTag.name);
                    fragmentList.add(dynamicListFragment);
                    break;
                case "03":
                    SolicitFragment solicitFragment = new SolicitFragment();
                    solicitFragment.setTitle(TextUtils.isEmpty(tabTag.name) ? getString(R.string.solicit_zg) : tabTag.name);
                    fragmentList.add(solicitFragment);
                    break;
                case "04":
                    NewsFragment newsFragment = new NewsFragment();
                    newsFragment.setTitle(TextUtils.isEmpty(tabTag.name) ? getString(R.string.news_zx) : tabTag.name);
                    fragmentList.add(newsFragment);
                    break;
                default:
                    break;
            }
        }
        return fragmentList;
    }

    /**
     * Set TabLayout indicator tips
     */
    private void customTabLayoutItem() {
        // This must run after setupWithViewPager, because the tabs and their text only exist once
        // the pager has been attached.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab ends the whole method, so the tabs after it keep the default look and
            // the selection listener below is never added.
            if (tab == null) {
                return;
            }
            View customView = View.inflate(getContext(), R.layout.tab_indicator_home_normal, null);
            tab.setCustomView(customView);
            TextView tvName = (TextView) customView.findViewById(R.id.tv_name);
            // The selected tab starts at 17 and the others at 16. The listener below keeps these
            // sizes in step as the selection changes.
            tvName.setTextSize(tab.isSelected() ? 17 : 16);
            tvName.setText(tab.getText());
        }

        // Each call adds one more listener, and each of them applies the same size change.
        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs that the loop never reached have no custom view, and those tabs are skipped
                // here.
                View customView = tab.getCustomView();
                if (customView != null) {
                    View view = customView.findViewById(R.id.tv_name);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(17);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View view = customView.findViewById(R.id.tv_name);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(16);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ib_add, R.id.ib_search})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.ib_search://搜索
                startActivity(new Intent(getContext(), MaterialSearchActivity.class));
                break;
            case R.id.ib_add://发布
                // The popup is anchored to the add button. Items are added by title only, with no
                // ids, so onMenuItemClick matches these exact strings and any change to a title
                // must be made in both places.
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                Menu menu = popupMenu.getMenu();
                menu.add("发布动态");
                menu.add("发布点评");
                menu.add("发布征稿");
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // An unmatched title falls through to default and starts nothing.
        switch (menuItem.getTitle().toString()) {
            case "发布动态":
                Intent intent = new Intent();
                intent.setClass(mActivity, ReleaseActivity.class);
                startActivity(intent);
                break;
            case "发布点评":
                Intent intent1 = new Intent();
                // This extra is the only thing that sets this case apart from the first one, which
                // opens the same ReleaseActivity without it.
                intent1.putExtra("releaseType", 2);
                intent1.setClass(mActivity, ReleaseActivity.class);
                startActivity(intent1);
                break;
            case "发布征稿":
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, PublishSolicitActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
        // False is returned for every item, including the ones that started an activity.
        return false;
    }

    @Override
    public void showTagTag(List<TabTag> tabTags) {
        // A null list leaves the pager untouched. An empty list still builds an adapter, but with
        // no pages.
        if (tabTags != null) {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            fragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(),initFragment(tabTags));
            viewPager.setAdapter(fragmentPagerAdapter);
            // The limit equals the page count so that every page stays alive when swiping. With
            // zero pages, ViewPager raises a limit below 1 to 1.
            viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
            tabLayout.setupWithViewPager(viewPager);
            customTabLayoutItem();
        }
    }
}
