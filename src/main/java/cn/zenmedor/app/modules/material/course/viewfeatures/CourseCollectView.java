/*
 * View contract for collecting a course; showCollect reports the collected state.
 */
package cn.zenmedor.app.modules.material.course.viewfeatures;

import cn.zenmedor.app.base.BaseView;

/**
 * 课程收藏view
 */
public interface CourseCollectView extends BaseView {
  void showCollect(boolean isCollect);
}
