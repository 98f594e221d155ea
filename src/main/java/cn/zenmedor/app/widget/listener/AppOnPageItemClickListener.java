/*
 * A one-method callback that receives the clicked view and its position index.
 */
package cn.zenmedor.app.widget.listener;

import android.view.View;

/**
 * ViewPager 中某一页被点击
 */
public interface AppOnPageItemClickListener {
    void onPageItemClick(View view, int position);
}
