/*
 * View callback through which the login flow reports only whether sign-in succeeded.
 */
package cn.zenmedor.app.modules.start.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface LoginView extends BaseView{
   void showLoginResult(boolean isSuccess);
}
