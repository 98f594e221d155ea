/*
 * Stand-in server (see StubServer): the review area's routes. A review is a content item of
 * ContentRoutes (kind "review": contentId = the dynamic, score, reviewAttachments), so likes, reports
 * and the dynamic's review list come from there. Follow-up questions are kept in the store section
 * "review": questions {id, contentId (the review), memberId, fileType, memo, attachment, createTime};
 * each new one is sent by IM (typeCode 60, 追问) to the review's author.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import static stubserver.routes.ContentRoutes.num;
import static stubserver.routes.ContentRoutes.str;

public final class ReviewRoutes {
    static final String AREA = "review";

    private ReviewRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(ContentRoutes.API + "v3/addDynamicReview.do", req -> addReview(s, req));
        r.on(ContentRoutes.API + "v3/findDynamicReview.do", req -> findReview(s, req));
        r.on(ContentRoutes.API + "v3/findReviewQuestionList.do", req -> findQuestions(s, req));
        r.on(ContentRoutes.API + "v3/addReviewQuestion.do", req -> addQuestion(s, req));
    }

    /** A review of a dynamic: score 0-100 and at least one item (text, voice, picture, video). */
    private static Object addReview(Store s, Req req) {
        JsonObject author = ContentRoutes.member(s, req.longParam("memberId", 0));
        JsonObject dynamic = ContentRoutes.item(s, req.longParam("contentId", 0));
        if (author == null) {
            return Reply.failure("请先登录");
        }
        if (dynamic == null || !"dynamic".equals(str(dynamic, "kind"))) {
            return Reply.failure("动态不存在或已删除");
        }
        float score;
        try {
            score = Float.parseFloat(req.param("score", ""));
        } catch (NumberFormatException e) {
            return Reply.failure("请评分后进行提交");
        }
        if (score < 0 || score > 100) {
            return Reply.failure("评分需在0-100之间");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : ContentRoutes.jsonArray(req.param("attaList", ""))) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", s.nextId());
            item.addProperty("fileType", num(in, "fileType"));
            if (num(in, "fileType") == 5) {
                item.addProperty("memo", str(in, "memo"));
            } else if (in.has("attachment") && in.get("attachment").isJsonObject()) {
                item.add("attachment", ContentRoutes.attachment(s, in.getAsJsonObject("attachment"), num(author, "id")));
            }
            items.add(item);
        }
        if (items.size() == 0) {
            return Reply.failure("请进行点评后提交");
        }
        JsonObject review = new JsonObject();
        review.addProperty("kind", "review");
        review.addProperty("memberId", num(author, "id"));
        review.addProperty("contentId", num(dynamic, "id"));
        review.addProperty("score", Math.round(score));
        review.add("reviewAttachments", items);
        ContentRoutes.addItem(s, review);
        if (num(dynamic, "memberId") != num(author, "id")) {
            // Its text item, else its first item.
            JsonObject shown = items.get(0).getAsJsonObject();
            for (JsonElement e : items) {
                if (num(e.getAsJsonObject(), "fileType") == 5) {
                    shown = e.getAsJsonObject();
                    break;
                }
            }
            ImRoutes.sendRemark(s, num(dynamic, "memberId"), 59, (int) num(review, "id"), name(author),
                    summary((int) num(shown, "fileType"), str(shown, "memo")), ContentRoutes.cover(dynamic));
        }
        return Reply.success(null);
    }

    private static Object findReview(Store s, Req req) {
        JsonObject review = review(s, req.longParam("id", 0));
        if (review == null) {
            return Reply.failure("点评不存在或已删除");
        }
        JsonObject root = new JsonObject();
        root.add("content", ContentRoutes.itemView(s, review, req.longParam("memberId", 0)));
        return Reply.success(root);
    }

    /** A review's follow-up questions, oldest first (new ones come at the end), by pageNum / count. */
    private static Object findQuestions(Store s, Req req) {
        long reviewId = req.longParam("contentId", 0);
        if (review(s, reviewId) == null) {
            return Reply.failure("点评不存在或已删除");
        }
        long viewer = req.longParam("memberId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list(AREA, "questions")) {
            if (num(e.getAsJsonObject(), "contentId") == reviewId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "createTime")).thenComparingLong(o -> num(o, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : ContentRoutes.page(list, req)) {
            JsonObject v = q.deepCopy();
            v.add("member", ContentRoutes.memberView(s, num(q, "memberId"), viewer));
            out.add(v);
        }
        return Reply.success(out);
    }

    private static Object addQuestion(Store s, Req req) {
        JsonObject asker = ContentRoutes.member(s, req.longParam("memberId", 0));
        JsonObject review = review(s, req.longParam("contentId", 0));
        int fileType = req.intParam("fileType", 0);
        String memo = req.param("memo", "").trim();
        if (asker == null) {
            return Reply.failure("请先登录");
        }
        if (review == null) {
            return Reply.failure("点评不存在或已删除");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", s.nextId());
        q.addProperty("contentId", num(review, "id"));
        q.addProperty("memberId", num(asker, "id"));
        q.addProperty("fileType", fileType);
        q.addProperty("memo", memo);
        q.addProperty("createTime", System.currentTimeMillis());
        if (fileType == 5) {
            if (memo.isEmpty()) {
                return Reply.failure("请输入追问内容");
            }
        } else if (fileType == 1 || fileType == 2 || fileType == 4) {
            JsonObject file = ContentRoutes.jsonObject(req.param("file", ""));
            if (file == null || str(file, "fileRemotePath") == null) {
                return Reply.failure("文件上传失败");
            }
            q.add("attachment", ContentRoutes.attachment(s, file, num(asker, "id")));
        } else {
            return Reply.failure("不支持的追问类型");
        }
        s.list(AREA, "questions").add(q);
        if (num(review, "memberId") != num(asker, "id")) {
            ImRoutes.sendRemark(s, num(review, "memberId"), 60, (int) num(review, "id"), name(asker),
                    summary(fileType, memo), ContentRoutes.cover(ContentRoutes.item(s, num(review, "contentId"))));
        }
        return Reply.success(null);
    }

    private static JsonObject review(Store s, long id) {
        JsonObject item = ContentRoutes.item(s, id);
        return item != null && "review".equals(str(item, "kind")) ? item : null;
    }

    /** How a review message names its sender. */
    private static String name(JsonObject member) {
        return str(member, "trueName") != null ? str(member, "trueName") : str(member, "nickName");
    }

    /** A review message's text: a text item's own words, else the kind of the file. */
    private static String summary(int fileType, String memo) {
        return fileType == 5 ? memo : fileType == 1 ? "[图片]" : fileType == 2 ? "[视频]" : "[语音]";
    }
}
