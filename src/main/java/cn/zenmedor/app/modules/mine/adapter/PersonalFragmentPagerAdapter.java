/*
 * Page adapter for the fragment list that adds tab titles, taken by position from a list that is
 * kept as passed.
 */
package cn.zenmedor.app.modules.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;

import java.util.List;

/**
 * The member home page's tabs, titled by the caller's list.
 */
public class PersonalFragmentPagerAdapter extends MainFragmentPagerAdapter {
    private final List<String> titles;

    public PersonalFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, fragmentList);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every position the base adapter reports, or this get throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
