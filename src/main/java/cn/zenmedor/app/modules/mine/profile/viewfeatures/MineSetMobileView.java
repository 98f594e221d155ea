/*
 * View contract that adds one callback, fired when sending a code finishes.
 */
package cn.zenmedor.app.modules.mine.profile.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface MineSetMobileView extends BaseView {
    void sendCodeFinish();
}
