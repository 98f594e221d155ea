/*
 * Stand-in server (see StubServer): the mine area's routes: profile edits (main server and the
 * solicit server's copy), binding a mobile with an SMS code, and the member's collections.
 * Collections are the store's mine/collections {id, memberId, catId, postId, createTime}, written by
 * the material and works areas' collect routes; catId "20" pictures, "2" works, "63" courses, "book" books.
 * The solicit server's copy of a profile is kept in mine/solicitProfiles {user_id, nick_name, ...}.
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

public final class MineRoutes {
    private static final String API = "/mobile/interface/";
    /** Member fields modifyMemberBaseInfo.do may set. */
    private static final String[] PROFILE = {"headPic", "background", "nickName", "trueName", "moodDesc", "information"};
    private static final String[] SOLICIT_PROFILE = {"nick_name", "true_name", "desc_info", "phone", "head_portrait"};

    private MineRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(API + "v3/modifyMemberBaseInfo.do", req -> modifyMember(s, req));
        r.on(API + "v2/bindMobile.do", req -> bindMobile(s, req));
        r.on("paper.artapp.example", "/api/User_info/setUserInfo", req -> setSolicitProfile(s, req));
        r.on(API + "listMemberCollection.do", req -> {
            JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
            if (m == null) {
                return Reply.failure("请先登录");
            }
            String catId = req.param("catId", "");
            JsonArray posts = posts(s, catId);
            if (posts == null) {
                return Reply.failure("没有这个收藏分类");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : ContentRoutes.page(collections(s, num(m, "id"), catId), req)) {
                JsonObject post = Store.find(posts, "id", num(c, "postId"));
                if (post != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", num(c, "id"));
                    item.add("post", post.deepCopy());
                    out.add(item);
                }
            }
            return Reply.success(out);
        });
        r.on(API + "findCollectBookProducts.do", req -> {
            JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
            if (m == null) {
                return Reply.failure("请先登录");
            }
            JsonArray books = new JsonArray();
            for (JsonObject c : ContentRoutes.page(collections(s, num(m, "id"), "book"), req)) {
                JsonObject book = Store.find(s.list("work", "books"), "id", num(c, "postId"));
                if (book != null) {
                    books.add(book.deepCopy());
                }
            }
            JsonObject root = new JsonObject();
            root.add("collectGoods", books);
            return Reply.success(root);
        });
        r.on(API + "myCollectionNum.do", req -> {
            JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
            if (m == null) {
                return Reply.failure("请先登录");
            }
            long id = num(m, "id");
            JsonObject n = new JsonObject();
            n.addProperty("photo", collections(s, id, "20").size());
            n.addProperty("work", collections(s, id, "2").size());
            n.addProperty("syllabus", collections(s, id, "63").size());
            n.addProperty("goods", collections(s, id, "book").size());
            return Reply.success(n);
        });
    }

    /** Sets the profile fields sent (id = member id); an unknown member or nothing to set fails. */
    private static Object modifyMember(Store s, Req req) {
        JsonObject m = ContentRoutes.member(s, req.longParam("id", 0));
        if (m == null) {
            return Reply.failure("用户不存在");
        }
        boolean changed = false;
        for (String k : PROFILE) {
            String v = req.param(k);
            if (v != null) {
                if (("nickName".equals(k) || "trueName".equals(k)) && v.trim().isEmpty()) {
                    return Reply.failure("名字不能为空");
                }
                m.addProperty(k, v);
                if ("background".equals(k)) {
                    // The member answers carry the cover as thumbAttachment.
                    m.add("thumbAttachment", ContentRoutes.jsonObject(v));
                }
                changed = true;
            }
        }
        return changed ? CoreRoutes.ok("修改成功") : Reply.failure("没有要修改的内容");
    }

    /** The code is the last one sent to this mobile for "bindMobile"; a mobile of another member fails. */
    private static Object bindMobile(Store s, Req req) {
        JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
        String mobile = req.param("mobile", "");
        if (m == null) {
            return Reply.failure("用户不存在");
        }
        JsonObject owner = Store.find(s.list("core", "members"), "mobile", mobile);
        if (owner != null && owner != m) {
            return Reply.failure("该手机号已绑定其他账号");
        }
        if (!CoreRoutes.checkSmsCode(s, mobile, "bindMobile", req.param("code"))) {
            return Reply.failure("验证码错误");
        }
        m.addProperty("mobile", mobile);
        return CoreRoutes.ok("绑定成功");
    }

    /** The solicit server's copy of a member's profile, by its user id. */
    private static Object setSolicitProfile(Store s, Req req) {
        int userId = req.intParam("user_id", 0);
        if (Store.find(s.list("core", "members"), "solicitUserId", userId) == null) {
            return Reply.code(0, "用户不存在", null);
        }
        JsonArray profiles = s.list("mine", "solicitProfiles");
        JsonObject p = Store.find(profiles, "user_id", userId);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("user_id", userId);
            profiles.add(p);
        }
        for (String k : SOLICIT_PROFILE) {
            if (req.param(k) != null) {
                p.addProperty(k, req.param(k));
            }
        }
        return Reply.code(1, "成功", null);
    }

    /** The member's collections of one category, newest first. */
    private static List<JsonObject> collections(Store s, long memberId, String catId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("mine", "collections")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "memberId") == memberId && catId.equals(c.get("catId").getAsString())) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "createTime")).thenComparingLong(o -> num(o, "id")).reversed());
        return out;
    }

    private static JsonArray posts(Store s, String catId) {
        switch (catId) {
            case "20":
                return s.list("material", "pictures");
            case "2":
                return s.list("work", "works");
            case "63":
                return s.list("work", "courses");
            default:
                return null;
        }
    }
}
