/*
 * Serializable home-page payload: the category types, shown by BookHomeFragment as a header grid,
 * and the content banners, each a titled group of books listed by BookHomeAdapter.
 */
package cn.zenmedor.app.modules.material.book.entity;

import cn.zenmedor.app.modules.material.home.entity.MaterialType;

import java.io.Serializable;
import java.util.List;

public class BookHome implements Serializable {
    public List<ContentBanner> contentBanners;
    public List<MaterialType> types;

    public static class ContentBanner implements Serializable {
        public int id;
        public String title;
        /**
         * id 不大于 0 时，点击展示更多跳转 BookRecommendListActivity 并传入此编码，
         * 否则跳转 BookListActivity
         */
        public String code;

        public List<Book> list;
    }
}
