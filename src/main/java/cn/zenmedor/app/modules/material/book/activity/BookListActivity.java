/*
 * Shows a paged three-column grid of books for the art type passed in the intent. Pull-to-refresh
 * loads the first page and the adapter's load-more loads the later ones. Both call the presenter
 * with the art type and a flag saying whether to append. The answers arrive in showBookList or
 * errorData with such a flag, which decides whether the adapter is replaced or extended and which
 * loading indicator is stopped. Tapping a book opens its detail screen, and the menu icon opens
 * search.
 */
package cn.zenmedor.app.modules.material.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.material.book.adapter.BookListAdapter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.presenter.BookListPresenter;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookListView;
import cn.zenmedor.app.modules.material.search.activity.MaterialSearchActivity;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BookListActivity extends BaseCompatActivity<BookListPresenter> implements BookListView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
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
    BookListAdapter mBookListAdapter;
    /**
     * 0 when the intent has no artType, and then neither refresh nor load-more sends a request.
     */
    private int artType;
    String name;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, 20, true));
        // Starts empty; the first refresh fills it through setNewData.
        mBookListAdapter = new BookListAdapter(null);
        mBookListAdapter.bindToRecyclerView(recyclerView);
        // Load-more fires as the grid scrolls near its end and calls onLoadMoreRequested.
        mBookListAdapter.setOnLoadMoreListener(this, recyclerView);
        mBookListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        artType = getIntent().getIntExtra("artType", 0);
        name = getIntent().getStringExtra("name");
        mPresenter = new BookListPresenter(this);
        // Falls back to the app name when the name extra is absent or empty.
        tvTitle.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.app_name) : name);
        refreshLayout.setOnRefreshListener(this);
        // The listener is set first because autoRefresh triggers onRefresh, which requests the
        // first page.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @OnClick({R.id.icon_back, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.iv_menu:
                Intent intent = new Intent();
                intent.setClass(this, MaterialSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sends no request when artType is 0 or below.
        if (artType > 0) {
            mPresenter.getBookList(artType, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (artType > 0) {
            mPresenter.getBookList(artType, true);
        }
    }

    @Override
    public void showBookList(List<Book> bookList, boolean isLoadMoreData) {
        // For example, a load-more page of 20 books is appended and load-more stays active. A page
        // of 7 is appended and then loadMoreEnd stops further requests. A null first page clears
        // the grid and ends load-more.
        if (isLoadMoreData) {
            mBookListAdapter.loadMoreComplete();
            if (bookList != null && bookList.size() > 0) {
                mBookListAdapter.addData(bookList);
            }
        } else {
            refreshLayout.finishRefresh();
            mBookListAdapter.setNewData(bookList);
        }
        // a page shorter than 20 items means there is nothing more to load
        if (bookList == null || bookList.size() < 20) {
            mBookListAdapter.loadMoreEnd();
        }

    }

    @Override
    public void errorData(boolean isLoadMoreData) {
        // After the base handling, only the indicator of the failed kind of request is stopped.
        // The adapter is checked for null only on the load-more path.
        super.errorData(isLoadMoreData);
        if (isLoadMoreData) {
            if (mBookListAdapter != null) {
                mBookListAdapter.loadMoreFail();
            }
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the field adapter, which is the only adapter bound to this grid; a
        // null item opens nothing.
        Book book = mBookListAdapter.getItem(position);
        if (book != null) {
            Intent intent = new Intent();
            intent.setClass(this, BookInfoActivity.class);
            intent.putExtra("id", book.id);
            startActivity(intent);
        }

    }
}
