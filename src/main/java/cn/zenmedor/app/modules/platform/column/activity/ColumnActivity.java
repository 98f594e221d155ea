/*
 * Shows two column tabs, studio and author, in a pager with a tab strip, and opens on the tab
 * named by the launching intent. initData builds the fragments, hands them to the pager adapter
 * and links the tab strip to the pager. The title bar's three views go back, open the history
 * screen (or login when no member is present) or open the search screen.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.platform.column.fragment.AuthorColumnFragment;
import cn.zenmedor.app.modules.platform.column.fragment.StudioColumnFragment;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ColumnActivity extends BaseCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_history)
    ImageView ibHistory;
    @BindView(R.id.ib_search)
    ImageView ibSearch;
    @BindView(R.id.title_layout)
    ConstraintLayout titleLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds the two column fragments; it is created in initData, so it is null before that runs.
     */
    MainFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count, here 2, so every page stays alive and switching tabs
        // never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Defaults to 0, the studio tab, and 1 selects the author tab; ViewPager clamps an index
        // outside that range to the nearest page.
        int columnIndex = getIntent().getIntExtra("columnIndex", 0);
        viewPager.setCurrentItem(columnIndex);
    }

    /**
     * The order of adds fixes both the tab order and the meaning of columnIndex: studio at 0,
     * author at 1. Each fragment gets its title before it is added.
     */
    private List<Fragment> initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        StudioColumnFragment studioFragment = new StudioColumnFragment();
        studioFragment.setTitle(getString(R.string.column_studio));
        fragments.add(studioFragment);
        AuthorColumnFragment authorFragment = new AuthorColumnFragment();
        authorFragment.setTitle(getString(R.string.column_author));
        fragments.add(authorFragment);
        return fragments;
    }

    @OnClick({R.id.tv_title, R.id.ib_history, R.id.ib_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.ib_history:
                // member comes from the base activity; with no member the history screen is
                // skipped and the login screen opens instead.
                if (member == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, ColumnHistoryActivity.class));
                break;
            case R.id.ib_search:
                startActivity(new Intent(this, ColumnSearchActivity.class));
                break;
        }
    }
}
