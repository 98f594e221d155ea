/*
 * Implements all three tab callbacks as empty methods, so a subclass overrides only the events it
 * needs and ignores the rest.
 */
package cn.zenmedor.app.widget.listener;

import android.support.design.widget.TabLayout;

/**
 * Tab 选中监听，只需重写用到的方法
 */
public class AppOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
