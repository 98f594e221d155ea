/*
 * Single view callback that receives a login success flag, as LoginView does.
 */
package cn.zenmedor.app.modules.start.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface SplashView extends BaseView {
   void showLoginResult(boolean isSuccess);
}
