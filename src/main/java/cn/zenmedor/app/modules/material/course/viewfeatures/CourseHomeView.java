/*
 * Callbacks that the course home presenter drives: category tabs, with the "all" entry first, and
 * course pages flagged as a refresh or a load-more.
 */
package cn.zenmedor.app.modules.material.course.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.course.entity.Course;

import java.util.List;

/**
 * 课程模块首页view
 */
public interface CourseHomeView extends BaseView {

    void showTypeListData(List<ArtType> artTypeList);

    void showCourseListData(List<Course> courseList,boolean isLoadMore);
}
