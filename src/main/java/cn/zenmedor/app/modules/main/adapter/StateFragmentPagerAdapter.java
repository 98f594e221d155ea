/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, taking titles from
 * BaseFragment.getTitle. Unlike the plain pager adapter, the whole list can be replaced at
 * runtime. setFragmentList swaps it and notifies the pager. getItemPosition then reports every old
 * page as gone, so all pages are recreated from the new list.
 */
package cn.zenmedor.app.modules.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.zenmedor.app.base.BaseFragment;

import java.util.List;

public class StateFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public StateFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    /**
     * The pager must be notified after the list changes, otherwise it keeps showing fragments
     * built from the old list.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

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

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged remove all current
     * fragments and request them again through getItem.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
