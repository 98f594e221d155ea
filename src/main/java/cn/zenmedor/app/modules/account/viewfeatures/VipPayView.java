/*
 * View callbacks that display a VIP product's details and report a fast payment's outcome with a
 * message.
 */
package cn.zenmedor.app.modules.account.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.Product;

public interface VipPayView extends BaseView {

    void showVipProductInfo(Product vipProduct);
    void showFastPayResult(boolean success, String message);

}
