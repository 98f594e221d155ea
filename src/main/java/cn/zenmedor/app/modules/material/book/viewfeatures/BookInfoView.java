/*
 * Callbacks for a book detail screen: the book, extra info text, comments and recommendations,
 * plus success-flag-and-message results for collecting, cancelling a collection and sending a
 * comment.
 */
package cn.zenmedor.app.modules.material.book.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.entity.CommentEntity;

import java.util.List;

public interface BookInfoView extends BaseView {

    void showBookInfo(Book entity);

    void showBookInfoMore(String info);

    void showBookComment(List<CommentEntity> comments);

    void collect(boolean isSuccess, String msg);

    void collectCancel(boolean isSuccess, String msg);

    void showRecommend(List<Book> entities);

    void sendComment(boolean isSuccess, String msg);

}
