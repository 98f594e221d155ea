/*
 * Stand-in server (see StubServer): the dynamics area's own routes, over the content model of
 * ContentRoutes: delete a dynamic or review, report an item or a comment, a dynamic's review list,
 * a member's profile.
 * Reports are kept in the store section "dynamic": reports {kind: content|comment, id, memberId, time}.
 */
package stubserver.routes;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import static stubserver.routes.ContentRoutes.num;

public final class DynamicRoutes {
    private DynamicRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(ContentRoutes.API + "v3/removeDynamic.do", req -> removeDynamic(s, req));
        r.on(ContentRoutes.API + "v3/reportContent.do", req -> report(s, req, "content"));
        r.on(ContentRoutes.API + "v3/reportContentComment.do", req -> report(s, req, "comment"));
        r.on(ContentRoutes.API + "v3/findDynamicReviewList.do", req -> findDynamicReviewList(s, req));
        r.on(ContentRoutes.API + "v3/findMemberInfo.do", req -> findMemberInfo(s, req));
    }

    /** A dynamic or a review, by its author only. */
    private static Object removeDynamic(Store s, Req req) {
        JsonObject item = ContentRoutes.item(s, req.longParam("id", 0));
        if (item == null) {
            return Reply.failure("动态不存在或已删除");
        }
        if (num(item, "memberId") != req.longParam("memberId", 0)) {
            return Reply.failure("只能删除自己发布的内容");
        }
        ContentRoutes.removeItem(s, num(item, "id"));
        return Reply.json(answer("删除成功"));
    }

    private static Object report(Store s, Req req, String kind) {
        long id = req.longParam("id", 0);
        long memberId = req.longParam("memberId", 0);
        boolean known = "content".equals(kind) ? ContentRoutes.item(s, id) != null
                : Store.find(s.list(ContentRoutes.AREA, "comments"), "id", id) != null;
        if (ContentRoutes.member(s, memberId) == null) {
            return Reply.failure("请先登录");
        }
        if (!known) {
            return Reply.failure("举报的内容不存在或已删除");
        }
        JsonObject report = new JsonObject();
        report.addProperty("kind", kind);
        report.addProperty("id", id);
        report.addProperty("memberId", memberId);
        report.addProperty("time", System.currentTimeMillis());
        s.list("dynamic", "reports").add(report);
        return Reply.json(answer("举报成功,我们会尽快处理"));
    }

    private static Object findDynamicReviewList(Store s, Req req) {
        long viewer = req.longParam("memberId", 0);
        long dynamicId = req.longParam("contentId", 0);
        if (ContentRoutes.item(s, dynamicId) == null) {
            return Reply.failure("动态不存在或已删除");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject review : ContentRoutes.page(ContentRoutes.reviews(s, dynamicId), req)) {
            out.add(ContentRoutes.itemView(s, review, viewer));
        }
        return Reply.success(out);
    }

    /** A member's profile (SimpleMember) as the viewer (memberId) sees it. */
    private static Object findMemberInfo(Store s, Req req) {
        JsonObject view = profile(s, req.longParam("viewMemberId", 0), req.longParam("memberId", 0));
        return view == null ? Reply.failure("用户不存在") : Reply.success(view);
    }

    /** A member's profile (SimpleMember) as the viewer sees it, with whether the viewer collected them; null for an unknown id. */
    public static JsonObject profile(Store s, long id, long viewerId) {
        JsonObject view = ContentRoutes.memberView(s, id, viewerId);
        if (view == null) {
            return null;
        }
        JsonObject m = ContentRoutes.member(s, id);
        for (String k : new String[] {"mobile", "information", "background"}) {
            if (m.has(k)) {
                view.add(k, m.get(k));
            }
        }
        view.addProperty("collectionMark", MemberRoutes.collected(s, viewerId, id) ? "yes" : "no");
        return view;
    }

    /** Success with the given message (the screens toast it). */
    private static JsonObject answer(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("message", message);
        return o;
    }
}
