// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** A conversation with one peer; TIMConversationExt hands on to the message calls here. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    long unread;
    /** Reads sent and not yet answered: until then the poll does not bring the unread count back. */
    int pendingReads;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** Up to count messages, newest first, older than last when given. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> cb) {
        TIMManager.getInstance().request("messages", new TIMManager.Answer() {
            @Override
            public void onSuccess(JsonElement data) {
                List<TIMMessage> list = new ArrayList<>();
                for (JsonElement e : (JsonArray) data) {
                    list.add(new TIMMessage(e.getAsJsonObject()));
                }
                cb.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }
        }, "peer", peer, "count", String.valueOf(count), "before", last == null ? "" : String.valueOf(last.id));
    }

    /** Marks the messages read, up to last when given, else all. */
    public void setReadMessage(TIMMessage last, final TIMCallBack cb) {
        if (last == null) {
            unread = 0;
        }
        pendingReads++;
        TIMManager.getInstance().request("read", new TIMManager.Answer() {
            @Override
            public void onSuccess(JsonElement data) {
                pendingReads--;
                TIMManager.getInstance().updateConversations(data.getAsJsonObject());
                if (cb != null) {
                    cb.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                pendingReads--;
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }
        }, "peer", peer, "upTo", last == null ? "" : String.valueOf(last.id));
    }
}
