/*
 * Shows book search results for a query passed in the fragment's bundle, as a three-column grid
 * with pull-to-refresh and load-more paging. Refresh and load-more both call the presenter's
 * searchMaterial with the query, the member id and a load-more flag. The results arrive through
 * showContentList or errorData, whose isLoadMore argument decides whether the list is replaced or
 * extended.
 */
package cn.zenmedor.app.modules.material.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.book.adapter.BookListAdapter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.presenter.BookSearchPresenter;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookSearchView;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BookSearchFragment extends BaseFragmentLazy<BookSearchPresenter>
        implements BookSearchView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    BookListAdapter bookListAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    String searchContent;

    @Override
    public String getTitle() {
        return App.getInstance().getString(R.string.material_book);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getString returns null when the key is absent, so searchContent can be null when
        // it reaches the presenter.
        searchContent = bundle.getString("searchContent");
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        // Three columns, matching the span count given to the spacing decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, 20, true));
        bookListAdapter = new BookListAdapter(null);
        bookListAdapter.bindToRecyclerView(recyclerView);

        // The load-more listener is tied to recyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        bookListAdapter.setOnLoadMoreListener(this, recyclerView);

        bookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Book data = bookListAdapter.getItem(position);
            if (data == null) {
                return;
            }
            startActivity(new Intent(getContext(), BookInfoActivity.class)
                    .putExtra("id", data.id)
            );
        });
    }

    @Override
    protected void initData() {
        mPresenter = new BookSearchPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 0 is sent as the member id when no member is present.
        mPresenter.searchMaterial(searchContent, member == null ? 0L : member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.searchMaterial(searchContent, member == null ? 0L : member.getId(), true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        if (isLoadMore) {
            // A failed page marks only the load-more footer as failed. A failed refresh just stops
            // the refresh header.
            bookListAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showContentList(List<Book> list, boolean isLoadMore) {
        if (isLoadMore) {
            bookListAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                // An empty page adds nothing, but the end-of-list check below still runs.
                bookListAdapter.addData(list);
            }
        } else {
            refreshLayout.finishRefresh();
            bookListAdapter.setNewData(list);
        }
        // A page shorter than 20 is taken as the last: 20 books leave load-more enabled, while 13
        // books or a null list end it.
        if (list == null || list.size() < 20) {
            bookListAdapter.loadMoreEnd();
        }
    }
}
