/*
 * Contract through which a screen receives the collection counts it displays.
 */
package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectNum;

public interface CollectView extends BaseView {
    void showCollectNum(CollectNum collectNum);
}
