package cn.zenmedor.app.widget.listener;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听，只需重写用到的方法
 */
public class AppOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
