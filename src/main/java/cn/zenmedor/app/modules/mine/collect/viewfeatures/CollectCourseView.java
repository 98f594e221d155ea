package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectCourse;

import java.util.List;

public interface CollectCourseView extends BaseView {
    /**
     * Delivers collected courses. loadMore lets the view tell a further page apart from a refresh
     * of the same list.
     */
    void showCourseList(boolean loadMore, List<CollectCourse> courseList);
}
