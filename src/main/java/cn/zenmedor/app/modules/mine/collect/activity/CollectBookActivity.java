package cn.zenmedor.app.modules.mine.collect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.book.adapter.BookListAdapter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectBookPresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectBookView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 收藏的书籍：下拉刷新第一页，上拉加载下一页（每页 16 本），点一本打开书籍详情
 */
public class CollectBookActivity extends BaseCompatActivity<CollectBookPresenter> implements CollectBookView,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private BookListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_menu).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("收藏书籍");
        findViewById(R.id.icon_back).setOnClickListener(view -> onBackPressed());
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookListAdapter(null);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        if (member == null) return;
        mPresenter = new CollectBookPresenter(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCollectBook(member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCollectBook(member.getId(), true);
    }

    @Override
    public void errorData(boolean loadMore) {
        super.errorData(loadMore);
        if (loadMore) {
            mAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showBook(boolean loadMore, List<Book> list) {
        if (loadMore) {
            mAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            }
        } else {
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
        if (list == null || list.size() < 16) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Book book = mAdapter.getItem(position);
        if (book != null) {
            startActivity(new Intent(this, BookInfoActivity.class).putExtra("id", book.id));
        }
    }
}
