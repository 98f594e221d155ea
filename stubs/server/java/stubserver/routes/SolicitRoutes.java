/* Stand-in server (see StubServer): the routes of one area of the app. */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

/**
 * The solicit (calls for works) server and the author schedule server: types, author sets and
 * their works, likes, reports, publishing, and each author's schedules, price and call records.
 * Data in the seed's "solicit" section; authors who are app members come from core/members
 * (by solicitUserId) with what they set on the solicit server (mine/solicitProfiles).
 * Liked state: is_priase 1 liked, 2 not liked.
 */
public final class SolicitRoutes {
    private static final String AREA = "solicit";
    private static final String API = "/api/";
    private static final String BUCKET = "soliciting-contributions.oss-cn-beijing.aliyuncs.com";
    private static final String MEDIA = "http://solicit-media.example/";
    private static final int MAX_WORKS = 10;

    private SolicitRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(API + "manuscript_type/index", req -> Reply.code(1, "成功", list(s, "types")));
        // Also asked on api.server.example by the preview (load more, like) and the report screen.
        r.on(API + "manuscript_product/index", req -> Reply.code(1, "成功", page(works(s, req.intParam("user_id", 0),
                w -> req.intParam("type_id", 0) <= 0 || typeOf(s, w) == req.intParam("type_id", 0)), req)));
        r.on(API + "manuscript_collection/index", req -> Reply.code(1, "成功", page(sets(s, req.intParam("user_id", 0),
                c -> req.intParam("type_id", 0) <= 0 || c.get("type_id").getAsInt() == req.intParam("type_id", 0)), req)));
        r.on(API + "manuscript_collection/details", req -> details(s, req));
        r.on(API + "manuscript_priase_share/operation", req -> like(s, req));
        r.on(API + "manuscript_report/add", req -> report(s, req));
        r.on(API + "manuscript_collection/added", req -> Reply.code(1, "成功", sets(s, req.intParam("user_id", 0),
                c -> c.get("user_id").getAsInt() == req.intParam("user_id", 0))));
        r.on(API + "manuscript_product/addindex", req -> {
            JsonObject set = userSet(s, req.intParam("user_id", 0), req.intParam("type_id", 0));
            return Reply.code(1, "成功", set == null ? new ArrayList<>()
                    : works(s, req.intParam("user_id", 0), w -> w.get("collection_id").getAsInt() == set.get("collection_id").getAsInt()));
        });
        r.on(API + "manuscript_product/del", req -> deleteWork(s, req));
        r.on(API + "manuscript_collection/add", req -> publish(s, req));
        // The public address of uploaded works serves the objects of the upload bucket.
        r.onHost("solicit-media.example", req -> {
            Object[] o = objects(s).get(BUCKET + req.path);
            return o == null ? Reply.status(404, "NoSuchKey") : Reply.bytes((byte[]) o[0], (String) o[1]);
        });

