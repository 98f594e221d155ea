/*
 * Shows the news list on a screen of its own. initView sets the title, puts one NewsFragment into
 * the container, and tapping the title goes back.
 */
package cn.zenmedor.app.modules.platform.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.news.fragment.NewsFragment;

/**
 * All news ("look more" of the recommend news section): the news tab's list on its own screen.
 */
public class NewsListActivity extends BaseCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(R.string.news_zx);
        // This runs only on a first start. After recreation, the fragment manager restores the
        // NewsFragment it already holds, so adding another would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new NewsFragment())
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
