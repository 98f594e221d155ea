package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.Book;

import java.util.List;

public interface CollectBookView extends BaseView {
    /**
     * Delivers a list of collected books. isRefresh lets the view tell a refresh apart from any
     * other load of the same list.
     */
    void showBook(boolean isRefresh, List<Book> list);
}
