/*
 * Favorite-courses list built on CollectListActivity, using CourseCollectAdapter, pages of 20 and
 * CollectCoursePresenter, whose pages come back through showCourseList. Opening an item shows the
 * saved course in CoursePreviewActivity, the same page a course opens from elsewhere.
 */
package cn.zenmedor.app.modules.mine.collect.activity;

import android.content.Intent;

import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.mine.collect.adapter.CourseCollectAdapter;
import cn.zenmedor.app.modules.mine.collect.entity.CollectCourse;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectCoursePresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectCourseView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 收藏的课程，每页 20 个，点一个像课程首页那样打开课程预览
 */
public class CollectCourseActivity extends CollectListActivity<CollectCoursePresenter, CollectCourse> implements CollectCourseView {

    @Override
    protected String getTitleText() {
        return "收藏课程";
    }

    @Override
    protected BaseQuickAdapter<CollectCourse, ?> createAdapter() {
        return new CourseCollectAdapter(null);
    }

    @Override
    protected CollectCoursePresenter createPresenter() {
        return new CollectCoursePresenter(this);
    }

    @Override
    protected void load(long memberId, boolean loadMore) {
        mPresenter.getCollectCourse(memberId, loadMore);
    }

    @Override
    protected int getPageSize() {
        // A page of fewer than 20 favorites, for example 7, tells showList there is nothing more
        // to load.
        return 20;
    }

    @Override
    protected void openItem(CollectCourse collectCourse) {
        // A favorite whose post course is null has nothing to open, so the click is ignored.
        Course course = collectCourse.post;
        if (course == null) return;
        // The preview address is a fixed course-interface base with the course's url appended
        // unchanged after the base's trailing slash. The course's title and its id, as postId, go
        // along as extras.
        startActivity(new Intent(this, CoursePreviewActivity.class)
                .putExtra("url", "https://www.coursehost.example/mobile/interface/" + course.url)
                .putExtra("title", course.title)
                .putExtra("postId", course.id));
    }

    @Override
    public void showCourseList(boolean loadMore, List<CollectCourse> list) {
        showList(loadMore, list);
    }
}
