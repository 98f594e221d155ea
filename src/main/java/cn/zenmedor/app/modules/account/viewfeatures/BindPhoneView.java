/*
 * View callbacks for a loading indicator with a tip, and for result and code messages flagged by
 * success.
 */
package cn.zenmedor.app.modules.account.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface BindPhoneView extends BaseView {

    void showLoadingView(boolean active, String tip);

    void showResult(String result, boolean success);

    void showCode(String code, boolean success);
}
