/*
 * Lazily loaded fragment for the book home page: a pull-to-refresh list of content banners, with a
 * category grid added as its header. initData creates the presenter and starts a refresh.
 * onRefresh then asks the presenter for home data, which comes back through showTypeList and
 * showContentList, or through errorData on failure. showContentList and errorData each end the
 * refresh.
 */
package cn.zenmedor.app.modules.material.book.fragment;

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
import cn.zenmedor.app.modules.material.book.activity.BookListActivity;
import cn.zenmedor.app.modules.material.book.adapter.BookHomeAdapter;
import cn.zenmedor.app.modules.material.book.entity.BookHome;
import cn.zenmedor.app.modules.material.book.presenter.BookHomePresenter;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookHomeView;
import cn.zenmedor.app.modules.material.home.adapter.MaterialTypeAdapter;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BookHomeFragment extends BaseFragmentLazy<BookHomePresenter> implements BookHomeView,
        OnRefreshListener {
    BookHomeAdapter bookHomeAdapter;
    RecyclerView recyclerViewType;
    MaterialTypeAdapter typeAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        bookHomeAdapter = new BookHomeAdapter(null);
        // bindToRecyclerView also sets the adapter on recyclerView, so no separate setAdapter call
        // follows.
        bookHomeAdapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // onRefresh calls mPresenter, so the presenter is assigned before autoRefresh starts the
        // first load.
        mPresenter = new BookHomePresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_home;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getBookHomeData();
    }

    @Override
    public void errorData(boolean isLoadMore) {
        // Without finishRefresh, the refresh header would keep spinning after a failed load.
        super.errorData(isLoadMore);
        refreshLayout.finishRefresh();
    }

    @Override
    public void showTypeList(List<MaterialType> types) {
        // The header and type adapter are built only on the first call. Later refreshes just
        // replace the data, so the header is never added twice.
        if (typeAdapter == null) {
            View header = View.inflate(getContext(), R.layout.layout_header_material_type, null);
            bookHomeAdapter.addHeaderView(header);
            recyclerViewType = header.findViewById(R.id.recycler_view_header);
            // Categories are laid out five per row.
            recyclerViewType.setLayoutManager(new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false));
            typeAdapter = new MaterialTypeAdapter(null);
            typeAdapter.bindToRecyclerView(recyclerViewType);
            typeAdapter.setOnItemClickListener((adapter, view, position) -> {
                MaterialType data = typeAdapter.getItem(position);
                // Types with no name are ignored, since the name is passed on as the list's name
                // extra.
                if (data == null || TextUtils.isEmpty(data.name)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("artType", data.id);
                intent.putExtra("name", data.name);
                intent.setClass(mActivity, BookListActivity.class);
                startActivity(intent);
            });
        }
        typeAdapter.setNewData(types);
    }

    @Override
    public void showContentList(List<BookHome.ContentBanner> list) {
        // The refresh ends here, not in showTypeList, so it waits for the content banners.
        refreshLayout.finishRefresh();
        bookHomeAdapter.setNewData(list);
    }
}
