/*
 * Lists finished picture downloads in a three-column staggered grid. initData creates the
 * presenter and starts a refresh. Each refresh calls getDownFinish, and the presenter answers
 * through showList, which replaces the grid data and stops the spinner. Tapping an item saves the
 * list in DownloadDataHolder and opens DownloadPicturePagerActivity at that position.
 */
package cn.zenmedor.app.modules.mine.download.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.mine.download.entity.DownloadFinishTask;
import cn.zenmedor.app.modules.mine.download.holder.DownloadDataHolder;
import cn.zenmedor.app.modules.mine.download.presenter.DownFinishPicturePresenter;
import cn.zenmedor.app.modules.mine.download.viewfeatures.DownFinishPictureView;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DownloadFinishPictureActivity extends BaseCompatActivity<DownFinishPicturePresenter> implements DownFinishPictureView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    EntityImageStaggeredAdapter<DownloadFinishTask> mImageAdapter;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Column width is the screen width minus 5dp, split three ways and truncated. For example,
        // 1080 px at 3x density gives (1080 - 15) / 3 = 355 px.
        int imgWidth = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Starts with no data; items arrive only through showList.
        mImageAdapter = new EntityImageStaggeredAdapter<>(imgWidth, null);
        mImageAdapter.bindToRecyclerView(recyclerView);
        mImageAdapter.setOnItemClickListener(this);
        ivMenu.setVisibility(View.GONE);
        tvTitle.setText("下载照片");
    }

    @Override
    protected void initData() {
        // The presenter must be assigned before autoRefresh, because onRefresh calls it.
        mPresenter = new DownFinishPicturePresenter(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void showList(List<DownloadFinishTask> list) {
        refreshLayout.finishRefresh();
        // Each refresh replaces the whole list; nothing here pages or appends.
        mImageAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The full list travels through the holder, not the Intent. Only the tapped index goes as
        // the "position" extra, and it indexes that saved list.
        DownloadDataHolder.getInstance().saveList(mImageAdapter.getData());
        Intent intent = new Intent();
        intent.setClass(this, DownloadPicturePagerActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getDownFinish();
    }
}
