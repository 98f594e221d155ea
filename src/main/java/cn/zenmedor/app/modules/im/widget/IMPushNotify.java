/*
 * Alerts the user about incoming messages from "publicDynamicOfficer". The process-wide singleton
 * subscribes to MessageEvent in init, and update passes each TIMMessage to notifyMessage.
 * notifyMessage keeps Group or C2C messages that are not the user's own, not muted and from that
 * sender, and drops any that arrive within 500 ms of the last alert. In the foreground it plays
 * the default sound and vibrates, unless some tag registered through enableNotifyByTag is
 * disabled. In the background it posts a system notification whose tap sends a broadcast to
 * IMNotificationReceiver. showOfflineNotify handles the SDK's offline pushes for the same sender.
 */
package cn.zenmedor.app.modules.im.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.app.Foreground;
import cn.zenmedor.app.modules.im.entity.message.IMMessageFactory;
import cn.zenmedor.app.modules.im.event.MessageEvent;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushNotification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 负责消息的通知栏展示.
 * 在前台时只有短暂震动和铃声
 */
public class IMPushNotify implements Observer {

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static IMPushNotify instance;

    /**
     * Static time of the last alert, in ms, shared by all callers and used for the 500 ms
     * throttle.
     */
    private static long LAST_NOTIFY_TIME;

    private String TAG = "IMPushNotify";
    /**
     * Created on the first enableNotifyByTag call. It holds one entry per tag, and a later call
     * for the same tag overwrites its value.
     */
    private HashMap<String, Boolean> notifyEnableMap;

    private IMPushNotify() {}

    public static synchronized IMPushNotify getInstance() {
        if (instance == null) {
            instance = new IMPushNotify();
        }
        return instance;
    }

    /**
     * No alerts of any kind happen until this runs. java.util.Observable ignores a second
     * registration of the same observer.
     */
    public void init() {
      MessageEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof MessageEvent) {
            if (o instanceof TIMMessage) {
                notifyMessage((TIMMessage) o);
            }
        }
    }

    private void notifyMessage(TIMMessage timMessage) {
        if (timMessage.getConversation().getType() == TIMConversationType.Group
                || timMessage.getConversation().getType() ==TIMConversationType.C2C){
            //如果是自己或者免打扰, 则不提醒
            if(!timMessage.isSelf()  && (timMessage.getRecvFlag() != TIMGroupReceiveMessageOpt.ReceiveNotNotify)){
                // Messages from any other sender are dropped before the throttle, so they never
                // reset the timer.
                if (!"publicDynamicOfficer".equals(timMessage.getSender()))return;
                //间隔过短，忽略
                if(System.currentTimeMillis() - LAST_NOTIFY_TIME < 500) return;
                // The timer moves only when an alert goes out. For example, messages at 0, 300 and
                // 600 ms alert at 0 and 600, since 300 − 0 < 500 and 600 − 0 ≥ 500.
                LAST_NOTIFY_TIME = System.currentTimeMillis();
                // The Foreground singleton decides between an in-app alert and a system
                // notification.
                if (Foreground.getInstance().isForeground()) {
                    showForegroundNotify(timMessage);
                } else {
                    showBackgroundNotify(timMessage);
                }
            }
        }
    }


    private void showForegroundNotify(TIMMessage timMessage) {
        // Tags are checked only in this foreground path. Background notifications are posted
        // regardless of them.
        if (!notifyEnable()) return;
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            // Any exception from getting or playing the ringtone is caught, so the vibration below
            // still runs.
            Ringtone ringtone = RingtoneManager.getRingtone(App.getInstance(), alarm);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vibrator vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null){
            // Waits 0 ms, vibrates 100 ms, pauses 300 ms, vibrates 100 ms. The -1 means the
            // pattern does not repeat.
            vibrator.vibrate(new long[]{0, 100, 300, 100}, -1);
        }
    }

    private void showBackgroundNotify(TIMMessage timMessage) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.getInstance());
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent notificationIntent = new Intent(App.getContext(), IMNotificationReceiver.class);
        notificationIntent.putExtra("sender", timMessage.getSender());
        notificationIntent.putExtra("type", timMessage.getConversation().getType());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
        // replaced by the newest message's.
        PendingIntent contentIntent = PendingIntent.getBroadcast(
                App.getContext(),
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // TAG is passed as the notification channel id.
        Notification notification = new NotificationCompat.Builder(App.getInstance(), TAG)
                .setAutoCancel(true)
                .setContentTitle("点评消息")
                .setContentIntent(contentIntent)
                .setContentText(IMMessageFactory.getMessage(timMessage).getSummary())
                .setSmallIcon(R.drawable.icon_app_round)
                .setVibrate(new long[]{0, 100, 300, 100})
                .setSound(defaultSoundUri)
                .build();
        // Fixed id 1, so each new notification replaces the one before instead of stacking.
        notificationManager.notify(1, notification);
    }

    public void showOfflineNotify(Context context, TIMOfflinePushNotification offlinePushNotification) {
        // Offline pushes from any other sender are not shown.
        if ("publicDynamicOfficer".equals(offlinePushNotification.getSenderIdentifier())){
            offlinePushNotification.setTitle("点评消息");
            offlinePushNotification.doNotify(context, R.drawable.icon_app_round);
        }
    }

    /**
     * Tags are the callers' own keys, such as IMFragment's class name.
     */
    public void enableNotifyByTag(String tag, boolean enable){
        if (notifyEnableMap == null){
            notifyEnableMap = new LinkedHashMap<>();
        }
        notifyEnableMap.put(tag, enable);
    }

    /**
     * Returns true when no tag has been set. Otherwise it stops at the first disabled tag, so {A:
     * true, B: false} gives false.
     */
    private boolean notifyEnable() {
        boolean notifyEnable = true;
        if (notifyEnableMap != null && notifyEnableMap.size() > 0){
            Iterator<Map.Entry<String, Boolean>> it = notifyEnableMap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, Boolean> entry = it.next();
                notifyEnable = entry.getValue();
                if (!notifyEnable) break;
            }
        }
        return notifyEnable;
    }
}