        r.on(API + "author_schedule/index", req -> schedules(s, req));
        r.on(API + "author_schedule/add", req -> addSchedule(s, req));
        r.on(API + "author_schedule/del", req -> {
            JsonObject o = Store.find(list(s, "schedules"), "schedule_id", req.intParam("schedule_id", 0));
            if (o == null) {
                return Reply.code(0, "档期不存在", null);
            }
            list(s, "schedules").remove(o);
            return Reply.code(1, "删除成功", null);
        });
        r.on(API + "author_schedule/call", req -> {
            if (author(s, req.intParam("user_id", 0)) == null || author(s, req.intParam("see_user_id", 0)) == null) {
                return Reply.code(0, "用户不存在", null);
            }
            JsonObject call = new JsonObject();
            call.addProperty("user_id", req.intParam("user_id", 0));
            call.addProperty("see_user_id", req.intParam("see_user_id", 0));
            call.addProperty("collection_id", req.intParam("collection_id", 0));
            call.addProperty("time", System.currentTimeMillis());
            list(s, "calls").add(call);
            return Reply.code(1, "成功", null);
        });
        r.on(API + "class_author_price/set", req -> {
            int userId = req.intParam("user_id", 0);
            String price = req.param("price", "").trim();
            if (author(s, userId) == null) {
                return Reply.code(0, "用户不存在", null);
            }
            if (!price.matches("\\d+(\\.\\d{1,2})?")) {
                return Reply.code(0, "请输入正确的金额", null);
            }
            JsonObject o = Store.find(list(s, "prices"), "user_id", userId);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("user_id", userId);
                list(s, "prices").add(o);
            }
            o.addProperty("price", price);
            return Reply.code(1, "设置成功", null);
        });
    }

    private static JsonArray list(Store s, String name) {
        return s.list(AREA, name);
    }

    private static List<JsonObject> filter(JsonArray list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Page page_number (from 1) of limit rows. */
    private static List<JsonObject> page(List<JsonObject> rows, Req req) {
        int limit = Math.max(1, req.intParam("limit", 20));
        int from = Math.max(0, (req.intParam("page_number", 1) - 1) * limit);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    /** A solicit user: a seeded author, or an app member by solicitUserId. */
    private static JsonObject author(Store s, int userId) {
        if (userId <= 0) {
            return null;
        }
        JsonObject a = Store.find(list(s, "authors"), "user_id", userId);
        if (a != null) {
            return a;
        }
        JsonObject m = Store.find(s.list("core", "members"), "solicitUserId", userId);
        if (m == null) {
            return null;
        }
        a = new JsonObject();
        a.addProperty("user_id", userId);
        a.add("true_name", m.get("trueName"));
        a.add("nick_name", m.get("nickName"));
        a.add("head_portrait", m.get("headPic"));
        a.add("phone", m.get("mobile"));
        // What the member set on the solicit server from the profile screens (MineRoutes keeps it).
        JsonObject profile = Store.find(s.list("mine", "solicitProfiles"), "user_id", userId);
        if (profile != null) {
            for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getKey().equals("user_id")) a.add(e.getKey(), e.getValue());
            }
        }
        return a;
    }

    private static void copyAuthor(Store s, int userId, JsonObject to) {
        JsonObject a = author(s, userId);
        for (String k : new String[]{"true_name", "nick_name", "head_portrait"}) {
            to.add(k, a == null ? null : a.get(k));
        }
    }

    private static boolean liked(Store s, int userId, int type, int id) {
        for (JsonObject p : filter(list(s, "praises"), p -> p.get("user_id").getAsInt() == userId)) {
            if (p.get("type").getAsInt() == type && p.get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private static int typeOf(Store s, JsonObject work) {
        return Store.find(list(s, "sets"), "collection_id", work.get("collection_id").getAsInt()).get("type_id").getAsInt();
    }

    /** Works as the app reads them, newest first, with the viewer's liked state. */
    private static List<JsonObject> works(Store s, int viewer, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : filter(list(s, "works"), keep)) {
            JsonObject set = Store.find(list(s, "sets"), "collection_id", w.get("collection_id").getAsInt());
            JsonObject o = w.deepCopy();
            o.add("user_id", set.get("user_id"));
            o.add("type_id", set.get("type_id"));
            o.addProperty("is_priase", liked(s, viewer, 2, w.get("product_id").getAsInt()) ? 1 : 2);
            copyAuthor(s, set.get("user_id").getAsInt(), o);
            out.add(o);
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("product_id").getAsInt()).reversed());
        return out;
    }

    /** Sets with at least one work, by likes (the ranking), each with its works and rank in its type. */
    private static List<JsonObject> sets(Store s, int viewer, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : filter(list(s, "sets"), keep)) {
            JsonObject o = set(s, c, viewer);
            if (o.getAsJsonArray("manuscript_product").size() > 0) out.add(o);
        }
        out.sort(RANKING);
        return out;
    }

    private static final Comparator<JsonObject> RANKING = Comparator
            .comparingInt((JsonObject o) -> -o.get("collection_praise_no").getAsInt())
            .thenComparingInt(o -> o.get("collection_id").getAsInt());

    private static JsonObject set(Store s, JsonObject c, int viewer) {
        JsonObject o = c.deepCopy();
        int id = c.get("collection_id").getAsInt();
        JsonObject type = Store.find(list(s, "types"), "type_id", c.get("type_id").getAsInt());
        o.add("type_name", type.get("type_name"));
        List<JsonObject> same = filter(list(s, "sets"), x -> x.get("type_id").getAsInt() == c.get("type_id").getAsInt());
        same.sort(RANKING);
        o.addProperty("collection_rank_no", String.valueOf(same.indexOf(c) + 1));
        o.addProperty("is_priase", liked(s, viewer, 1, id) ? 1 : 2);
        copyAuthor(s, c.get("user_id").getAsInt(), o);
        JsonObject a = author(s, c.get("user_id").getAsInt());
        if (a != null && a.has("desc_info")) o.add("desc_info", a.get("desc_info"));
        JsonArray products = new JsonArray();
        for (JsonObject w : works(s, viewer, w -> w.get("collection_id").getAsInt() == id)) products.add(w);
        o.add("manuscript_product", products);
        o.addProperty("product_no", products.size());
        return o;
    }

    private static JsonObject userSet(Store s, int userId, int typeId) {
        for (JsonObject c : filter(list(s, "sets"), c -> c.get("user_id").getAsInt() == userId)) {
            if (c.get("type_id").getAsInt() == typeId) return c;
        }
        return null;
    }

    private static Reply details(Store s, Req req) {
        JsonObject c = Store.find(list(s, "sets"), "collection_id", req.intParam("collection_id", 0));
        if (c == null) {
            return Reply.code(0, "作品集不存在", null);
        }
        return Reply.code(1, "成功", set(s, c, req.intParam("user_id", 0)));
    }

    /** is_priase_share 1 likes, 3 takes the like back; type 1 an author set, 2 a work. */
    private static Reply like(Store s, Req req) {
        int userId = req.intParam("user_id", 0);
        int type = req.intParam("type", 0);
        int id = req.intParam("collection_product_id", 0);
        int op = req.intParam("is_priase_share", 0);
        if (author(s, userId) == null) {
            return Reply.code(0, "请先登录", null);
        }
        JsonObject target = type == 1 ? Store.find(list(s, "sets"), "collection_id", id)
                : type == 2 ? Store.find(list(s, "works"), "product_id", id) : null;
        if (target == null) {
            return Reply.code(0, "作品不存在", null);
        }
        String count = type == 1 ? "collection_praise_no" : "praise_no";
        boolean liked = liked(s, userId, type, id);
        if (op == 1 && !liked) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", userId);
            p.addProperty("type", type);
            p.addProperty("id", id);
            list(s, "praises").add(p);
            target.addProperty(count, target.get(count).getAsInt() + 1);
            return Reply.code(1, "点赞成功", null);
        }
        if (op == 3 && liked) {
            list(s, "praises").remove(filter(list(s, "praises"), p -> p.get("user_id").getAsInt() == userId
                    && p.get("type").getAsInt() == type && p.get("id").getAsInt() == id).get(0));
            target.addProperty(count, target.get(count).getAsInt() - 1);
            return Reply.code(1, "已取消点赞", null);
        }
        return Reply.code(0, op == 1 ? "已经点过赞了" : op == 3 ? "还没有点赞" : "参数错误", null);
    }

    private static Reply report(Store s, Req req) {
        int type = req.intParam("type", 0);
        int id = req.intParam("collection_product_id", 0);
        int state = req.intParam("state", 0);
        if (author(s, req.intParam("user_id", 0)) == null) {
            return Reply.code(0, "请先登录", null);
        }
        if ((type == 1 ? Store.find(list(s, "sets"), "collection_id", id)
                : type == 2 ? Store.find(list(s, "works"), "product_id", id) : null) == null) {
            return Reply.code(0, "举报对象不存在", null);
        }
        if (state < 1 || state > 3) {
            return Reply.code(0, "请选择举报类型", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("report_id", s.nextId());
        for (String k : new String[]{"collection_product_id", "type", "user_id", "report_user_id", "state"}) {
            o.addProperty(k, req.intParam(k, 0));
        }
        o.addProperty("report_content", req.param("report_content", ""));
        list(s, "reports").add(o);
        return Reply.code(1, "举报成功", null);
    }

    private static Reply deleteWork(Store s, Req req) {
        int id = req.intParam("product_id", 0);
        JsonObject w = Store.find(list(s, "works"), "product_id", id);
        if (w == null) {
            return Reply.code(0, "作品不存在", null);
        }
        list(s, "works").remove(w);
        for (JsonObject p : filter(list(s, "praises"), p -> p.get("type").getAsInt() == 2 && p.get("id").getAsInt() == id)) {
            list(s, "praises").remove(p);
        }
        return Reply.code(1, "删除成功", null);
    }

    /** Adds the uploaded works (data: [{product_url, heigh, width}]) to the user's set of the type. */
    private static Reply publish(Store s, Req req) {
        int userId = req.intParam("user_id", 0);
        int typeId = req.intParam("type_id", 0);
        if (author(s, userId) == null) {
            return Reply.code(0, "用户不存在", null);
        }
        if (Store.find(list(s, "types"), "type_id", typeId) == null) {
            return Reply.code(0, "征稿分类不存在", null);
        }
        JsonArray data;
        try {
            data = new JsonParser().parse(req.param("data", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.code(0, "作品数据有误", null);
        }
        if (data.size() == 0) {
            return Reply.code(0, "请选择作品", null);
        }
        for (JsonElement e : data) {
            JsonObject w = e.getAsJsonObject();
            String url = w.has("product_url") ? w.get("product_url").getAsString() : "";
            if (!url.startsWith(MEDIA) || !objects(s).containsKey(BUCKET + "/" + url.substring(MEDIA.length()))) {
                return Reply.code(0, "作品图片未上传", null);
            }
        }
        JsonObject set = userSet(s, userId, typeId);
        int has = set == null ? 0 : works(s, 0, w -> w.get("collection_id").getAsInt() == set.get("collection_id").getAsInt()).size();
        if (has + data.size() > MAX_WORKS) {
            return Reply.code(0, "每个分类最多投稿" + MAX_WORKS + "幅作品", null);
        }
        JsonObject c = set;
        if (c == null) {
            c = new JsonObject();
            c.addProperty("collection_id", s.nextId());
            c.addProperty("user_id", userId);
            c.addProperty("type_id", typeId);
            c.addProperty("desc_info", "");
            c.addProperty("collection_praise_no", 0);
            c.addProperty("collection_share_no", 0);
            list(s, "sets").add(c);
        }
        for (JsonElement e : data) {
            JsonObject in = e.getAsJsonObject();
            JsonObject w = new JsonObject();
            long id = s.nextId();
            w.addProperty("product_id", id);
            w.add("collection_id", c.get("collection_id"));
            w.add("product_url", in.get("product_url"));
            w.addProperty("width", in.has("width") ? in.get("width").getAsInt() : 0);
            w.addProperty("heigh", in.has("heigh") ? in.get("heigh").getAsInt() : 0);
            w.addProperty("praise_no", 0);
            w.addProperty("share_no", 0);
            w.addProperty("view_no", 0);
            w.addProperty("serial_no", String.format("%02d%06d", typeId, id));
            list(s, "works").add(w);
        }
        return Reply.code(1, "发布成功", null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object[]> objects(Store s) {
        return (Map<String, Object[]>) s.state.computeIfAbsent("core.objects", k -> new HashMap<String, Object[]>());
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The author's phone and day price, the days with a schedule and the schedules in [start_time, end_time]. */
    private static Reply schedules(Store s, Req req) {
        int userId = req.intParam("user_id", 0);
        JsonObject a = author(s, userId);
        LocalDate from = date(req.param("start_time", ""));
        LocalDate to = date(req.param("end_time", ""));
        if (a == null) {
            return Reply.code(0, "用户不存在", null);
        }
        if (from == null || to == null) {
            return Reply.code(0, "日期格式不正确", null);
        }
        List<JsonObject> rows = filter(list(s, "schedules"), o -> o.get("user_id").getAsInt() == userId
                && !date(o.get("start_time").getAsString()).isAfter(to) && !date(o.get("end_time").getAsString()).isBefore(from));
        rows.sort(Comparator.comparing(o -> o.get("start_time").getAsString()));
        List<String> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (JsonObject o : rows) {
                if (!d.isBefore(date(o.get("start_time").getAsString())) && !d.isAfter(date(o.get("end_time").getAsString()))) {
                    days.add(d.toString());
                    break;
                }
            }
        }
        JsonObject price = Store.find(list(s, "prices"), "user_id", userId);
        JsonObject data = new JsonObject();
        data.add("phone", a.get("phone"));
        data.add("price", price == null ? null : price.get("price"));
        data.add("days", Reply.GSON.toJsonTree(days));
        data.add("list_data", Reply.GSON.toJsonTree(rows));
        return Reply.code(1, "成功", data);
    }

    private static Reply addSchedule(Store s, Req req) {
        int userId = req.intParam("user_id", 0);
        LocalDate from = date(req.param("start_time", ""));
        LocalDate to = date(req.param("end_time", ""));
        if (author(s, userId) == null) {
            return Reply.code(0, "用户不存在", null);
        }
        if (from == null || to == null || to.isBefore(from)) {
            return Reply.code(0, "请选择正确的开始和结束日期", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("schedule_id", s.nextId());
        o.addProperty("user_id", userId);
        o.addProperty("start_time", from.toString());
        o.addProperty("end_time", to.toString());
        o.addProperty("interval_day", ChronoUnit.DAYS.between(from, to) + 1);
        o.addProperty("content", req.param("content", ""));
        list(s, "schedules").add(o);
        return Reply.code(1, "添加成功", null);
    }
}
