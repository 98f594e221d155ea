/*
 * Stand-in server (see StubServer): the IM side (host im.stub.example) that the Tencent IM stand-in in
 * stubs/java/com/tencent/imsdk talks to. Each message is kept once per owner (sender's and receiver's
 * copy) in im/messages: {id, owner, peer, sender, time (s), data (custom element JSON), read}.
 * Every call carries identifier (the member's userName) and userSig (the signature login.do issued).
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

public final class ImRoutes {
    /** The IM account the server sends review requests from. */
    public static final String OFFICER = "publicDynamicOfficer";

    private ImRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        // Login check, conversation list and, with `after`, the messages newer than that id.
        r.on("/im/sync", req -> {
            String user = user(s, req);
            if (user == null) {
                return Reply.code(70001, "userSig 无效", null);
            }
            JsonObject data = conversations(s, user);
            if (req.param("after") != null) {
                long after = req.longParam("after", 0);
                JsonArray news = new JsonArray();
                for (JsonObject m : owned(s, user, null)) {
                    if (m.get("id").getAsLong() > after) {
                        news.add(view(s, m));
                    }
                }
                data.add("messages", news);
            }
            return Reply.code(1, "ok", data);
        });
        // One page, newest first, older than `before` (a message id) when given.
        r.on("/im/messages", req -> {
            String user = user(s, req);
            if (user == null) {
                return Reply.code(70001, "userSig 无效", null);
            }
            List<JsonObject> list = owned(s, user, req.param("peer"));
            long before = req.longParam("before", Long.MAX_VALUE);
            int count = req.intParam("count", 20);
            JsonArray page = new JsonArray();
            for (int i = list.size() - 1; i >= 0 && page.size() < count; i--) {
                if (list.get(i).get("id").getAsLong() < before) {
                    page.add(view(s, list.get(i)));
                }
            }
            return Reply.code(1, "ok", page);
        });
        // Marks the peer's messages read (up to `upTo` when given) and answers the new conversation list.
        r.on("/im/read", req -> {
            String user = user(s, req);
            if (user == null) {
                return Reply.code(70001, "userSig 无效", null);
            }
            long upTo = req.longParam("upTo", Long.MAX_VALUE);
            for (JsonObject m : owned(s, user, req.param("peer"))) {
                if (m.get("id").getAsLong() <= upTo) {
                    m.addProperty("read", true);
                }
            }
            return Reply.code(1, "ok", conversations(s, user));
        });
        r.on("/im/remove", req -> {
            String user = user(s, req);
            if (user == null) {
                return Reply.code(70001, "userSig 无效", null);
            }
            long id = req.longParam("id", -1);
            for (Iterator<JsonElement> it = s.list("im", "messages").iterator(); it.hasNext(); ) {
                JsonObject m = it.next().getAsJsonObject();
                if (m.get("id").getAsLong() == id && user.equals(m.get("owner").getAsString())) {
                    it.remove();
                    return Reply.code(1, "ok", null);
                }
            }
            return Reply.code(6223, "消息不存在", null);
        });
    }

    /** Makes a new IM signature for a member and keeps it; the one issued before stops working. */
    public static String signature(Store store, String userName) {
        String sig = UUID.randomUUID().toString().replace("-", "");
        signatures(store).put(userName, sig);
        return sig;
    }

    /**
     * Sends a review message from publicDynamicOfficer to a member, in the shape DynamicRemarkMessage
     * reads: typeCode 59 (求点评) or 60 (追问); contentId opens the review (ReviewDetailActivity "id");
     * trueName, reviewContent and coverUrl (may be null) are shown in the row. Tests may call it too:
     * it holds the store's lock, as requests do.
     */
    public static void sendRemark(Store store, long memberId, int typeCode, int contentId, String trueName,
                                  String reviewContent, String coverUrl) {
        synchronized (store) {
            JsonObject member = Store.find(store.list("core", "members"), "id", memberId);
            if (member != null) {
                send(store, OFFICER, member.get("userName").getAsString(),
                        remark(typeCode, contentId, trueName, reviewContent, coverUrl));
            }
        }
    }

    /** The custom element: {typeCode, content: "<json of CustomContent>"}. */
    private static String remark(int typeCode, int contentId, String trueName, String reviewContent, String coverUrl) {
        JsonObject attachment = new JsonObject();
        attachment.addProperty("contentId", contentId);
        attachment.addProperty("trueName", trueName);
        attachment.addProperty("reviewContent", reviewContent);
        attachment.addProperty("desc", reviewContent);
        attachment.addProperty("createTime", System.currentTimeMillis());
        JsonObject content = new JsonObject();
        content.addProperty("typeCode", typeCode);
        content.add("contentAttachment", attachment);
        JsonArray covers = new JsonArray();
        if (coverUrl != null) {
            JsonObject cover = new JsonObject();
            cover.addProperty("coverUrl", coverUrl);
            covers.add(cover);
        }
        content.add("coverAttachments", covers);
        JsonObject custom = new JsonObject();
        custom.addProperty("typeCode", typeCode);
        custom.addProperty("content", content.toString());
        return custom.toString();
    }

    private static void send(Store store, String from, String to, String data) {
        long time = System.currentTimeMillis() / 1000;
        for (String owner : new String[]{to, from}) {
            JsonObject m = new JsonObject();
            m.addProperty("id", store.nextId());
            m.addProperty("owner", owner);
            m.addProperty("peer", owner.equals(to) ? from : to);
            m.addProperty("sender", from);
            m.addProperty("time", time);
            m.addProperty("data", data);
            m.addProperty("read", owner.equals(from));
            store.list("im", "messages").add(m);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> signatures(Store store) {
        return (Map<String, String>) store.state.computeIfAbsent("im.signatures", k -> new HashMap<String, String>());
    }

    /** The caller's user name when it is a member with the signature last issued to it, else null. */
    private static String user(Store store, Req req) {
        String id = req.param("identifier");
        String sig = req.param("userSig");
        if (id == null || sig == null || Store.find(store.list("core", "members"), "userName", id) == null) {
            return null;
        }
        return sig.equals(signatures(store).get(id)) ? id : null;
    }

    /** The owner's copies (of one peer when given), oldest first. */
    private static List<JsonObject> owned(Store store, String owner, String peer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("im", "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (owner.equals(m.get("owner").getAsString()) && (peer == null || peer.equals(m.get("peer").getAsString()))) {
                out.add(m);
            }
        }
        return out;
    }

    /** {conversations: [{peer, type, unread}] newest first, lastId}. */
    private static JsonObject conversations(Store store, String owner) {
        Map<String, JsonObject> byPeer = new LinkedHashMap<>();
        long lastId = 0;
        List<JsonObject> list = owned(store, owner, null);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject m = list.get(i);
            lastId = Math.max(lastId, m.get("id").getAsLong());
            JsonObject c = byPeer.get(m.get("peer").getAsString());
            if (c == null) {
                c = new JsonObject();
                c.addProperty("peer", m.get("peer").getAsString());
                c.addProperty("type", "C2C");
                c.addProperty("unread", 0);
                byPeer.put(m.get("peer").getAsString(), c);
            }
            if (!m.get("read").getAsBoolean()) {
                c.addProperty("unread", c.get("unread").getAsInt() + 1);
            }
        }
        JsonArray conversations = new JsonArray();
        byPeer.values().forEach(conversations::add);
        JsonObject data = new JsonObject();
        data.add("conversations", conversations);
        data.addProperty("lastId", lastId);
        return data;
    }

    /** A message as the IM stand-in reads it, with the sender's nick name when the sender is a member. */
    private static JsonObject view(Store store, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("owner");
        JsonObject sender = Store.find(store.list("core", "members"), "userName", m.get("sender").getAsString());
        if (sender != null && sender.has("nickName")) {
            v.add("senderNick", sender.get("nickName"));
        }
        return v;
    }
}
