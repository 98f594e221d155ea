// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The IM session. Conversations and messages live in the server stand-in (stubs/server ImRoutes,
 * https://im.stub.example/im/...); every request runs in turn on one worker thread and answers on the
 * main thread. While logged in, a poll every second refreshes the conversation list and hands new
 * messages to the message listeners.
 */
public class TIMManager {
    private static final String URL = "https://im.stub.example/im/";
    private static final long POLL_MS = 1000;
    private static final TIMManager INSTANCE = new TIMManager();

    interface Answer {
        void onSuccess(JsonElement data);

        void onError(int code, String desc);
    }

    private final OkHttpClient http = new OkHttpClient();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "TIMManager");
        t.setDaemon(true);
        return t;
    });
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    /** Every conversation handed out, by type and peer; the listed ones are those with messages. */
    private final Map<String, TIMConversation> known = new HashMap<>();
    private final List<TIMConversation> listed = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings;
    String identifier;
    private String userSig;
    private int session;
    private ScheduledFuture<?> poll;
    /** Newest message id seen; used on the worker thread only. */
    private long lastId;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK with no one logged in (the server is reached over HTTPS when logging in). */
    public void init(Context context, TIMSdkConfig config) {
        logout(null);
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** A listener added again is kept once. */
    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Accepted when the server knows the user and userSig is the signature login.do issued last. */
    public void login(final String id, final String sig, final TIMCallBack cb) {
        stop();
        final int s = session;
        worker.execute(() -> {
            try {
                JsonObject data = call(id, sig, "sync").getAsJsonObject();
                lastId = data.get("lastId").getAsLong();
                main(() -> {
                    if (s != session) {
                        return;
                    }
                    identifier = id;
                    userSig = sig;
                    updateConversations(data);
                    if (userConfig.connectionListener != null) {
                        userConfig.connectionListener.onConnected();
                    }
                    cb.onSuccess();
                    if (userConfig.refreshListener != null) {
                        userConfig.refreshListener.onRefresh();
                    }
                    poll = worker.scheduleWithFixedDelay(() -> poll(s, id, sig), POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
                });
            } catch (IOException e) {
                main(() -> cb.onError(code(e), e.getMessage()));
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        stop();
        identifier = null;
        userSig = null;
        updateConversations(null);
        if (cb != null) {
            main(cb::onSuccess);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation c = known.get(type + "/" + peer);
        if (c == null) {
            c = new TIMConversation(type, peer);
            known.put(type + "/" + peer, c);
        }
        return c;
    }

    /** The conversations with messages, newest first, as of the last answer (TIMManagerExt hands on here). */
    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(listed);
    }

    private void stop() {
        session++;
        if (poll != null) {
            poll.cancel(false);
            poll = null;
        }
    }

    private void poll(int s, String id, String sig) {
        try {
            JsonObject data = call(id, sig, "sync", "after", String.valueOf(lastId)).getAsJsonObject();
            lastId = Math.max(lastId, data.get("lastId").getAsLong());
            main(() -> {
                if (s != session) {
                    return;
                }
                updateConversations(data);
                List<TIMMessage> messages = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    messages.add(new TIMMessage(e.getAsJsonObject()));
                }
                if (!messages.isEmpty()) {
                    for (TIMMessageListener l : new ArrayList<>(messageListeners)) {
                        if (l.onNewMessages(messages)) {
                            break;
                        }
                    }
                }
            });
        } catch (IOException e) {
            // A signature no longer accepted ends the session; anything else is tried again at the next poll.
            if (code(e) == 70001) {
                main(() -> {
                    if (s == session) {
                        logout(null);
                        if (userConfig.userStatusListener != null) {
                            userConfig.userStatusListener.onForceOffline();
                        }
                    }
                });
            }
        }
    }

    /** Takes the conversation list of a server answer (null: none); unread counts wait for pending reads. */
    void updateConversations(JsonObject data) {
        listed.clear();
        if (data != null) {
            for (JsonElement e : data.getAsJsonArray("conversations")) {
                JsonObject o = e.getAsJsonObject();
                TIMConversation c = getConversation(TIMConversationType.valueOf(o.get("type").getAsString()),
                        o.get("peer").getAsString());
                if (c.pendingReads == 0) {
                    c.unread = o.get("unread").getAsLong();
                }
                listed.add(c);
            }
        }
        for (TIMConversation c : known.values()) {
            if (!listed.contains(c) && c.pendingReads == 0) {
                c.unread = 0;
            }
        }
    }

    /** Sends a call of the logged-in user on the worker thread; the answer comes on the main thread. */
    void request(String path, final Answer answer, final String... params) {
        final String id = identifier;
        final String sig = userSig;
        worker.execute(() -> {
            try {
                if (id == null) {
                    throw new ImException(6014, "not logged in");
                }
                JsonElement data = call(id, sig, path, params);
                if (answer != null) {
                    main(() -> answer.onSuccess(data));
                }
            } catch (IOException e) {
                if (answer != null) {
                    main(() -> answer.onError(code(e), e.getMessage()));
                }
            }
        });
    }

    private JsonElement call(String id, String sig, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder()
                .add("identifier", String.valueOf(id)).add("userSig", String.valueOf(sig));
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(URL + path).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JsonObject o = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (o.get("code").getAsInt() != 1) {
                throw new ImException(o.get("code").getAsInt(), o.get("msg").getAsString());
            }
            return o.get("data");
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static int code(IOException e) {
        return e instanceof ImException ? ((ImException) e).code : 6012;
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class ImException extends IOException {
        final int code;

        ImException(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }
}
