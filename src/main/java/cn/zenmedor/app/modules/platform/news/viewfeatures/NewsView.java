/*
 * Lets the presenter pass a page of news to the screen, with a flag that tells append from
 * replace.
 */
package cn.zenmedor.app.modules.platform.news.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.news.entity.News;

import java.util.List;

public interface NewsView extends BaseView {
    void showNewsData(List<News> newsList, boolean isLoadMore);
}
