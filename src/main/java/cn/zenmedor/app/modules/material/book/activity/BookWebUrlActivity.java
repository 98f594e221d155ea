package cn.zenmedor.app.modules.material.book.activity;

import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;

/**
 * Reading a book online: the same web screen as a course page (extras "title" and "url"). With no
 * "postId" extra its collect menu stays hidden.
 */
public class BookWebUrlActivity extends CoursePreviewActivity {
}
