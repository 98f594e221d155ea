/*
 * Fetches the VIP product for a member and places a quick order for it, reporting through
 * VipPayView. getVipProductData passes the Product to showVipProductInfo, or passes the server
 * message to message. vipFastPay reports true with the returned string only when the result is
 * "success" and root is present. Both requests hard-code the same goods id and use literal
 * addresses, so the product shown and the product ordered stay the same only while those two
 * values match.
 */
package cn.zenmedor.app.modules.account.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.account.viewfeatures.VipPayView;
import cn.zenmedor.app.modules.main.entity.Product;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class VipPayPresenter extends BasePresenter<VipPayView> {
    public VipPayPresenter(@NonNull VipPayView view) {
        super(view);
    }

    // 获取VIP商品数据
    public void getVipProductData(long memberId) {
        HttpParams httpParams = new HttpParams();
        // The key is goodId here but goodsIds in vipFastPay; both send the same id.
        httpParams.put("goodId", 708);
        httpParams.put("memberId", memberId);
        OkGo.<DataResponse<Product>>post("https://www.studio-app.example/mobile/interface/findBookProduct.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<Product>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<Product>> response) {
                        DataResponse<Product> entityResponse = response.body();
                        // A success result without a root is treated as a failure, and the server
                        // message is shown instead.
                        if("success".equals(entityResponse.result) && entityResponse.root != null) {
                            mView.showVipProductInfo(entityResponse.root);
                        } else {
                            mView.message(entityResponse.message);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse<Product>> response) {
                        // Network errors go to expenseErrorData, not to the view methods used
                        // above.
                        expenseErrorData();
                    }
                });
    }

    public void vipFastPay(long memberId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId);
        httpParams.put("goodsIds", 708);
        // goodsNums 1 orders a single unit of the one listed goods id.
        httpParams.put("goodsNums", 1);
        httpParams.put("payMode", 3);
        OkGo.<DataResponse<String>>post("https://www.studio-app.example/mobile/interface/fastPay.do")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<String>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<String>> response) {
                        DataResponse<String> entityResponse = response.body();
                        // On every failure path false is paired with null, so a true flag always
                        // comes with a non-null string.
                        if("success".equals(entityResponse.result) && entityResponse.root != null) {
                            mView.showFastPayResult(true, entityResponse.root);
                        } else {
                            mView.showFastPayResult(false, null);
                        }
                    }
                    @Override
                    public void onError(Response<DataResponse<String>> response) {
                        mView.showFastPayResult(false, null);
                    }
                });
    }
}
