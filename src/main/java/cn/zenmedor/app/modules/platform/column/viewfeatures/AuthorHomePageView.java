/*
 * Callbacks for an author home page: the loaded author detail and the boolean outcomes of two
 * separate like actions.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.column.entity.AuthorDetail;

public interface AuthorHomePageView extends BaseView {
    void showAuthorDetail(AuthorDetail authorDetail);

    void showLikeResult(boolean result);

    void showDayLikeResult(boolean result);
}
