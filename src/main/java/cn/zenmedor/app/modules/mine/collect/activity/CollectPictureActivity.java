/*
 * Shows the member's collected pictures in a three-column staggered grid that supports
 * pull-to-refresh and paged loading. initView builds the grid and adapter first, and initData then
 * creates the presenter and starts an automatic refresh. Refresh and load-more requests call the
 * presenter with a boolean flag, and the results come back through showPictureList or errorData
 * with that same flag. The flag decides whether the adapter or the refresh layout is updated.
 * Tapping an item passes the whole loaded list to a shared holder and opens a pager at the tapped
 * index.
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
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.mine.collect.entity.CollectPicture;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectPicturePresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectPictureView;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectPictureActivity extends BaseCompatActivity<CollectPicturePresenter> implements CollectPictureView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initView and used by every later callback; errorData checks it for null, but the
     * other callbacks assume it already exists.
     */
    EntityImageStaggeredAdapter<CollectPicture> mImageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivMenu.setVisibility(View.GONE);
        tvTitle.setText("收藏照片");
        // Column width is one third of the screen width less 5dp; for example, 1080px wide with
        // 5dp equal to 15px gives (1080 - 15) / 3 = 355.
        int widthPixels = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mImageAdapter = new EntityImageStaggeredAdapter<>(widthPixels, null);
        mImageAdapter.bindToRecyclerView(recyclerView);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mImageAdapter.setOnLoadMoreListener(this, recyclerView);
        mImageAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // With no member, no presenter is created and no refresh listener is set, so nothing
        // loads; onRefresh and onLoadMoreRequested also read the member's id.
        if (member == null) return;
        mPresenter = new CollectPicturePresenter(this);
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh ends up in onRefresh, which asks for the first page (loadMore false).
        refreshLayout.autoRefresh();
    }

    @Override
    public void showPictureList(boolean loadMore, List<CollectPicture> pictureList) {
        if (loadMore) {
            mImageAdapter.loadMoreComplete();
            if (pictureList != null && pictureList.size() > 0) {
                mImageAdapter.addData(pictureList);
            }
            // A null batch or one shorter than 20 counts as the last page and turns load-more off;
            // for example, 12 items end paging, while exactly 20 keep it open.
            if (pictureList == null || pictureList.size() < 20) {
                mImageAdapter.loadMoreEnd();
            }
        } else {
            // A refresh replaces the whole data set instead of appending to it, and it also stops
            // the pull-to-refresh indicator.
            mImageAdapter.setNewData(pictureList);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCollectPicture(member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCollectPicture(member.getId(), true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CollectPicture> collectPicturePosts = mImageAdapter.getData();
        List<Picture> pictures = new ArrayList<>();
        // Posts are copied in adapter order, so the tapped position points at the same picture in
        // the new list.
        for (CollectPicture item : collectPicturePosts) {
            pictures.add(item.post);
        }
        // The list goes to the pager through the singleton holder rather than the Intent; only the
        // index and the load-more switch travel as extras.
        PictureDataHolder.getInstance().savePictureList(pictures);
        startActivity(new Intent(this, PicturePagerActivity.class)
                .putExtra("position", position)
                .putExtra("loadMoreEnable", true));
    }

    @Override
    public void errorData(boolean loadMore) {
        // The base handling runs first, and then only the indicator of the failed request type is
        // stopped, so neither the footer nor the header stays in a loading state.
        super.errorData(loadMore);
        if (loadMore) {
            if (mImageAdapter != null) mImageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
