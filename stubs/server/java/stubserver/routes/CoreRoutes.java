/*
 * Stand-in server (see StubServer): login, member id on the solicit server, SMS codes, register, the
 * client functions (platform tabs), OSS STS credentials and the OSS buckets (objects PUT are kept and
 * served back; seed images under /seed/ are drawn as one-colour PNGs).
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

public final class CoreRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] BUCKETS = {"zenmedor.oss-cn-hangzhou.aliyuncs.com",
            "soliciting-contributions.oss-cn-beijing.aliyuncs.com"};

    private CoreRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        JsonArray members = s.list("core", "members");

        r.on("/mobile/interface/v3/login.do", req -> {
            JsonObject m = Store.find(members, "userName", req.param("username"));
            if (m == null || !m.get("password").getAsString().equals(req.param("password"))) {
                return Reply.failure("用户名或密码错误");
            }
            JsonObject root = m.deepCopy();
            root.remove("password");
            JsonObject o = new JsonObject();
            o.addProperty("result", "success");
            o.addProperty("message", "登录成功");
            o.add("root", root);
            o.addProperty("signature", ImRoutes.signature(s, m.get("userName").getAsString()));
            return Reply.json(o);
        });

        // The member's user id on the solicit (paper) server.
        r.on("/api/user_info/PaintingUid", req -> {
            JsonObject m = Store.find(members, "id", req.longParam("member_id", -1));
            if (m == null) {
                return Reply.code(0, "用户不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("user_id", m.get("solicitUserId"));
            return Reply.code(1, "成功", data);
        });

        r.on("/mobile/interface/v3/sendSmsCode.do", req -> {
            String mobile = req.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return Reply.failure("手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes(s).put(mobile + "|" + req.param("type"), code);
            System.out.println("stub server: SMS code " + code + " for " + mobile + " (" + req.param("type") + ")");
            return ok("验证码已发送");
        });

        // RegisterActivity sends its code with type "register".
        r.on("/mobile/interface/v2/register.do", req -> {
            String mobile = req.param("mobile", "");
            if (!checkSmsCode(s, mobile, "register", req.param("code"))) {
                return Reply.failure("验证码错误");
            }
            if (Store.find(members, "mobile", mobile) != null || Store.find(members, "userName", mobile) != null) {
                return Reply.failure("该手机号已注册");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", s.nextId());
            m.addProperty("userName", mobile);
            m.addProperty("password", req.param("password"));
            m.addProperty("nickName", req.param("nickName"));
            m.addProperty("mobile", mobile);
            m.addProperty("solicitUserId", s.nextId());
            JsonObject level = new JsonObject();
            level.addProperty("levelId", 1);
            level.addProperty("expresTime", 0);
            level.addProperty("puaseTime", 0);
            m.add("memberLevel", level);
            members.add(m);
            return ok("注册成功");
        });

        r.on("/mobile/interface/v3/findClientFunctions.do", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.list("core", "clientFunctions")) {
                list.add(e.getAsJsonObject());
            }
            list.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
            return Reply.success(list);
        });

        r.on("/mobile/interface/v3/ossSts.do", req -> {
            JsonObject o = new JsonObject();
            String[] sts = sts(s);
            o.addProperty("accessKeyId", sts[0]);
            o.addProperty("accessKeySecret", sts[1]);
            o.addProperty("securityToken", sts[2]);
            o.addProperty("expiration", sts[3]);
            return Reply.json(o);
        });
        r.on("paper-api.example", "/api/login/stsVoucher", req -> {
            String[] sts = sts(s);
            JsonObject data = new JsonObject();
            data.addProperty("AccessKeyId", sts[0]);
            data.addProperty("AccessKeySecret", sts[1]);
            data.addProperty("SecurityToken", sts[2]);
            data.addProperty("Expiration", sts[3]);
            data.addProperty("StatusCode", 200);
            return Reply.code(1, "成功", data);
        });

        for (String bucket : BUCKETS) {
            r.onHost(bucket, req -> object(s, req));
        }
    }

    /** The main server's success shape with a message of its own. */
    static Reply ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("message", message);
        return Reply.json(o);
    }

    /** True when the code matches the last one sent to the mobile for this type; a used code is gone. */
    public static boolean checkSmsCode(Store store, String mobile, String type, String code) {
        if (!smsCodeMatches(store, mobile, type, code)) {
            return false;
        }
        smsCodes(store).remove(mobile + "|" + type);
        return true;
    }

    /** As checkSmsCode, but the code stays usable (a check before the step that uses it). */
    public static boolean smsCodeMatches(Store store, String mobile, String type, String code) {
        return code != null && code.equals(smsCodes(store).get(mobile + "|" + type));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> smsCodes(Store store) {
        return (Map<String, String>) store.state.computeIfAbsent("core.smsCodes", k -> new HashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> stsTokens(Store store) {
        return (Set<String>) store.state.computeIfAbsent("core.stsTokens", k -> new HashSet<String>());
    }

    /** New temporary credentials {key id, secret, token, expiration (ISO 8601, in one hour)}; the token is kept. */
    private static String[] sts(Store store) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String token = UUID.randomUUID().toString();
        stsTokens(store).add(token);
        return new String[]{"STS." + Long.toHexString(RANDOM.nextLong()), UUID.randomUUID().toString(), token,
                iso.format(new Date(System.currentTimeMillis() + 3600_000L))};
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object[]> objects(Store store) {
        return (Map<String, Object[]>) store.state.computeIfAbsent("core.objects", k -> new HashMap<String, Object[]>());
    }

    /** An OSS bucket: PUT keeps the bytes (with STS credentials issued here), GET/HEAD serve them. */
    private static Reply object(Store s, Req req) throws Exception {
        String path = URLDecoder.decode(req.path.replace("+", "%2B"), "UTF-8");
        if ("PUT".equals(req.method)) {
            // Only the x-oss-security-token header is checked here, and only against tokens that
            // sts() has issued. The Authorization signature, the access key id and the expiration
            // reported with the token are not checked, so a kept token is accepted for as long as
            // the store holds it. OSS, by contrast, verifies the request signature and rejects an
            // STS token once it has expired.
            if (!stsTokens(s).contains(req.header("x-oss-security-token"))) {
                return ossError(403, "InvalidAccessKeyId");
            }
            String type = req.header("Content-Type");
            objects(s).put(req.host + path, new Object[]{req.body, type == null ? "application/octet-stream" : type});
            String md5 = hex(MessageDigest.getInstance("MD5").digest(req.body));
            return Reply.status(200, "").header("ETag", "\"" + md5 + "\"")
                    .header("x-oss-request-id", Long.toHexString(s.nextId()));
        }
        // Image processing styles (key@150w_0e_1c) are served as the plain object.
        int at = path.indexOf('@');
        String key = at < 0 ? path : path.substring(0, at);
        Object[] o = objects(s).get(req.host + key);
        if (o != null) {
            return Reply.bytes((byte[]) o[0], (String) o[1]);
        }
        if (key.startsWith("/seed/")) {
            return Reply.bytes(png(96, 96, key.hashCode() & 0xFFFFFF), "image/png");
        }
        return ossError(404, "NoSuchKey");
    }

    private static Reply ossError(int status, String code) {
        // The Message element only repeats the error code, and every RequestId is the same fixed
        // value. OSS instead returns a readable message and a request id that is unique to each
        // request.
        return Reply.status(status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + code + "</Message><RequestId>stub</RequestId></Error>");
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02X", x));
        }
        return b.toString();
    }

    /** A one-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(head);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", head.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
