/*
 * Shows paged, pull-to-refresh course results for a search phrase passed in the fragment's
 * arguments. Both refresh and load-more call the presenter's searchMaterial with the phrase, the
 * member's id (0 when there is none) and a load-more flag. Results return through showContentList
 * and failures through errorData, and each stops the matching spinner. Tapping a result re-reads
 * the logged-in member from the database and then, as on the course home screen, opens login, a
 * VIP offer for levels below 2, or the course preview.
 */
package cn.zenmedor.app.modules.material.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;
import cn.zenmedor.app.modules.material.course.adapter.CourseHomeAdapter;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.material.course.presenter.CourseSearchPresenter;
import cn.zenmedor.app.modules.material.course.viewfeatures.CourseSearchView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

public class CourseSearchFragment extends BaseFragmentLazy<CourseSearchPresenter> implements CourseSearchView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    CourseHomeAdapter courseHomeAdapter;

    /**
     * Holds the phrase sent with every search request, taken from the "searchContent" argument in
     * getBundle.
     */
    String searchContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public String getTitle() {
        // The tab title comes from the application's resources, so it does not depend on the
        // fragment's own context.
        return App.getInstance().getString(R.string.material_course);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // A missing key leaves searchContent null, and that null is then passed to every search.
        this.searchContent = bundle.getString("searchContent");
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseHomeAdapter = new CourseHomeAdapter(null);
        courseHomeAdapter.bindToRecyclerView(recyclerView);
        courseHomeAdapter.setOnLoadMoreListener(this, recyclerView);
        courseHomeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reloads the member on each tap and stores it in the shared member field, so later
            // refreshes and load-mores send this member's id.
            member = MemberDaoHelper.queryLoginMember();
            if (member == null) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            } else if (member.levelId < 2) {
                Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.buy_now), v -> {
                            startActivity(new Intent(getContext(), VipPayActivity.class));
                        })
                        .setActionTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorOrangeFB6F00)).show();
                return;
            }
            Course course = courseHomeAdapter.getItem(position);
            if (course != null) {
                Intent intent = new Intent();
                intent.setClass(mActivity, CoursePreviewActivity.class);
                // Unlike the home list, the link comes from the nested news entry, and a course
                // without one gets just the base address.
                intent.putExtra("url", "https://www.coursehost.example/mobile/interface/" + (course.news == null ? "" : course.news.url));
                intent.putExtra("title", course.title);
                intent.putExtra("postId", course.id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new CourseSearchPresenter(this);
        // mPresenter is set first because autoRefresh leads to onRefresh, which calls it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A signed-out user searches with id 0, and the id is whatever member the field holds at
        // the moment of the call.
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
            courseHomeAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showContentList(List<Course> data, boolean isLoadMore) {
        if (isLoadMore) {
            courseHomeAdapter.loadMoreComplete();
            if (data != null && data.size() > 0) {
                courseHomeAdapter.addData(data);
            }
        } else {
            refreshLayout.finishRefresh();
            courseHomeAdapter.setNewData(data);
        }
        // Uses the same end-of-list rule as the home screen: null or fewer than 20 results, for
        // example 7, calls loadMoreEnd, while a full page of 20 leaves load-more active.
        if (data == null || data.size() < 20) {
            courseHomeAdapter.loadMoreEnd();
        }
    }
}
