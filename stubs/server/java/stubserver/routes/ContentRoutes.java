/*
 * Stand-in server (see StubServer): the shared content model. One list of content items (dynamics,
 * person pictures, person videos, reviews of dynamics) in one id space, their comments and replies,
 * likes of items, comments and members, and pinned comments. Other areas' routes reuse the static
 * helpers below (item, addItem, removeItem, itemView, memberView...).
 *
 * Store section "content":
 *   items:        {id, kind: dynamic|picture|video|review, memberId, createTime, desc, title, canReview,
 *                  contentId (a review's dynamic), score (a review's), attachments[] (dynamic),
 *                  attachment + linkAttachment (picture / video), reviewAttachments[] (review), ...}
 *   comments:     {id, contentId, commentId (0 = top level, else the top-level comment it answers),
 *                  memberId (author), commentMemberId (member answered, 0 = none), content, top, createTime}
 *   contentLikes: {id, memberId}   commentLikes: {id, memberId}   memberLikes: {memberId, teacherId}
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

public final class ContentRoutes {
    static final String API = "/mobile/interface/";
    public static final String AREA = "content";

    private ContentRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(API + "v3/findDynamicList.do", req -> findDynamicList(s, req));
        r.on(API + "v3/findDynamic.do", req -> findContent(s, req, "dynamic"));
        r.on(API + "v3/findModuleContent.do", req -> findContent(s, req, null));
        r.on(API + "v3/addDynamic.do", req -> addDynamic(s, req));
        r.on(API + "v3/findPersonResourceList.do", req -> findPersonResourceList(s, req));
        r.on(API + "v3/addPersonResourcePictures.do", req -> addPersonPictures(s, req));
        r.on(API + "v3/addPersonResource.do", req -> addPersonVideo(s, req));
        r.on(API + "v3/findContentCommentList.do", req -> findCommentList(s, req));
        r.on(API + "v3/addContentComment.do", req -> addComment(s, req));
        r.on(API + "v3/removeContentComment.do", req -> removeComment(s, req));
        r.on(API + "v3/likeContent.do", req -> like(s, req, "contentLikes", true));
        r.on(API + "v3/cancelLikeContent.do", req -> like(s, req, "contentLikes", false));
        r.on(API + "v3/likeComment.do", req -> like(s, req, "commentLikes", true));
        r.on(API + "v3/cancelLikeComment.do", req -> like(s, req, "commentLikes", false));
        r.on(API + "v3/topContentComment.do", req -> topComment(s, req, 1));
        r.on(API + "v3/cancelTopContentComment.do", req -> topComment(s, req, 0));
        r.on(API + "v3/likeMember.do", req -> likeMember(s, req, true));
        r.on(API + "v3/cancelLikeMember.do", req -> likeMember(s, req, false));
    }

    // ---- routes ----

    private static Object findDynamicList(Store s, Req req) {
        long viewer = req.longParam("memberId", 0);
        long owner = req.longParam("viewMemberId", 0);
        List<JsonObject> list = items(s, o -> "dynamic".equals(str(o, "kind"))
                && (owner == 0 || num(o, "memberId") == owner));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(list, req)) {
            out.add(itemView(s, o, viewer));
        }
        return Reply.success(out);
    }

    /** FIND_DYNAMIC (kind dynamic) and FIND_MODULE_CONTENT (any item, with its first comments). */
    private static Object findContent(Store s, Req req, String kind) {
        long viewer = req.longParam("memberId", 0);
        JsonObject item = item(s, req.longParam("id", 0));
        if (item == null || (kind != null && !kind.equals(str(item, "kind")))) {
            return Reply.failure("内容不存在或已删除");
        }
        JsonObject root = new JsonObject();
        root.add("content", itemView(s, item, viewer));
        if (kind == null) {
            JsonArray comments = new JsonArray();
            for (JsonObject c : page(comments(s, num(item, "id"), 0), 1, 20)) {
                comments.add(commentView(s, c, viewer));
            }
            root.add("comments", comments);
        }
        return Reply.success(root);
    }

    private static Object addDynamic(Store s, Req req) {
        JsonObject author = member(s, req.longParam("memberId", 0));
        if (author == null) {
            return Reply.failure("请先登录");
        }
        JsonArray files = jsonArray(req.param("fileList"));
        String desc = req.param("desc", "");
        if (desc.trim().isEmpty() && files.size() == 0) {
            return Reply.failure("还没有填写任何需要发布的内容");
        }
        JsonObject item = new JsonObject();
        item.addProperty("kind", "dynamic");
        item.addProperty("memberId", num(author, "id"));
        item.addProperty("contentType", 3);
        item.addProperty("desc", desc);
        item.addProperty("canReview", req.intParam("canReview", 2));
        JsonArray attachments = new JsonArray();
        for (JsonElement e : files) {
            attachments.add(attachment(s, e.getAsJsonObject(), num(author, "id")));
        }
        item.add("attachments", attachments);
        addItem(s, item);
        return Reply.success(null);
    }

    private static Object findPersonResourceList(Store s, Req req) {
        long viewer = req.longParam("memberId", 0);
        long owner = req.longParam("viewMemberId", viewer);
        String kind = req.intParam("contentType", 1) == 2 ? "video" : "picture";
        List<JsonObject> list = items(s, o -> kind.equals(str(o, "kind")) && num(o, "memberId") == owner);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(list, req)) {
            out.add(itemView(s, o, viewer));
        }
        return Reply.success(out);
    }

    private static Object addPersonPictures(Store s, Req req) {
        JsonObject author = member(s, req.longParam("memberId", 0));
        JsonArray files = jsonArray(req.param("files"));
        if (author == null) {
            return Reply.failure("请先登录");
        }
        if (files.size() == 0) {
            return Reply.failure("请选择要发布的图片");
        }
        for (JsonElement e : files) {
            JsonObject item = new JsonObject();
            item.addProperty("kind", "picture");
            item.addProperty("memberId", num(author, "id"));
            item.addProperty("contentType", 1);
            item.add("attachment", attachment(s, e.getAsJsonObject(), num(author, "id")));
            addItem(s, item);
        }
        return Reply.success(null);
    }

    private static Object addPersonVideo(Store s, Req req) {
        JsonObject author = member(s, req.longParam("memberId", 0));
        JsonObject file = jsonObject(req.param("file"));
        if (author == null) {
            return Reply.failure("请先登录");
        }
        if (file == null || str(file, "fileRemotePath") == null) {
            return Reply.failure("请选择要发布的视频");
        }
        JsonObject item = new JsonObject();
        item.addProperty("kind", "video");
        item.addProperty("memberId", num(author, "id"));
        item.addProperty("contentType", 2);
        item.addProperty("title", str(file, "fileName"));
        item.add("linkAttachment", attachment(s, file, num(author, "id")));
        JsonObject thumb = jsonObject(req.param("thumb"));
        item.add("attachment", thumb == null ? JsonNull.INSTANCE : attachment(s, thumb, num(author, "id")));
        addItem(s, item);
        return Reply.success(null);
    }

    private static Object findCommentList(Store s, Req req) {
        long viewer = req.longParam("memberId", 0);
        long contentId = req.longParam("contentId", 0);
        if (item(s, contentId) == null) {
            return Reply.failure("内容不存在或已删除");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(comments(s, contentId, req.longParam("commentId", 0)), req)) {
            out.add(commentView(s, c, viewer));
        }
        return Reply.success(out);
    }

    private static Object addComment(Store s, Req req) {
        JsonObject author = member(s, req.longParam("memberId", 0));
        JsonObject content = item(s, req.longParam("contentId", 0));
        long parentId = req.longParam("commentId", 0);
        JsonObject parent = parentId == 0 ? null : Store.find(s.list(AREA, "comments"), "id", parentId);
        String text = req.param("content", "").trim();
        if (author == null) {
            return Reply.failure("请先登录");
        }
        if (content == null) {
            return Reply.failure("内容不存在或已删除");
        }
        if (parentId != 0 && (parent == null || num(parent, "contentId") != num(content, "id"))) {
            return Reply.failure("评论不存在或已删除");
        }
        if (text.isEmpty()) {
            return Reply.failure("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId());
        c.addProperty("contentId", num(content, "id"));
        // A reply to a reply stays under the top-level comment.
        c.addProperty("commentId", parent == null ? 0 : (num(parent, "commentId") != 0 ? num(parent, "commentId") : num(parent, "id")));
        c.addProperty("memberId", num(author, "id"));
        c.addProperty("commentMemberId", member(s, req.longParam("commentMemberId", 0)) == null ? 0 : req.longParam("commentMemberId", 0));
        c.addProperty("content", text);
        c.addProperty("top", 0);
        c.addProperty("createTime", System.currentTimeMillis());
        s.list(AREA, "comments").add(c);
        return Reply.success(null);
    }

    private static Object removeComment(Store s, Req req) {
        JsonArray all = s.list(AREA, "comments");
        JsonObject c = Store.find(all, "id", req.longParam("id", 0));
        if (c == null) {
            return Reply.failure("评论不存在或已删除");
        }
        if (num(c, "memberId") != req.longParam("memberId", 0)) {
            return Reply.failure("只能删除自己的评论");
        }
        long id = num(c, "id");
        removeIf(all, o -> num(o, "id") == id || num(o, "commentId") == id);
        removeIf(s.list(AREA, "commentLikes"), o -> Store.find(all, "id", num(o, "id")) == null);
        return Reply.success(null);
    }

    /** Like or unlike an item (contentLikes) or a comment (commentLikes): {id, memberId}. */
    private static Object like(Store s, Req req, String likes, boolean on) {
        long id = req.longParam("id", 0);
        long memberId = req.longParam("memberId", 0);
        JsonArray target = "contentLikes".equals(likes) ? s.list(AREA, "items") : s.list(AREA, "comments");
        if (member(s, memberId) == null) {
            return Reply.failure("请先登录");
        }
        if (Store.find(target, "id", id) == null) {
            return Reply.failure("内容不存在或已删除");
        }
        JsonArray list = s.list(AREA, likes);
        removeIf(list, o -> num(o, "id") == id && num(o, "memberId") == memberId);
        if (on) {
            JsonObject l = new JsonObject();
            l.addProperty("id", id);
            l.addProperty("memberId", memberId);
            list.add(l);
        }
        return Reply.success(null);
    }

    /** Only the author of the item a comment belongs to may pin or unpin it. */
    private static Object topComment(Store s, Req req, int top) {
        JsonObject c = Store.find(s.list(AREA, "comments"), "id", req.longParam("id", 0));
        if (c == null) {
            return Reply.failure("评论不存在或已删除");
        }
        JsonObject content = item(s, num(c, "contentId"));
        if (content == null || num(content, "memberId") != req.longParam("memberId", 0)) {
            return Reply.failure("只有作者可以置顶评论");
        }
        c.addProperty("top", top);
        return Reply.success(null);
    }

    /** memberId likes the member teacherId. */
    private static Object likeMember(Store s, Req req, boolean on) {
        long memberId = req.longParam("memberId", 0);
        long teacherId = req.longParam("teacherId", 0);
        if (member(s, memberId) == null || member(s, teacherId) == null) {
            return Reply.failure("用户不存在");
        }
        JsonArray list = s.list(AREA, "memberLikes");
        removeIf(list, o -> num(o, "memberId") == memberId && num(o, "teacherId") == teacherId);
        if (on) {
            JsonObject l = new JsonObject();
            l.addProperty("memberId", memberId);
            l.addProperty("teacherId", teacherId);
            list.add(l);
        }
        return Reply.success(null);
    }

    // ---- the model, for other areas' routes ----

    public static JsonObject item(Store s, long id) {
        return id == 0 ? null : Store.find(s.list(AREA, "items"), "id", id);
    }

    /** Stores a new item (kind, memberId and its own fields set by the caller); gives id and createTime. */
    public static JsonObject addItem(Store s, JsonObject item) {
        item.addProperty("id", s.nextId());
        item.addProperty("createTime", System.currentTimeMillis());
        s.list(AREA, "items").add(item);
        return item;
    }

    /** Removes an item with its comments and likes, and a dynamic's reviews with theirs. */
    public static void removeItem(Store s, long id) {
        for (JsonObject review : items(s, o -> "review".equals(str(o, "kind")) && num(o, "contentId") == id)) {
            removeItem(s, num(review, "id"));
        }
        removeIf(s.list(AREA, "items"), o -> num(o, "id") == id);
        removeIf(s.list(AREA, "contentLikes"), o -> num(o, "id") == id);
        JsonArray comments = s.list(AREA, "comments");
        removeIf(comments, o -> num(o, "contentId") == id);
        removeIf(s.list(AREA, "commentLikes"), o -> Store.find(comments, "id", num(o, "id")) == null);
    }

    /** Items that match, newest first. */
    public static List<JsonObject> items(Store s, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(AREA, "items")) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "createTime")).thenComparingLong(o -> num(o, "id")).reversed());
        return out;
    }

    /** A dynamic's reviews, newest first. */
    public static List<JsonObject> reviews(Store s, long dynamicId) {
        return items(s, o -> "review".equals(str(o, "kind")) && num(o, "contentId") == dynamicId);
    }

    /**
     * An item as the app reads it (DynamicBean, DynamicReview, DetailsDataBean / VideoDetailsEntity,
     * ReviewDetail): the stored fields plus author, counts and the viewer's likeMark; a dynamic also
     * gets its reviews and their mean score.
     */
    public static JsonObject itemView(Store s, JsonObject item, long viewerId) {
        JsonObject v = item.deepCopy();
        long id = num(item, "id");
        v.add("member", memberView(s, num(item, "memberId"), viewerId));
        v.addProperty("likeNumber", count(s.list(AREA, "contentLikes"), o -> num(o, "id") == id));
        v.addProperty("likeMark", mark(s.list(AREA, "contentLikes"), o -> num(o, "id") == id && num(o, "memberId") == viewerId));
        v.addProperty("commentNumber", count(s.list(AREA, "comments"), o -> num(o, "contentId") == id));
        if ("dynamic".equals(str(item, "kind"))) {
            JsonArray reviewList = new JsonArray();
            long sum = 0;
            List<JsonObject> reviews = reviews(s, id);
            for (JsonObject r : reviews) {
                reviewList.add(itemView(s, r, viewerId));
                sum += num(r, "score");
            }
            v.add("reviewList", reviewList);
            v.addProperty("score", reviews.isEmpty() ? 0 : Math.round((double) sum / reviews.size()));
        }
        return v;
    }

    /**
     * A member as the app reads it (SimpleMember, Member, ReviewDetail.MemberBean): public fields
     * plus how many members like them and whether the viewer does. Null for an unknown id.
     */
    public static JsonObject memberView(Store s, long memberId, long viewerId) {
        JsonObject m = member(s, memberId);
        if (m == null) {
            return null;
        }
        JsonObject v = new JsonObject();
        for (String k : new String[] {"id", "userName", "nickName", "trueName", "headPic", "moodDesc", "thumbAttachment", "role"}) {
            if (m.has(k)) {
                v.add(k, m.get(k).deepCopy());
            }
        }
        if (m.has("role") && m.get("role").isJsonObject()) {
            v.addProperty("roleId", num(m.getAsJsonObject("role"), "id"));
            v.addProperty("roleName", str(m.getAsJsonObject("role"), "roleName"));
        }
        JsonArray likes = s.list(AREA, "memberLikes");
        v.addProperty("likeNumber", count(likes, o -> num(o, "teacherId") == memberId));
        v.addProperty("likeMark", mark(likes, o -> num(o, "teacherId") == memberId && num(o, "memberId") == viewerId));
        return v;
    }

    /** Comments of an item: top level (parentId 0), pinned first; or the replies under one comment; newest first. */
    public static List<JsonObject> comments(Store s, long contentId, long parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(AREA, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "contentId") == contentId && num(c, "commentId") == parentId) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "top")).thenComparingLong(o -> num(o, "createTime"))
                .thenComparingLong(o -> num(o, "id")).reversed());
        return out;
    }

    /** A comment as the app reads it (DynamicComment). */
    public static JsonObject commentView(Store s, JsonObject c, long viewerId) {
        JsonObject v = c.deepCopy();
        long id = num(c, "id");
        v.add("member", memberView(s, num(c, "memberId"), viewerId));
        v.add("commentMember", memberView(s, num(c, "commentMemberId"), viewerId));
        v.addProperty("commentNumber", count(s.list(AREA, "comments"), o -> num(o, "commentId") == id));
        v.addProperty("likeNumber", count(s.list(AREA, "commentLikes"), o -> num(o, "id") == id));
        v.addProperty("likeMark", mark(s.list(AREA, "commentLikes"), o -> num(o, "id") == id && num(o, "memberId") == viewerId));
        return v;
    }

    /** One page of a list by the request's pageNum / count (20 when absent). */
    public static <T> List<T> page(List<T> list, Req req) {
        return page(list, req.intParam("pageNum", 1), req.intParam("count", 20));
    }

    public static <T> List<T> page(List<T> list, int pageNum, int count) {
        int from = Math.max(0, (pageNum - 1) * count);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    public static JsonObject member(Store s, long id) {
        return id == 0 ? null : Store.find(s.list("core", "members"), "id", id);
    }

    // ---- small helpers ----

    /** A stored attachment from an uploaded file's description (ReleaseImage, ReleaseVideo...). */
    static JsonObject attachment(Store s, JsonObject file, long memberId) {
        JsonObject a = new JsonObject();
        a.addProperty("id", s.nextId());
        a.addProperty("memberId", memberId);
        for (String k : new String[] {"fileType", "fileName", "fileRemotePath", "fileExt", "fileSize", "imageWidth",
                "imageHeight", "isLandscape", "duration"}) {
            if (file.has(k)) {
                a.add(k, file.get(k));
            }
        }
        a.addProperty("uploadTime", System.currentTimeMillis());
        return a;
    }

    /** The first picture of a dynamic (the work under review), or null. */
    static String cover(JsonObject dynamic) {
        if (dynamic != null && dynamic.has("attachments")) {
            for (JsonElement e : dynamic.getAsJsonArray("attachments")) {
                if (num(e.getAsJsonObject(), "fileType") == 1) {
                    return str(e.getAsJsonObject(), "fileRemotePath");
                }
            }
        }
        return null;
    }

    public static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int count(JsonArray list, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonElement e : list) {
            if (p.test(e.getAsJsonObject())) {
                n++;
            }
        }
        return n;
    }

    private static String mark(JsonArray list, Predicate<JsonObject> p) {
        return count(list, p) > 0 ? "yes" : "no";
    }

    static void removeIf(JsonArray list, Predicate<JsonObject> p) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (p.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
    }

    static JsonArray jsonArray(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static JsonObject jsonObject(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
