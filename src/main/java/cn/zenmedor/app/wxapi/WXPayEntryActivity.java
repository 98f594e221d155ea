/*
 * Receives results through the WeChat SDK's IWXAPI.handleIntent, which calls back onResp. A pay
 * response is copied field by field into a WXPayRespEvent and posted on the default EventBus. The
 * screen finishes after every response, pay or not.
 */
package cn.zenmedor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zenmedor.app.entity.event.WXPayRespEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the pay result to this screen; it passes it on as a WXPayRespEvent (VipPayActivity
 * waits for it) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent, which is handled the same
        // way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than pay finish the screen without posting anything.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayRespEvent event = new WXPayRespEvent();
            event.errCode = resp.errCode;
            event.errStr = resp.errStr;
            event.openId = resp.openId;
            event.transaction = resp.transaction;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
