/*
 * A single callback passes a list of books, together with a loadMore flag, to the implementing
 * screen.
 */
package cn.zenmedor.app.modules.material.book.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.Book;

import java.util.List;

public interface BookListView extends BaseView {

    void showBookList(List<Book> materialRecommendList, boolean loadMore);
    
}
