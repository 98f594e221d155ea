/*
 * Shows the author column page: a banner of featured authors, a four-column grid of art-school
 * types and a list of author groups, all reloaded together. initData creates the presenter and
 * starts a pull-to-refresh, and onRefresh asks the presenter for the index data. The presenter
 * answers through showTopList, showTypeList and showAuthorRootList, or through errorData on
 * failure. Only showAuthorRootList and errorData stop the refresh indicator. Taps open
 * AuthorTypeListActivity for a type, or AuthorHomePageActivity for a banner author.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.material.home.adapter.MaterialTypeAdapter;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.modules.platform.column.activity.AuthorHomePageActivity;
import cn.zenmedor.app.modules.platform.column.activity.AuthorTypeListActivity;
import cn.zenmedor.app.modules.platform.column.adapter.AuthorRootAdapter;
import cn.zenmedor.app.modules.platform.column.entity.AuthorRoot;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.presenter.AuthorColumnPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorColumnView;
import cn.zenmedor.app.widget.banner.BannerViewPager;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AuthorColumnFragment extends BaseFragmentLazy<AuthorColumnPresenter> implements AuthorColumnView, OnRefreshListener {

    @BindView(R.id.view_pager)
    BannerViewPager viewPager;
    @BindView(R.id.tv_banner_name)
    TextView tvBannerName;
    @BindView(R.id.recycler_view_type)
    RecyclerView recyclerViewType;
    @BindView(R.id.recycler_view_author)
    RecyclerView recyclerViewAuthor;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until the first showTopList; later calls reuse it and only swap its data.
     */
    EntityImagePagerAdapter<ColumnAuthor> topAuthorPagerAdapter;
    MaterialTypeAdapter materialTypeAdapter;
    AuthorRootAdapter authorRootAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_author;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        //画派
        recyclerViewType.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Nested scrolling is off, so this grid moves with the enclosing layout instead of taking
        // part in nested scrolling itself.
        recyclerViewType.setNestedScrollingEnabled(false);
        // Starts with no items; showTypeList fills it.
        materialTypeAdapter = new MaterialTypeAdapter(null);
        materialTypeAdapter.bindToRecyclerView(recyclerViewType);
        materialTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaterialType item = materialTypeAdapter.getItem(position);
            // getItem gives null for a position outside the data, so such a tap is ignored.
            if (item == null) return;
            // Passes the tapped type's id and name as the typeId and typeName extras.
            startActivity(new Intent(getContext(), AuthorTypeListActivity.class)
                    .putExtra("typeId", item.id)
                    .putExtra("typeName", item.name));
        });

        //作者
        recyclerViewAuthor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewAuthor.setNestedScrollingEnabled(false);
        // Starts empty; showAuthorRootList fills it.
        authorRootAdapter = new AuthorRootAdapter(getContext(), null);
        authorRootAdapter.bindToRecyclerView(recyclerViewAuthor);
    }

    /**
     * mPresenter is assigned before autoRefresh, because the refresh it starts calls onRefresh,
     * which dereferences mPresenter.
     */
    @Override
    protected void initData() {
        //mPresenter注入
        mPresenter = new AuthorColumnPresenter(this);
        //刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Each pull or autoRefresh reloads the whole index; this page has no paging.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getAuthorIndexData();
    }

    @Override
    public void errorData(boolean isLoadMore) {
        // The base class handles the error first; the refresh indicator is then stopped so the
        // page does not stay in the loading state.
        super.errorData(isLoadMore);
        refreshLayout.finishRefresh();
    }

    /**
     * For a null or empty list the caption becomes an empty string. Otherwise it starts on the
     * first author's trueName, because onPageSelected only reports later page changes.
     */
    @Override
    public void showTopList(List<ColumnAuthor> topAuthors) {
        // The listeners are added once and read the adapter's current list.
        if (topAuthorPagerAdapter == null) {
            topAuthorPagerAdapter = new EntityImagePagerAdapter<>(getContext(), null);
            //滚动监听
            viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Reads from the adapter when the page is selected, so after a later setData
                    // it names an author from the newest list.
                    ColumnAuthor author = topAuthorPagerAdapter.getItem(position);
                    tvBannerName.setText(author.trueName);
                }
            });
            topAuthorPagerAdapter.setOnPageItemClickListener((view, position) -> {
                ColumnAuthor author = topAuthorPagerAdapter.getItem(position);
                // Opens that author's home page with the id as the authorId extra.
                startActivity(new Intent(getContext(), AuthorHomePageActivity.class)
                        .putExtra("authorId", author.id));
            });
            viewPager.setAdapter(topAuthorPagerAdapter);
        }
        topAuthorPagerAdapter.setData(viewPager, topAuthors);
        tvBannerName.setText(topAuthors != null && topAuthors.size() > 0 ? topAuthors.get(0).trueName : "");
    }

    @Override
    public void showTypeList(List<MaterialType> list) {
        // Replaces the whole grid; type results leave the refresh indicator running.
        materialTypeAdapter.setNewData(list);
    }

    @Override
    public void showAuthorRootList(List<AuthorRoot> list) {
        // The author list is the update that ends the refresh; the banner and type updates do not.
        refreshLayout.finishRefresh();
        authorRootAdapter.setNewData(list);
    }

}
