/*
 * View callbacks for showing loading with a message and reporting an upload result with a message.
 */
package cn.zenmedor.app.modules.mine.profile.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface MineProfileSetView extends BaseView {
    void showLoadingView(boolean flag, String message);

    void upLoadFinish(boolean flag, String message);

}
