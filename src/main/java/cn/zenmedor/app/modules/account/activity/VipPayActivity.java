/*
 * Sells a VIP membership through WeChat Pay. initData creates the presenter and asks for the
 * product. Results come back through the VipPayView callbacks: showVipProductInfo fills in the
 * name and price, and showFastPayResult turns the returned JSON into a PayReq and sends it to the
 * WeChat app. The payment outcome arrives later as a WXPayRespEvent on the main thread. Success
 * shows a dialog that sends the user to log in again.
 */
package cn.zenmedor.app.modules.account.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.WXPayRespEvent;
import cn.zenmedor.app.modules.account.presenter.VipPayPresenter;
import cn.zenmedor.app.modules.account.viewfeatures.VipPayView;
import cn.zenmedor.app.modules.main.entity.Product;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPayActivity extends BaseCompatActivity<VipPayPresenter> implements VipPayView {
    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_product)
    View viewProduct;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.view_wxPay)
    View viewWxPay;
    @BindView(R.id.iv_wxPay)
    ImageView ivWxPay;
    @BindView(R.id.tv_wxPay)
    TextView tvWxPay;
    @BindView(R.id.tv_wxPay_desc)
    TextView tvWxPayDesc;
    @BindView(R.id.iv_wxPay_cb)
    ImageView ivWxPayCb;
    @BindView(R.id.tb_pay)
    TextView tbPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void initData() {
        // The presenter is created here. Both the product request and the pay click depend on it.
        mPresenter = new VipPayPresenter(this);
        // 0L stands in for the id when there is no member.
        mPresenter.getVipProductData(member == null ? 0L : member.id);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.buy_vip));
    }

    @OnClick({R.id.icon_back, R.id.tb_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tb_pay:
                // This dialog is hidden at the start of showFastPayResult, whatever the outcome.
                showAppLoadingDialog(false);
                mPresenter.vipFastPay(member == null ? 0L : member.id);
                break;
        }
    }

    @Override
    public void showVipProductInfo(Product product) {
        // A product without good leaves the name, price and button text as the layout set them.
        Product.GoodBean goodBean = product.good;
        if (null != goodBean) {
            tvName.setText(goodBean.name);
            // A price of 98 gives "￥98", and the button reads "确认支付(￥98)".
            tvPrice.setText(String.format("%s%s", "￥", goodBean.price));
            tbPay.setText(String.format("%s%s%s", "确认支付(￥", goodBean.price, ")"));
        }

    }

    @Override
    public void showFastPayResult(boolean result, String payInfo) {
        // Hidden first, so every path below, including the early return, leaves no dialog on
        // screen.
        hideAppLoadingDialog();
        if (!result) {
            showToast(getString(R.string.failed_to_get_pay_info));
        }
        // Success with a null or empty payInfo shows no toast and sends nothing.
        if (result && !TextUtils.isEmpty(payInfo)) {
            JsonObject payResponse = null;
            try {
                // Malformed JSON is caught and leaves payResponse null, which is reported with the
                // same failure toast.
                payResponse = new Gson().fromJson(payInfo, JsonObject.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (null == payResponse) {
                showToast(getString(R.string.failed_to_get_pay_info));
                return;
            }
            // The app id is registered before sendReq, as the WeChat SDK requires.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //初始化一个WXAPI实例
            iwxapi.registerApp("YOUR_WECHAT_APP_ID"); //将应用的appId注册到微信
            PayReq req = new PayReq(); //初始化一个PayReq
            // The seven fields are copied from the keys appid, partnerid, prepayid, noncestr,
            // timestamp, package and sign. Each must be present and readable as a string.
            req.appId = payResponse.get("appid").getAsString();
            req.partnerId = payResponse.get("partnerid").getAsString();
            req.prepayId = payResponse.get("prepayid").getAsString();
            req.nonceStr = payResponse.get("noncestr").getAsString();
            req.timeStamp = payResponse.get("timestamp").getAsString();
            req.packageValue = payResponse.get("package").getAsString();
            req.sign = payResponse.get("sign").getAsString();
            req.extData = "app data";
            iwxapi.sendReq(req); //发送调起微信的请求
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayRespEvent event) {
        // Only errCode 0 is acted on. Any other code is dropped without a message.
        if (event.errCode == 0) {//支付成功
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付提示");
            builder.setMessage("支付成功,请重新登陆!");
            // Not cancelable, so only the re-login button closes the dialog. It opens
            // LoginActivity with isThisPage false and finishes this screen.
            builder.setCancelable(false);
            builder.setPositiveButton("重新登陆", (di, i) -> {
                startActivity(new Intent(this, LoginActivity.class).putExtra("isThisPage", false));
                finish();
            });
            builder.show();
        }
    }
}
