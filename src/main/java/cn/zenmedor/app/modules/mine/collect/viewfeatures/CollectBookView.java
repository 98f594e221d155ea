package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.Book;

import java.util.List;

public interface CollectBookView extends BaseView {
    /**
     * Delivers a list of collected books. loadMore lets the view tell a further page apart from a
     * refresh of the same list.
     */
    void showBook(boolean loadMore, List<Book> list);
}
