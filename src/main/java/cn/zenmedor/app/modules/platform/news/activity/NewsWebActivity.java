package cn.zenmedor.app.modules.platform.news.activity;

import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;

/**
 * A news article, banner or shortcut page: the web page of the "url" extra under the "title"
 * extra. With no "postId" there is nothing to collect, so it is the course web page without its
 * menu.
 */
public class NewsWebActivity extends CoursePreviewActivity {
}
