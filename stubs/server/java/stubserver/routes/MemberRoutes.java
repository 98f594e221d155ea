/*
 * Stand-in server (see StubServer): the member's own routes: the Mine tab summary, collecting a
 * member, password change and reset, the VIP product and its WeChat order, feedback, logout and
 * the app update (with the APK file).
 *
 * Store section "member":
 *   memberCollections: {memberId, teacherId, createTime}   suggestions: {id, memberId, suggestion, createTime}
 *   vipGoods: {id, name, price, ...}   payConfig: {appId, partnerId, key}   orders: {id, memberId, goodsId,
 *   goodsNum, payMode, price, prepayId, state: unpaid, createTime}   logouts: {memberId, time}
 *   appVersions: VersionInfo {id, code (version code), name, size, desc, value (APK URL), app}
 */
package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import static stubserver.routes.ContentRoutes.num;
import static stubserver.routes.ContentRoutes.str;

public final class MemberRoutes {
    private static final String API = "/mobile/interface/";
    private static final String AREA = "member";
    private static final String STUDIO = "www.studio-app.example";

    private MemberRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(API + "v3/indexPersonal.do", req -> {
            JsonObject view = DynamicRoutes.profile(s, req.longParam("memberId", 0), req.longParam("memberId", 0));
            if (view == null) {
                return Reply.failure("用户不存在");
            }
            JsonObject root = new JsonObject();
            root.add("member", view);
            return Reply.success(root);
        });
        r.on(API + "v3/collectMember.do", req -> collectMember(s, req, true));
        r.on(API + "v3/cancelCollectMember.do", req -> collectMember(s, req, false));
        r.on(API + "checkPassword.do", req -> {
            JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
            if (m == null) {
                return Reply.failure("用户不存在");
            }
            return str(m, "password").equals(req.param("password")) ? CoreRoutes.ok("密码正确") : Reply.failure("原密码错误");
        });
        r.on(STUDIO, API + "changePassword.do", req -> {
            JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
            String password = req.param("newpassword", "");
            if (m == null) {
                return Reply.failure("用户不存在");
            }
            if (!str(m, "password").equals(req.param("oldpassword"))) {
                return Reply.failure("原密码错误");
            }
            if (password.length() < 6) {
                return Reply.failure("请输入6位以上数字或字母密码");
            }
            m.addProperty("password", password);
            return CoreRoutes.ok("密码修改成功");
        });
        r.on(API + "v3/checkResetPassWordCode.do", req -> {
            String mobile = req.param("mobile", "");
            if (Store.find(s.list("core", "members"), "mobile", mobile) == null) {
                return Reply.failure("该手机号未注册");
            }
            return CoreRoutes.smsCodeMatches(s, mobile, "resetPassword", req.param("code"))
                    ? CoreRoutes.ok("验证成功") : Reply.failure("验证码错误");
        });
        r.on(API + "v3/resetPassword.do", req -> {
            String mobile = req.param("mobile", "");
            String password = req.param("password", "");
            JsonObject m = Store.find(s.list("core", "members"), "mobile", mobile);
            if (m == null) {
                return Reply.failure("该手机号未注册");
            }
            if (password.length() < 6) {
                return Reply.failure("请输入6位以上数字或字母密码");
            }
            if (!CoreRoutes.checkSmsCode(s, mobile, "resetPassword", req.param("code"))) {
                return Reply.failure("验证码错误");
            }
            m.addProperty("password", password);
            return CoreRoutes.ok("密码重置成功,请重新登录");
        });
        r.on(STUDIO, API + "findBookProduct.do", req -> {
            JsonObject good = Store.find(s.list(AREA, "vipGoods"), "id", req.intParam("goodId", 0));
            if (good == null) {
                return Reply.failure("商品不存在");
            }
            JsonObject root = new JsonObject();
            root.add("good", good.deepCopy());
            return Reply.success(root);
        });
        r.on(STUDIO, API + "fastPay.do", req -> fastPay(s, req));
        r.on(API + "dataAddSuggestion.do", req -> {
            String text = req.param("suggestion", "").trim();
            if (ContentRoutes.member(s, req.longParam("memberId", 0)) == null) {
                return Reply.failure("请先登录");
            }
            if (text.isEmpty()) {
                return Reply.failure("请填写反馈内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s.nextId());
            o.addProperty("memberId", req.longParam("memberId", 0));
            o.addProperty("suggestion", text);
            o.addProperty("createTime", System.currentTimeMillis());
            s.list(AREA, "suggestions").add(o);
            return CoreRoutes.ok("感谢您的反馈");
        });
        r.on(API + "logout.do", req -> {
            if (ContentRoutes.member(s, req.longParam("memberId", 0)) == null) {
                return Reply.failure("用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberId", req.longParam("memberId", 0));
            o.addProperty("time", System.currentTimeMillis());
            s.list(AREA, "logouts").add(o);
            return CoreRoutes.ok("已退出登录");
        });
        r.on(API + "dataCheckUpdateApp.do", req -> {
            JsonObject latest = null;
            for (JsonElement e : s.list(AREA, "appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (req.param("name", "").equals(str(v, "app")) && num(v, "code") > req.intParam("version", 0)
                        && (latest == null || num(v, "code") > num(latest, "code"))) {
                    latest = v;
                }
            }
            if (latest == null) {
                JsonObject o = new JsonObject();
                o.addProperty("result", "no");
                o.addProperty("message", "已是最新版本");
                return Reply.json(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", "yes");
            o.addProperty("message", "有新版本");
            o.add("root", latest);
            return Reply.json(o);
        });
        // The APK file of a version (its value URL).
        r.onPrefix("/apk/", req -> {
            for (JsonElement e : s.list(AREA, "appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "value").endsWith(req.host + req.path)) {
                    // The body is only a short UTF-8 text sent under the APK content type, not a
                    // ZIP-format Android package as a real download would be, so an installer
                    // cannot open it.
                    byte[] apk = ("zenmedor " + str(v, "name") + " " + str(v, "code")).getBytes(StandardCharsets.UTF_8);
                    return Reply.bytes(apk, "application/vnd.android.package-archive");
                }
            }
            return Reply.status(404, "no such file");
        });
    }

    /** Whether memberId has collected the member teacherId. */
    public static boolean collected(Store s, long memberId, long teacherId) {
        for (JsonElement e : s.list(AREA, "memberCollections")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "memberId") == memberId && num(c, "teacherId") == teacherId) {
                return true;
            }
        }
        return false;
    }

    private static Object collectMember(Store s, Req req, boolean on) {
        long memberId = req.longParam("memberId", 0);
        long teacherId = req.longParam("teacherId", 0);
        if (ContentRoutes.member(s, memberId) == null || ContentRoutes.member(s, teacherId) == null) {
            return Reply.failure("用户不存在");
        }
        if (memberId == teacherId) {
            return Reply.failure("不能收藏自己");
        }
        ContentRoutes.removeIf(s.list(AREA, "memberCollections"), c -> num(c, "memberId") == memberId && num(c, "teacherId") == teacherId);
        if (on) {
            JsonObject c = new JsonObject();
            c.addProperty("memberId", memberId);
            c.addProperty("teacherId", teacherId);
            c.addProperty("createTime", System.currentTimeMillis());
            s.list(AREA, "memberCollections").add(c);
        }
        return CoreRoutes.ok(on ? "收藏成功" : "已取消收藏");
    }

    /**
     * An unpaid WeChat order for the goods; root is the JSON text the app hands to the WeChat SDK
     * (appid, partnerid, prepayid, noncestr, timestamp, package, sign). Nothing here marks it paid.
     */
    private static Object fastPay(Store s, Req req) throws Exception {
        JsonObject m = ContentRoutes.member(s, req.longParam("memberId", 0));
        JsonObject good = Store.find(s.list(AREA, "vipGoods"), "id", req.intParam("goodsIds", 0));
        if (m == null) {
            return Reply.failure("请先登录");
        }
        if (good == null) {
            return Reply.failure("商品不存在");
        }
        if (req.intParam("payMode", 0) != 3) {
            return Reply.failure("不支持的支付方式");
        }
        int num = Math.max(1, req.intParam("goodsNums", 1));
        JsonObject config = s.section(AREA).getAsJsonObject("payConfig");
        // The prepay id is made up here from the clock and a store id; in WeChat Pay it is issued
        // by WeChat's unified order API, so WeChat's servers would not recognise this one.
        String prepayId = "wx" + Long.toHexString(System.currentTimeMillis()) + Long.toHexString(s.nextId());
        JsonObject order = new JsonObject();
        order.addProperty("id", s.nextId());
        order.addProperty("memberId", num(m, "id"));
        order.addProperty("goodsId", num(good, "id"));
        order.addProperty("goodsNum", num);
        order.addProperty("payMode", 3);
        order.addProperty("price", good.get("price").getAsDouble() * num);
        order.addProperty("prepayId", prepayId);
        order.addProperty("state", "unpaid");
        order.addProperty("createTime", System.currentTimeMillis());
        s.list(AREA, "orders").add(order);

        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", str(config, "appId"));
        pay.put("partnerid", str(config, "partnerId"));
        pay.put("prepayid", prepayId);
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        // WeChat's app pay signature: MD5 of the sorted key=value pairs and the merchant key, upper case.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : pay.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(str(config, "key"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        pay.put("sign", String.format("%032X", new BigInteger(1, md5)));
        return Reply.success(Reply.GSON.toJson(pay));
    }
}
