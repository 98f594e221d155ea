package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectCourse;

import java.util.List;

public interface CollectCourseView extends BaseView {
    /**
     * Delivers collected courses. isRefresh lets the view tell a refresh apart from any other load
     * of the same list.
     */
    void showCourseList(boolean isRefresh, List<CollectCourse> courseList);
}
