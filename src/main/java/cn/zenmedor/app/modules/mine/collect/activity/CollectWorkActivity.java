/*
 * Shows the member's collected works in a three-column staggered grid with pull-to-refresh and
 * paging. The flow matches the picture list: initView prepares the grid and adapter, and initData
 * creates the presenter and triggers the first refresh. Each request carries a loadMore flag that
 * showWorkList and errorData use to choose between appending and replacing data. A tap copies the
 * loaded works into a shared holder and opens the work pager at that index. The back icon is
 * handled only through a click binding, without a field.
 */
package cn.zenmedor.app.modules.mine.collect.activity;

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
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.mine.collect.entity.CollectWork;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectWorkPresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectWorkView;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectWorkActivity extends BaseCompatActivity<CollectWorkPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, CollectWorkView, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set in initView; every callback except errorData uses it without a null check.
     */
    EntityImageStaggeredAdapter<CollectWork> mImageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivMenu.setVisibility(View.GONE);
        tvTitle.setText("收藏作品");
        // Same column width rule as the grid: (screen width - 5dp in pixels) / 3, truncated to an
        // int.
        int widthPixels = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mImageAdapter = new EntityImageStaggeredAdapter<>(widthPixels, null);
        mImageAdapter.bindToRecyclerView(recyclerView);
        mImageAdapter.setOnLoadMoreListener(this, recyclerView);
        mImageAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Returning early leaves the presenter null and the refresh listener unset, and the load
        // callbacks depend on a member id.
        if (member == null) return;
        mPresenter = new CollectWorkPresenter(this);
        refreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh, so the first page is requested with loadMore false.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCollectWork(member.getId(), true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCollectWork(member.getId(), false);
    }

    @Override
    public void errorData(boolean loadMore) {
        // After the base handling, the load-more footer is marked failed, or a failed refresh just
        // stops the header.
        super.errorData(loadMore);
        if (loadMore) {
            if (mImageAdapter != null) mImageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showWorkList(boolean loadMore, List<CollectWork> workList) {
        if (loadMore) {
            mImageAdapter.loadMoreComplete();
            if (workList != null && workList.size() > 0) {
                mImageAdapter.addData(workList);
            }
            // Fewer than 20 works, or none, means no more pages; for example, 7 ends paging and 20
            // allows another request.
            if (workList == null || workList.size() < 20) {
                mImageAdapter.loadMoreEnd();
            }
        } else {
            // A refresh replaces the adapter data and closes the refresh header.
            mImageAdapter.setNewData(workList);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CollectWork> collectWorks = mImageAdapter.getData();
        List<Work> works = new ArrayList<>();
        // Each collected work's post is unwrapped in order, so the click position stays valid in
        // the new list.
        for (CollectWork item : collectWorks) {
            works.add(item.post);
        }
        // The works are stored in the singleton holder before the pager starts, and only the
        // position and loadMoreEnable go into the Intent.
        WorkDataHolder.getInstance().saveWorkList(works);
        startActivity(new Intent(this, WorkPagerActivity.class)
                .putExtra("position", position)
                .putExtra("loadMoreEnable", true));
    }
}
