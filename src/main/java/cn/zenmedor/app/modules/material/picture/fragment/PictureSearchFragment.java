/*
 * Lists picture search results for the query passed in the fragment's arguments, in a three-column
 * staggered grid with pull-to-refresh and paging. getBundle stores the query and initData creates
 * the presenter and starts a refresh. Refresh and load-more both call searchMaterial with the
 * query and the member id, and a flag tells a first page from a further one. The presenter answers
 * through showContentList or errorData. Tapping an image hands the loaded list to
 * PictureDataHolder and opens the pager at that position.
 */
package cn.zenmedor.app.modules.material.picture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.picture.presenter.PictureSearchPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureSearchView;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 美术图片
 */
public class PictureSearchFragment extends BaseFragmentLazy<PictureSearchPresenter> implements PictureSearchView, OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    EntityImageStaggeredAdapter<Picture> imageAdapter;

    String searchContent;

    @Override
    public String getTitle() {
        return App.getInstance().getString(R.string.material_picture);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        searchContent = bundle.getString("searchContent");
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        // Width of each of the three columns once 5dp is taken off the screen width: on a 1080px
        // screen where 5dp is 15px, (1080 - 15) / 3 gives 355.
        int imageWidth = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        imageAdapter = new EntityImageStaggeredAdapter<>(imageWidth, null);
        imageAdapter.bindToRecyclerView(recyclerView);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        imageAdapter.setOnLoadMoreListener(this, recyclerView);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The list travels through the holder rather than the intent; the pager gets the
            // tapped position and is allowed to load further pages.
            PictureDataHolder.getInstance().savePictureList(imageAdapter.getData());
            startActivity(new Intent(getContext(), PicturePagerActivity.class)
                    .putExtra("position", position)
                    .putExtra("loadMoreEnable", true)
            );
        });
    }

    @Override
    protected void initData() {
        mPresenter = new PictureSearchPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A missing member is sent as id 0.
        mPresenter.searchMaterial(searchContent, member == null ? 0L : member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.searchMaterial(searchContent, member == null ? 0L : member.getId(), true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Each failure ends the indicator that started it: the load-more footer or the
        // pull-to-refresh spinner.
        if (isLoadMore) {
            imageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showContentList(List<Picture> dataList, boolean isLoadMore) {
        if (isLoadMore) {
            imageAdapter.loadMoreComplete();
            // An empty further page adds nothing; the check below then ends paging.
            if (dataList != null && dataList.size() > 0) {
                imageAdapter.addData(dataList);
            }
        } else {
            refreshLayout.finishRefresh();
            imageAdapter.setNewData(dataList);
        }
        // A page shorter than 20 is taken as the last: 13 results end paging at once, while
        // exactly 20 allow one more request, which ends paging if it returns fewer.
        if (dataList == null || dataList.size() < 20) {
            imageAdapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }
}
