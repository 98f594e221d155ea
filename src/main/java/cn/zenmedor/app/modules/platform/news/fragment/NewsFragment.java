/*
 * Shows a pull-to-refresh list of news pages and opens a web page for a tapped entry. The fragment
 * starts the first refresh itself once data setup runs. Each refresh or load-more asks
 * NewsPresenter for a page, and the presenter calls back into showNewsData or errorData with the
 * same isLoadMore flag, so each callback knows whether to replace the list or append to it. The
 * list adapter is built on the first successful result and reused for every later one.
 */
package cn.zenmedor.app.modules.platform.news.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.platform.news.activity.NewsWebActivity;
import cn.zenmedor.app.modules.platform.news.adapter.NewsAdapter;
import cn.zenmedor.app.modules.platform.news.entity.News;
import cn.zenmedor.app.modules.platform.news.presenter.NewsPresenter;
import cn.zenmedor.app.modules.platform.news.viewfeatures.NewsView;
import cn.zenmedor.app.widget.banner.BannerIndicator;
import cn.zenmedor.app.widget.banner.BannerViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NewsFragment extends BaseFragmentLazy<NewsPresenter> implements NewsView, OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    BannerViewPager viewPagerBanner;
    BannerIndicator indicatorBanner;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must exist before autoRefresh, because the refresh goes through onRefresh,
        // which calls it.
        mPresenter = new NewsPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getNewsData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getNewsData(true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Only the part that started the failed request is stopped, either the load-more footer or
        // the refresh header; load-more is only requested through the adapter, so it exists by
        // then.
        if (isLoadMore) {
            if (newsAdapter != null) {
                newsAdapter.loadMoreFail();
            }
        } else {
            refreshLayout.finishRefresh();
        }
    }

    NewsAdapter newsAdapter;

    @Override
    public void showNewsData(List<News> newsList, boolean isLoadMore) {
        // The adapter is built lazily on the first data, so the load-more and click listeners are
        // wired once; later refreshes keep this adapter and only swap its data.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(null);
            newsAdapter.bindToRecyclerView(recyclerView);
            newsAdapter.setOnLoadMoreListener(this, recyclerView);
            newsAdapter.setOnItemClickListener(this);
        }
        if (isLoadMore) {
            newsAdapter.loadMoreComplete();
            if (newsList != null && newsList.size() > 0) {
                newsAdapter.addData(newsList);
            }
        } else {
            refreshLayout.finishRefresh();
            // A refresh replaces every row with the first page, dropping pages appended earlier.
            newsAdapter.setNewData(newsList);
        }
        // a page smaller than the request size means there is nothing more to load
        if (newsList == null || newsList.size() < 20) {
            // The limit of 20 matches the count the presenter requests: for example, 20 rows leave
            // load-more on, and 7 rows end it.
            newsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity is null while the fragment is detached, so a click is ignored then.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewsWebActivity.class);
            News item = newsAdapter.getItem(position);
            intent.putExtra("title", item.title);
            // The page address is a fixed prefix joined with the entry's news.url, and the title
            // goes along as a second extra.
            intent.putExtra("url", "https://www.sample-host.example/mobile/interface/" + item.news.url);
            startActivity(intent);
        }
    }
}
