/*
 * Shows the picture home screen: a pull-to-refresh list with content from PictureHomePresenter,
 * topped by a header grid of material types. initView wires the refresh layout and list adapter.
 * initData creates the presenter and starts an automatic refresh. Each refresh asks the presenter
 * for data, which answers through showTypeList, showContentList or errorData. The header and its
 * type adapter are built on the first showTypeList call and reused after that.
 */
package cn.zenmedor.app.modules.material.picture.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.material.home.adapter.MaterialTypeAdapter;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PictureListActivity;
import cn.zenmedor.app.modules.material.picture.adapter.PictureHomeAdapter;
import cn.zenmedor.app.modules.material.picture.entity.PictureHome;
import cn.zenmedor.app.modules.material.picture.presenter.PictureHomePresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureHomeView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 美术图片
 */
public class PictureHomeFragment extends BaseFragmentLazy<PictureHomePresenter> implements PictureHomeView, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    PictureHomeAdapter pictureHomeAdapter;

    RecyclerView recyclerViewType;
    MaterialTypeAdapter typeAdapter;

    @Override
    protected void initView() {
        // The fragment handles pull-to-refresh itself, so each pull calls onRefresh.
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows arrive later through setNewData in showContentList.
        pictureHomeAdapter = new PictureHomeAdapter(getContext(), null);
        pictureHomeAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        // The presenter must exist before autoRefresh, because the refresh it triggers calls
        // onRefresh, which uses mPresenter.
        mPresenter = new PictureHomePresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getPictureHomeData();
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Stops the refresh animation on failure so the spinner does not stay on screen.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showTypeList(List<MaterialType> dataList) {
        // The header is built only once: later refreshes find typeAdapter already set and just
        // replace its data, so the list never gets a second header.
        if (typeAdapter == null) {
            View headerView = View.inflate(getContext(), R.layout.layout_header_material_type, null);
            pictureHomeAdapter.addHeaderView(headerView);
            recyclerViewType = headerView.findViewById(R.id.recycler_view_header);
            // Five columns, so ten types fill two rows.
            recyclerViewType.setLayoutManager(new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false));
            typeAdapter = new MaterialTypeAdapter(null);
            typeAdapter.bindToRecyclerView(recyclerViewType);
            typeAdapter.setOnItemClickListener((adapter, view, position) -> {
                MaterialType materialType = typeAdapter.getItem(position);
                // Items with an empty name are ignored; for the rest, the code picks the screen,
                // and codes other than the two below open nothing.
                if (materialType != null && !TextUtils.isEmpty(materialType.name)) {
                    switch (materialType.code) {
                        case "picture01":
                            startActivity(new Intent(getActivity(), PictureListActivity.class));
                            break;
                        case "picture02":
                            startActivity(new Intent(getActivity(), Picture3DListActivity.class));
                            break;
                    }
                }
            });
        }
        typeAdapter.setNewData(dataList);
    }

    @Override
    public void showContentList(List<PictureHome.ContentBanner> dataList) {
        // Only the content callback ends the refresh; the type list alone leaves the spinner
        // running.
        refreshLayout.finishRefresh();
        pictureHomeAdapter.setNewData(dataList);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_home;
    }
}
