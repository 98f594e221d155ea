package cn.zenmedor.app.modules.im.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zenmedor.app.app.AppManager;
import cn.zenmedor.app.modules.main.activity.MainActivity;

import com.tencent.imsdk.TIMConversationType;

/**
 * Receives taps on background notifications posted by IMPushNotify.
 */
public class IMNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String sender = intent.getStringExtra("sender");
        TIMConversationType type = (TIMConversationType) intent.getSerializableExtra("conversationType");
        // If the app is alive, a new task is started with MainActivity, which opens
        // DynamicRemarkActivity from the bundle, so Back returns to the main screen. Otherwise the
        // app is launched with the same bundle so startup can route it.
        if (AppManager.isAppAlive(context) != 0) {
            if ("publicDynamicOfficer".equals(sender)) {
                Intent mainIntent = new Intent(context, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("starter", "notification_im");
                bundle.putString("sender", sender);
                bundle.putSerializable("type", type);
                mainIntent.putExtra("bundle_notification_im", bundle);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(mainIntent);
            }
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("cn.zenmedor.app");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("starter", "notification_im");
            bundle.putString("sender", sender);
            bundle.putSerializable("type", type);
            launchIntent.putExtra("bundle_notification_im", bundle);
            context.startActivity(launchIntent);
        }
    }
}
