/*
 * Shows the recommend home page: a vertical list of content sections under a header that holds a
 * banner carousel and a horizontal row of shortcut functions. initData sets the refresh listener
 * and starts an automatic refresh, and onRefresh asks the presenter for data. The presenter then
 * calls showBanner, showFunction and showRecommend, followed by finish to stop the refresh
 * animation. Those show methods use the adapters and header views made in initView, so data must
 * not reach them before initView has run. Taps on shortcuts open screens chosen by the function
 * id, and taps on banners open a web page.
 */
package cn.zenmedor.app.modules.platform.recommend.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.material.picture.activity.PictureListActivity;
import cn.zenmedor.app.modules.platform.column.activity.ColumnActivity;
import cn.zenmedor.app.modules.platform.news.activity.NewsWebActivity;
import cn.zenmedor.app.modules.platform.recommend.adapter.RecommendAdapter;
import cn.zenmedor.app.modules.platform.recommend.adapter.RecommendBannerAdapter;
import cn.zenmedor.app.modules.platform.recommend.adapter.RecommendFunctionsAdapter;
import cn.zenmedor.app.modules.platform.recommend.entity.Recommend;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendBanner;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendFunction;
import cn.zenmedor.app.modules.platform.recommend.presenter.RecommendPresenter;
import cn.zenmedor.app.modules.platform.recommend.viewfeatures.RecommendView;
import cn.zenmedor.app.widget.banner.BannerViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RecommendFragment extends BaseFragmentLazy<RecommendPresenter> implements RecommendView, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    RecommendAdapter recommendAdapter;
    /**
     * These two views live in the inflated header, not the fragment layout, so they are looked up
     * by hand in initView instead of being bound.
     */
    RecyclerView functionsView;
    BannerViewPager bannerViewPager;

    RecommendBannerAdapter mRecommendBannerAdapter;
    RecommendFunctionsAdapter mRecommendFunctionsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        // The adapter starts with no data; showRecommend supplies the sections later.
        recommendAdapter = new RecommendAdapter(mActivity, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recommendAdapter.bindToRecyclerView(recyclerView);

        View headerView = View.inflate(mActivity, R.layout.layout_recommend_head, null);
        // The lookups run on headerView, so R.id.recycler_view finds the header's horizontal list
        // and not the fragment's outer list, which shares the same id.
        bannerViewPager = headerView.findViewById(R.id.view_pager_banner);
        functionsView = headerView.findViewById(R.id.recycler_view);
        functionsView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecommendFunctionsAdapter = new RecommendFunctionsAdapter(null);
        mRecommendFunctionsAdapter.bindToRecyclerView(functionsView);
        recommendAdapter.addHeaderView(headerView);

        mRecommendFunctionsAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecommendFunction item = ((RecommendFunctionsAdapter) adapter).getItem(position);
            if (item == null) return;
            // Only ids 1 to 4 do anything; other ids are ignored. For example, id 2 opens
            // ColumnActivity on its default column, while id 3 opens it with columnIndex 1.
            switch (item.id) {
                case 1:
                    startActivity(new Intent(getActivity(), PictureListActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getContext(), ColumnActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getContext(), ColumnActivity.class).putExtra("columnIndex", 1));
                    break;
                case 4:
                    // The function's url is appended to the site host to form the page address.
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtra("title", "投稿").putExtra("url", "https://www.picture-platform.example" + item.url));
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before autoRefresh, because the refresh calls onRefresh, which
        // uses mPresenter.
        mPresenter = new RecommendPresenter(this);
        refreshLayout.setOnRefreshListener(this);
        // The listener is set first so that this automatic refresh reaches onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showBanner(List<RecommendBanner> totalData) {
        // The banner adapter is built on the first call; later calls, such as the network result
        // after cached data, give it the new list. The click handler reads the current list.
        if (mRecommendBannerAdapter == null) {
            mRecommendBannerAdapter = new RecommendBannerAdapter(mActivity, totalData);
            bannerViewPager.setAdapter(mRecommendBannerAdapter);
            mRecommendBannerAdapter.setItemClickListener((adapter, view, position) -> {
                RecommendBanner recommendBanner = mRecommendBannerAdapter.getData().get(position);
                Intent intent = new Intent(mActivity, NewsWebActivity.class);
                intent.putExtra("title", getContext().getString(R.string.app_name));
                intent.putExtra("url", "https://www.picture-platform.example/mobile/interface/" + recommendBanner.url);
                startActivity(intent);
            });
        } else {
            mRecommendBannerAdapter.setNewData(bannerViewPager, totalData);
        }
    }

    @Override
    public void showFunction(List<RecommendFunction> totalData) {
        // A null function list skips the update, so the previously shown shortcuts stay in place.
        if (totalData != null) {
            mRecommendFunctionsAdapter.setNewData(totalData);
        }
    }

    @Override
    public void showRecommend(List<Recommend> columns) {
        recommendAdapter.setNewData(columns);
    }

    @Override
    public void finish() {
        // The presenter calls this after a successful response and after a non-success result.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The presenter uses cache-first mode, so a single refresh can deliver data twice: first
        // cached, then from the network.
        mPresenter.getRecommend();
    }
}
