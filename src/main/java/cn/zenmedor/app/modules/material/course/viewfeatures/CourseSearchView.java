package cn.zenmedor.app.modules.material.course.viewfeatures;

import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.material.search.viewfeatures.BaseSearchView;

/**
 * 课程搜索view
 */
public interface CourseSearchView extends BaseSearchView<Course> {
}
