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
import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.mine.collect.adapter.CourseCollectAdapter;
import cn.zenmedor.app.modules.mine.collect.entity.CollectCourse;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectCoursePresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectCourseView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 收藏的课程：下拉刷新第一页，上拉加载下一页（每页 20 个），点一个打开课程预览
 */
public class CollectCourseActivity extends BaseCompatActivity<CollectCoursePresenter> implements CollectCourseView,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private CourseCollectAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_menu).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("收藏课程");
        findViewById(R.id.icon_back).setOnClickListener(view -> onBackPressed());
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseCollectAdapter(null);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        if (member == null) return;
        mPresenter = new CollectCoursePresenter(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getCollectCourse(member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCollectCourse(member.getId(), true);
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
    public void showCourseList(boolean loadMore, List<CollectCourse> list) {
        if (loadMore) {
            mAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            }
        } else {
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
        if (list == null || list.size() < 20) {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 和课程首页一样打开课程预览：标题、课程 id 和课程页地址
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CollectCourse collectCourse = mAdapter.getItem(position);
        if (collectCourse != null && collectCourse.post != null) {
            Course course = collectCourse.post;
            startActivity(new Intent(this, CoursePreviewActivity.class)
                    .putExtra("url", "https://www.coursehost.example/mobile/interface/" + course.url)
                    .putExtra("title", course.title)
                    .putExtra("postId", course.id));
        }
    }
}
