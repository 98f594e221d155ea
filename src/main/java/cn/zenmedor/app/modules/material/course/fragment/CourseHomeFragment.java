/*
 * Shows a paged, pull-to-refresh list of courses next to a side drawer that lists course types and
 * filters the list. The presenter sends types through showTypeListData, and it sends course pages
 * through showCourseListData or failures through errorData, each flagged as a refresh or a
 * load-more so the matching spinner is stopped. Picking a type stores it in artType, relabels the
 * toolbar and reloads page one, and every later request carries that artType. Tapping a course
 * checks the inherited member: with no member it opens login, below level 2 it offers a VIP
 * purchase, and otherwise it opens the course preview.
 */
package cn.zenmedor.app.modules.material.course.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.adapter.ExpandableTypeAdapter;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;
import cn.zenmedor.app.modules.material.course.adapter.CourseHomeAdapter;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.material.course.presenter.CourseHomePresenter;
import cn.zenmedor.app.modules.material.course.viewfeatures.CourseHomeView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

public class CourseHomeFragment extends BaseFragmentLazy<CourseHomePresenter> implements CourseHomeView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tb_content_type)
    TextView tbContentType;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view_type)
    RecyclerView recyclerViewType;

    CourseHomeAdapter courseHomeAdapter;

    ExpandableTypeAdapter<ArtType> typeAdapter;

    /**
     * Holds the selected type filter, which stays null until the user picks one, so the first load
     * and any refresh before a pick send null to the presenter.
     */
    ArtType artType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_home;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        // Locks the drawer against user swipes, so it opens and closes only from the toolbar label
        // in onViewClicked.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty, and rows arrive later through setNewData or addData.
        courseHomeAdapter = new CourseHomeAdapter(null);
        courseHomeAdapter.bindToRecyclerView(recyclerView);
        // Scrolling this recycler view to its end triggers load-more, which is routed to
        // onLoadMoreRequested.
        courseHomeAdapter.setOnLoadMoreListener(this, recyclerView);
        courseHomeAdapter.setOnItemClickListener(this);

        recyclerViewType.setLayoutManager(new LinearLayoutManager(getContext()));
        typeAdapter = new ExpandableTypeAdapter<>(getContext(), null);
        typeAdapter.bindToRecyclerView(recyclerViewType);
        // Choosing a type resets the list: onRefresh is called directly, so page one is requested
        // with the new artType instead of appending to the old results.
        typeAdapter.setOnTypeSelectedListener(artType -> {
            this.artType = artType;
            tbContentType.setText(this.artType.name);
            onRefresh(refreshLayout);
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before autoRefresh, because the refresh it starts calls
        // onRefresh, which uses mPresenter.
        mPresenter = new CourseHomePresenter(this);
        mPresenter.getCourseTypeData();
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.tb_content_type})
    public void onViewClicked(View view) {
        // The null checks cover a click that arrives after the views have been unbound and
        // cleared.
        if (view.getId() == R.id.tb_content_type && drawerLayout != null && recyclerViewType != null) {
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START);
            } else {
                drawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Only the failed request's indicator is stopped: a failed load-more marks the adapter's
        // footer as failed, while a failed refresh just ends the pull animation.
        if (isLoadMore) {
            courseHomeAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCourseListData(artType, false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCourseListData(artType, true);
    }

    @Override
    public void showTypeListData(List<ArtType> data) {
        typeAdapter.setNewData(data);
    }

    @Override
    public void showCourseListData(List<Course> data, boolean isLoadMore) {
        // A load-more appends only non-empty pages, while a refresh replaces the whole list, even
        // with null.
        if (isLoadMore) {
            courseHomeAdapter.loadMoreComplete();
            if (data != null && data.size() > 0) {
                courseHomeAdapter.addData(data);
            }
        } else {
            refreshLayout.finishRefresh();
            courseHomeAdapter.setNewData(data);
        }
        // A null or short page ends paging: 12 items calls loadMoreEnd so no further load is
        // requested, while exactly 20 keeps load-more active and the next request may return 0
        // items and end it then.
        if (data == null || data.size() < 20) {
            courseHomeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Relies on the member field inherited from the base fragment, taken as it stands at the
        // time of the tap.
        if (member == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        } else if (member.levelId < 2) {
            Snackbar.make(view, getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.buy_now), v -> startActivity(new Intent(getContext(), VipPayActivity.class)))
                    .setActionTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorOrangeFB6F00)).show();
            return;
        }
        Course course = courseHomeAdapter.getItem(position);
        if (course != null) {
            Intent intent = new Intent();
            intent.setClass(mActivity, CoursePreviewActivity.class);
            // The preview receives the course's url appended to a fixed base address, plus the
            // title and the id as postId.
            intent.putExtra("url", "https://www.coursehost.example/mobile/interface/" + course.url);
            intent.putExtra("title", course.title);
            intent.putExtra("postId", course.id);
            startActivity(intent);
        }
    }
}
