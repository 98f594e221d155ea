/*
 * Full-screen image pager for downloaded files. init turns off the title bar and goes full screen
 * before the base setup. initData then builds the pager from the list in DownloadDataHolder and
 * jumps to the page named by the launching intent. The back button behaves like the system back
 * key.
 */
package cn.zenmedor.app.modules.mine.download.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.mine.download.entity.DownloadFinishTask;
import cn.zenmedor.app.modules.mine.download.holder.DownloadDataHolder;

import java.util.List;

public class DownloadPicturePagerActivity extends BaseCompatActivity {
    EntityImagePagerAdapter<DownloadFinishTask> imagePagerAdapter;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the window's content is set, which is why both
        // window changes come ahead of super.init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.init(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to the first page, index 0.
        int currentItem = intent.getIntExtra("position", 0);
        // The list is read from the shared holder, not from the intent, so it must be filled
        // before this screen starts.
        List<DownloadFinishTask> list = DownloadDataHolder.getInstance().getList();
        imagePagerAdapter = new EntityImagePagerAdapter<>(this, list);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_load_picture_pager;
    }

    @Override
    protected void initImmersionBar() {

    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        this.onBackPressed();
    }
}
