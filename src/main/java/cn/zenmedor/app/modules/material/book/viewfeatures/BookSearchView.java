/*
 * Search view fixed to Book results; it adds no methods to BaseSearchView.
 */
package cn.zenmedor.app.modules.material.book.viewfeatures;

import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.search.viewfeatures.BaseSearchView;

public interface BookSearchView extends BaseSearchView<Book> {
}
