// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/** A push for a message that arrived while the app was offline; doNotify shows it in the status bar. */
public class TIMOfflinePushNotification {
    private final String sender;
    private final String content;
    private final TIMGroupReceiveMessageOpt opt;
    private String title;

    TIMOfflinePushNotification(String sender, String content, TIMGroupReceiveMessageOpt opt) {
        this.sender = sender;
        this.content = content;
        this.opt = opt;
        this.title = sender;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return opt;
    }

    public String getSenderIdentifier() {
        return sender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void doNotify(Context context, int iconId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(sender.hashCode(), new NotificationCompat.Builder(context, "TIMOfflinePush")
                .setSmallIcon(iconId).setContentTitle(title).setContentText(content).setAutoCancel(true).build());
    }
}
