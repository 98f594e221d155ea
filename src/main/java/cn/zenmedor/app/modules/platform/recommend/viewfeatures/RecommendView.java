/*
 * Declares the callbacks a recommendation screen implements: show banners, function entries and
 * recommendations as lists, plus finish. It inherits anything else it needs from BaseView.
 */
package cn.zenmedor.app.modules.platform.recommend.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.recommend.entity.Recommend;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendBanner;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendFunction;

import java.util.List;

public interface RecommendView extends BaseView {
    void showBanner(List<RecommendBanner> bannerList);
    void showFunction(List<RecommendFunction> functionList);
    void showRecommend(List<Recommend> recommendList);
    void finish();
}
