/*
 * View callbacks that report the success flag and message for code sending and for registration.
 */
package cn.zenmedor.app.modules.start.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface RegisterView extends BaseView{
   void sendCode(boolean isSuccess, String message);
   void register(boolean isSuccess, String message);
}
