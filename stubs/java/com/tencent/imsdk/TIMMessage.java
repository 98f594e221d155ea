// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** A message kept by the server stand-in (ImRoutes): one custom element with the JSON the server sent. */
public class TIMMessage {
    final long id;
    private final TIMConversation conversation;
    private final String sender;
    private final TIMUserProfile senderProfile;
    private final long timestamp;
    private final TIMElem elem;
    private TIMMessageStatus status = TIMMessageStatus.SendSucc;

    TIMMessage(JsonObject m) {
        id = m.get("id").getAsLong();
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, m.get("peer").getAsString());
        sender = m.get("sender").getAsString();
        senderProfile = new TIMUserProfile(m.has("senderNick") ? m.get("senderNick").getAsString() : null);
        timestamp = m.get("time").getAsLong();
        elem = new TIMCustomElem(m.get("data").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    public TIMElem getElement(int i) {
        return i == 0 ? elem : null;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().identifier);
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Only C2C conversations exist here, and they always notify. */
    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Deletes the message from the server (TIMMessageExt hands on here). */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        TIMManager.getInstance().request("remove", null, "id", String.valueOf(id));
        return true;
    }
}
