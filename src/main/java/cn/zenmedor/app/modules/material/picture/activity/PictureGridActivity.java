/*
 * Subclasses supply the presenter, the tab or filter logic and onImageClick. initView wires the
 * refresh layout and the adapter's load-more back to this activity. Presenter results come back
 * through showImageListData, and failures come back through errorData. openPicture3DPreview opens
 * the 3D viewer only for a logged-in member whose level is 2 or above.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The picture list screens' common part: a three-column staggered grid of images, pulled to
 * refresh and loaded page by page (20 a page). A tap goes to onImageClick; tv_title goes back.
 */
abstract class PictureGridActivity<P extends BasePresenter, T extends EntityImage> extends BaseCompatActivity<P>
        implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout refreshLayout;

    protected EntityImageStaggeredAdapter<T> imageAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);

        // Each column is a third of the screen width less 5dp. For example, on a 1080px screen
        // where 5dp is 15px, that gives (1080 − 15) / 3 = 355px.
        int width = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3f);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts empty; the first refresh fills it.
        imageAdapter = new EntityImageStaggeredAdapter<T>(width, null);
        imageAdapter.bindToRecyclerView(recyclerView);
        // When the list scrolls to its end, the adapter calls onLoadMoreRequested on this
        // activity.
        imageAdapter.setOnLoadMoreListener(this, recyclerView);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageClick(view, position));
    }

    protected abstract void onImageClick(View view, int position);

    @OnClick(R.id.tv_title)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    void openPicture3DPreview(View view, Picture3D item) {
        // A visitor who is not logged in goes to the login screen instead.
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Below level 2 the member gets an indefinite snackbar whose action opens the VIP purchase
        // screen.
        if (member.levelId < 2) {
            Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.buy_now), view1 -> startActivity(new Intent(this, VipPayActivity.class)))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.colorOrangeFB6F00)).show();
            return;
        }
        // A null item is checked only after the login and level checks, so those prompts still
        // appear.
        if (item == null) {
            return;
        }
        startActivity(new Intent(this, Picture3DPreviewActivity.class)
                .putExtra("id", item.id)
                .putExtra("zipUrl", item.zipUrl));
    }

    /**
     * A failed refresh stops the spinner; a failed load-more lets the footer offer a retry.
     */
    @Override
    public void errorData(boolean isLoadMore) {
        // The base handling runs first; then the spinner that is still active here is stopped.
        super.errorData(isLoadMore);
        if (isLoadMore) {
            imageAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    protected void showImageListData(List<T> imageList, boolean isMore) {
        // The empty view is set on the first result, so it does not appear before any data has
        // loaded.
        if (imageAdapter.getEmptyView() == null) {
            imageAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        }
        if (isMore) {
            // For load-more, the footer spinner stops first. Only a non-empty page is appended.
            imageAdapter.loadMoreComplete();
            if (imageList != null && imageList.size() > 0) {
                imageAdapter.addData(imageList);
            }
        } else {
            // For refresh, the grid returns to the top, the pull spinner stops and the whole data
            // set is replaced.
            try {
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshLayout.finishRefresh();
            imageAdapter.setNewData(imageList);
        }
        // A page shorter than the page size of 20, or a null page, means there is no further page.
        // For example, 20 items keeps load-more on, while 13 items ends it.
        if (imageList == null || imageList.size() < 20) {
            imageAdapter.loadMoreEnd();
        }
    }
}
