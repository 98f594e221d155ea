/*
 * Callbacks a book home screen implements to receive its list of category types and its list of
 * content banner entries.
 */
package cn.zenmedor.app.modules.material.book.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.book.entity.BookHome;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;

import java.util.List;

public interface BookHomeView extends BaseView {

    void showTypeList(List<MaterialType> bookTypeList);

    void showContentList(List<BookHome.ContentBanner> contentBanners);

}
