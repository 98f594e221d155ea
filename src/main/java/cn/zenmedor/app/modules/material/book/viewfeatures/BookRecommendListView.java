package cn.zenmedor.app.modules.material.book.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.Book;

import java.util.List;

public interface BookRecommendListView extends BaseView {

    /**
     * Delivers recommended books. isLoadMore is true for a further page and false for a refresh.
     */
    void showList(boolean isLoadMore, List<Book> bookList);

}
