/*
 * initView builds the works and videos fragments around one shared argument bundle and puts them
 * in a pager linked to the top tabs. initData asks the presenter for the art types, and
 * showWorkTypeListData turns them into type tabs whose selection is passed to the works fragment.
 * getTitleHeight, updateViewAlpha and startViewAlphaAnim expose the title bar's height and set or
 * animate its background alpha for the callers of StudioHomePageView.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.platform.column.fragment.StudioVideoFragment;
import cn.zenmedor.app.modules.platform.column.fragment.StudioWorkFragment;
import cn.zenmedor.app.modules.platform.column.presenter.StudioHomePagePresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioHomePageView;
import cn.zenmedor.app.widget.listener.AppOnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A studio's home page ("studioId"): its works and videos tabs under a title whose background
 * alpha the tabs drive; the works are filtered by the art type chosen in the type tabs.
 */
public class StudioHomePageActivity extends BaseCompatActivity<StudioHomePagePresenter> implements StudioHomePageView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tab_layout_type)
    TabLayout tabLayoutType;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    StudioWorkFragment studioWorkFragment;
    ValueAnimator alphaAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        // Both fragments get this one bundle; without a "studioId" extra the id is 0.
        bundle.putInt("studioId", getIntent().getIntExtra("studioId", 0));
        studioWorkFragment = new StudioWorkFragment();
        studioWorkFragment.setArguments(bundle);
        studioWorkFragment.setTitle(getString(R.string.material_work));
        StudioVideoFragment studioVideoFragment = new StudioVideoFragment();
        studioVideoFragment.setArguments(bundle);
        studioVideoFragment.setTitle(getString(R.string.material_video));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(studioWorkFragment);
        fragments.add(studioVideoFragment);
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With a limit equal to the page count, both fragments stay alive while the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        mPresenter = new StudioHomePagePresenter(this);
        mPresenter.getStudioWorkTypeListData();
    }

    /**
     * "All" (type 0) first, then the server's types; choosing one reloads the works of that type.
     */
    @Override
    public void showWorkTypeListData(List<ArtType> data) {
        // Clearing listeners first keeps a repeated call from stacking selection listeners. The
        // new listener is added only after the tabs, so building them does not pass a type to the
        // fragment.
        tabLayoutType.clearOnTabSelectedListeners();
        tabLayoutType.removeAllTabs();
        // Tags are Integer objects, which the cast in onTabSelected relies on; "All" is sent as 0.
        tabLayoutType.addTab(tabLayoutType.newTab().setText(R.string.all_qb).setTag(0));
        if (data != null) {
            for (ArtType artType : data) {
                tabLayoutType.addTab(tabLayoutType.newTab().setText(artType.name).setTag(artType.id));
            }
        }
        tabLayoutType.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                studioWorkFragment.setArtTypeId((Integer) tab.getTag());
            }
        });
    }

    @Override
    public int getTitleHeight() {
        return titleLayout.getLayoutParams().height;
    }

    @Override
    public void updateViewAlpha(float alpha) {
        // mutate keeps this alpha change from reaching other views that share the same background
        // drawable; the float is truncated to an int alpha.
        titleLayout.getBackground().mutate().setAlpha((int) alpha);
    }

    @Override
    public void startViewAlphaAnim(float alpha) {
        // A running animation is cancelled so that two animators do not set the alpha at once.
        if (alphaAnimator != null) alphaAnimator.cancel();
        // Starting from the current alpha lets a new animation continue from wherever a cancelled
        // one stopped; over 300 ms it reaches the target.
        alphaAnimator = ValueAnimator.ofFloat(titleLayout.getBackground().getAlpha(), alpha);
        alphaAnimator.addUpdateListener(animation -> updateViewAlpha((float) animation.getAnimatedValue()));
        alphaAnimator.setDuration(300).start();
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
