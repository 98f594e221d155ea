/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with page titles
 * taken from BaseFragment.getTitle. Positions outside the list, or an empty or null list, yield a
 * null fragment. Non-BaseFragment pages get an empty title.
 */
package cn.zenmedor.app.modules.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zenmedor.app.base.BaseFragment;

import java.util.List;

/**
 * Keeps the fragments supplied to its constructor. No setter is shown, so the page set stays as
 * built.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }


    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position yet, so the list supplies the initial instances.
     */
    @Override
    public Fragment getItem(int position) {
        return fragmentList != null && fragmentList.size() > 0 && position < fragmentList.size() ? fragmentList.get(position) : null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = getItem(position);
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getTitle();
        }
        return "";
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
