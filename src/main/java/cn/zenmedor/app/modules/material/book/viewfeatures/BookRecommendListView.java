package cn.zenmedor.app.modules.material.book.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.Book;

import java.util.List;

public interface BookRecommendListView extends BaseView {

    /**
     * Delivers recommended books. noMore signals that no further page follows.
     */
    void showList(boolean noMore, List<Book> bookList);

}
