package cn.zenmedor.app.modules.im.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.zenmedor.app.modules.im.event.MessageEvent;
import cn.zenmedor.app.modules.im.event.RefreshEvent;
import cn.zenmedor.app.modules.im.widget.IMPushNotify;

import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

/***
 * 初始化 SDK
 */
public class IMLauncher {
    /**
     * Order matters: the listeners go onto userConfig, the manager gets the final config, and only
     * then does init run with the SDK settings.
     */
    public static void init(Context context) {
        // The channel of IMPushNotify's alerts (its TAG): Android 8 and later drop a notification on a missing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("IMPushNotify", "点评消息", NotificationManager.IMPORTANCE_HIGH));
        }
        //设置离线消息推送的监听
        TIMManager.getInstance().setOfflinePushListener(notification -> {
            //根据消息接收者接收选项类型来判断是否要显示通知消息。
            if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                // Only groups set to receive and notify raise a notification; every other option
                // drops it silently.
                IMPushNotify.getInstance().showOfflineNotify(context, notification);
            }
        });

        //基础配置
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            //被踢下线
            @Override
            public void onForceOffline() {

            }

            @Override
            public void onUserSigExpired() {

            }
        });
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int code, String desc) {
            }

            @Override
            public void onWifiNeedAuth(String name) {
            }
        });


        // This registers on userConfig in place, and unlike the next line its return value is
        // ignored.
        RefreshEvent.getInstance().init(userConfig);
        // The returned config replaces the local one, so whatever MessageEvent attaches is what
        // gets installed.
        userConfig = MessageEvent.getInstance().init(userConfig);//监听新消息

        //设置SDK参数
        TIMSdkConfig config = new TIMSdkConfig(IMChatConfig.IM_APP_ID)
                .enableCrashReport(IMChatConfig.ENABLE_CRASH_REPORT)
                .enableLogPrint(IMChatConfig.ENABLE_LOG_PRINT)
                .setLogLevel(IMChatConfig.LOG_LEVEL)
                .setLogPath(IMChatConfig.LOG_PATH);

        TIMManager.getInstance().setUserConfig(userConfig);
        TIMManager.getInstance().init(context, config);

    }
}
