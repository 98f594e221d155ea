/*
 * View callbacks that report a result message and a code, each paired with a success flag.
 */
package cn.zenmedor.app.modules.account.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface OldPasswordView extends BaseView {

    void showResult(String result, boolean success);

    void showCode(String code, boolean success);

}
