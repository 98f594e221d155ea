/*
 * Shows finished work downloads in a three-column staggered grid, loaded through
 * DownFinishWorkPresenter. A refresh, started automatically in initData, asks the presenter for
 * the list. The answer comes back in showList, which swaps in the new data and ends the spinner. A
 * tap hands the current list to DownloadDataHolder and opens DownloadPicturePagerActivity at the
 * tapped index.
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
import cn.zenmedor.app.modules.mine.download.presenter.DownFinishWorkPresenter;
import cn.zenmedor.app.modules.mine.download.viewfeatures.DownFinishWorkView;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DownloadFinishWorkActivity extends BaseCompatActivity<DownFinishWorkPresenter> implements DownFinishWorkView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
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
        // Three equal columns from the screen width less a 5dp margin, cast down to whole pixels.
        // For example, 720 px at 2x density gives (720 - 10) / 3 = 236.67, so 236 px.
        int imgWidth = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Created empty; the first data comes from the refresh that initData starts.
        mImageAdapter = new EntityImageStaggeredAdapter<>(imgWidth, null);
        mImageAdapter.bindToRecyclerView(recyclerView);
        mImageAdapter.setOnItemClickListener(this);
        ivMenu.setVisibility(View.GONE);
        tvTitle.setText("下载作品");
    }

    @Override
    protected void initData() {
        // Must be set before autoRefresh, since the refresh callback calls mPresenter.
        mPresenter = new DownFinishWorkPresenter(this);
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
        // Replaces rather than appends, so each refresh shows only the latest list.
        mImageAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The pager screen gets the list from DownloadDataHolder and only the index through the
        // "position" extra, so the saved list and the index must match.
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
