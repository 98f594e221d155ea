/* Stand-in server (see StubServer): the routes of one area of the app. */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

/**
 * The platform tab: the recommend page, news, and the column (studios, authors, their works,
 * follows, today's likes and the browsing history). Data in the seed's "platform" section; the
 * recommend page also shows the newest pictures, works and books of the material and work areas.
 */
public final class PlatformRoutes {
    private static final String AREA = "platform";
    private static final String MI = "/mobile/interface/";

    private PlatformRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(MI + "indexV3.do", req -> recommend(s));
        r.on(MI + "listNewsByParam.do", req -> listNews(s, req));
        r.on(MI + "indexWriter.do", req -> authorIndex(s));
        r.on(MI + "findStudioList.do", req -> Reply.success(page(filter(list(s, "studios"), byText(req)), req)));
        r.on(MI + "findWriterList.do", req -> Reply.success(page(filter(list(s, "authors"),
                byText(req).and(o -> req.intParam("typeId", 0) <= 0 || o.get("writerTypeId").getAsInt() == req.intParam("typeId", 0))), req)));
        r.on(MI + "findStudioAndWriterList.do", req -> searchAll(s, req));
        r.on(MI + "findWriter.do", req -> findWriter(s, req));
        r.on(MI + "attentionMember.do", req -> follow(s, req));
        r.on(MI + "likeMember.do", req -> dayLike(s, req));
        r.on(MI + "findMemberWorkList.do", req -> owner(s, req.intParam("memberId", 0)) == null ? Reply.failure("作者不存在")
                : Reply.success(page(works(s, req.intParam("memberId", 0), req.intParam("artTypeId", 0)), req)));
        r.on("www.service-host.example", MI + "findChildArtTypeList.do", req -> Reply.success(filter(list(s, "artTypes"),
                o -> o.get("parentId").getAsInt() == req.intParam("id", 0))));
        r.on(MI + "findStudioViewHistoryList.do", req -> history(s, req));
        r.on(MI + "removeAllMemberViewHistory.do", req -> clearHistory(s, req));
        // The web pages of the news (banners, news list) and of the contribute shortcut.
        r.on(MI + "news/detail.html", req -> {
            JsonObject news = Store.find(list(s, "news"), "id", req.longParam("id", 0));
            return news == null ? Reply.status(404, "资讯不存在") : Reply.page(news.get("title").getAsString(), null, news.getAsJsonObject("thumbAttachment"));
        });
        r.on("/mobile/contribute.html", req -> Reply.page(Store.find(list(s, "functions"), "code", "contribute").get("name").getAsString(), null, null));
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

    /** Names containing the optional searchText. */
    private static Predicate<JsonObject> byText(Req req) {
        String text = req.param("searchText", "");
        return o -> o.get("trueName").getAsString().contains(text);
    }

    /** Page pageNum (from 1) of count rows. */
    private static List<JsonObject> page(List<JsonObject> rows, Req req) {
        int count = req.intParam("count", 20);
        int from = Math.max(0, (req.intParam("pageNum", 1) - 1) * count);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + count)));
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static JsonObject member(Store s, long id) {
        return Store.find(s.list("core", "members"), "id", id);
    }

    /** A studio or an author, both members of the column. */
    private static JsonObject owner(Store s, int id) {
        JsonObject o = Store.find(list(s, "studios"), "id", id);
        return o != null ? o : Store.find(list(s, "authors"), "id", id);
    }

    /** Works of a member (0: all), of one art type (0: all), each with its author. */
    private static List<JsonObject> works(Store s, int memberId, int artTypeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : filter(list(s, "works"), o -> (memberId <= 0 || o.get("memberId").getAsInt() == memberId)
                && (artTypeId <= 0 || o.getAsJsonObject("works").get("artTypeId").getAsInt() == artTypeId))) {
            JsonObject work = w.deepCopy();
            JsonObject owner = owner(s, w.get("memberId").getAsInt());
            if (owner != null) {
                JsonObject author = new JsonObject();
                author.add("id", owner.get("id"));
                author.add("trueName", owner.get("trueName"));
                author.add("headPic", owner.get("headPic"));
                work.add("author", author);
            }
            out.add(work);
        }
        return out;
    }

    private static Reply recommend(Store s) {
        JsonObject root = new JsonObject();
        root.add("carousel", list(s, "banners"));
        root.add("functions", list(s, "functions"));
        JsonArray sections = new JsonArray();
        for (JsonObject sec : filter(list(s, "sections"), o -> true)) {
            // The newest news, pictures, works and books of the platform, from the areas that hold them.
            String[] source = sec.get("source").getAsString().split("/");
            List<JsonObject> items = source.length < 2 ? new ArrayList<>() : filter(s.list(source[0], source[1]), o -> true);
            items.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            JsonObject out = new JsonObject();
            out.add("title", sec.get("title"));
            out.add("code", sec.get("code"));
            out.add("list", Reply.GSON.toJsonTree(items));
            sections.add(out);
        }
        root.add("contentBanner", sections);
        return Reply.success(root);
    }

    /** News of one category: pinned first, then essence, then the newest (each sort when asked). */
    private static Reply listNews(Store s, Req req) {
        List<JsonObject> rows = filter(list(s, "news"), o -> req.param("catId", "").isEmpty()
                || o.get("catId").getAsString().equals(req.param("catId")));
        Comparator<JsonObject> order = Comparator.comparingLong(o -> -o.get("createTime").getAsLong());
        if ("1".equals(req.param("essenceSort"))) order = Comparator.comparingInt((JsonObject o) -> -o.get("essence").getAsInt()).thenComparing(order);
        if ("1".equals(req.param("topSort"))) order = Comparator.comparingInt((JsonObject o) -> -o.get("top").getAsInt()).thenComparing(order);
        rows.sort(order);
        return Reply.success(page(rows, req));
    }

    private static Reply authorIndex(Store s) {
        JsonObject root = new JsonObject();
        root.add("top", Reply.GSON.toJsonTree(filter(list(s, "authors"), o -> o.get("isCarousel").getAsInt() == 1)));
        root.add("type", list(s, "authorTypes"));
        JsonArray master = new JsonArray();
        for (JsonElement e : list(s, "authorTypes")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.add("members", Reply.GSON.toJsonTree(filter(list(s, "authors"), o -> o.get("writerTypeId").getAsInt() == id(group))));
            master.add(group);
        }
        root.add("master", master);
        return Reply.success(root);
    }

    private static Reply searchAll(Store s, Req req) {
        List<JsonObject> studios = filter(list(s, "studios"), byText(req));
        List<JsonObject> authors = filter(list(s, "authors"), byText(req));
        JsonObject root = new JsonObject();
        root.add("studioList", Reply.GSON.toJsonTree(page(studios, req)));
        root.addProperty("studioNum", studios.size());
        root.add("writerList", Reply.GSON.toJsonTree(page(authors, req)));
        root.addProperty("writerNum", authors.size());
        return Reply.success(root);
    }

    private static boolean has(Store s, String name, long memberId, int targetId, String day) {
        return !filter(list(s, name), o -> o.get("memberId").getAsLong() == memberId && o.get("targetId").getAsInt() == targetId
                && (day == null || o.get("day").getAsString().equals(day))).isEmpty();
    }

    /** An author's page; a member's visit goes into their browsing history. */
    private static Reply findWriter(Store s, Req req) {
        JsonObject author = Store.find(list(s, "authors"), "id", req.intParam("writerId", 0));
        if (author == null) return Reply.failure("作者不存在");
        long memberId = req.longParam("memberId", 0);
        JsonObject writer = new JsonObject();
        writer.add("writerTypeId", author.get("writerTypeId"));
        writer.add("isCarousel", author.get("isCarousel"));
        writer.add("memberId", author.get("id"));
        writer.add("memo", author.get("memo"));
        writer.add("baseInfo", author);
        JsonObject root = new JsonObject();
        root.add("writer", writer);
        root.add("works", Reply.GSON.toJsonTree(page(works(s, id(author), 0), req)));
        root.add("videos", new JsonArray());
        root.addProperty("attentionFlag", has(s, "attentions", memberId, id(author), null));
        root.addProperty("todayLikeFlag", has(s, "likes", memberId, id(author), LocalDate.now().toString()));
        if (member(s, memberId) != null) {
            JsonObject visit = new JsonObject();
            visit.addProperty("id", s.nextId());
            visit.addProperty("memberId", memberId);
            visit.addProperty("viewType", 2);
            visit.add("viewId", author.get("id"));
            visit.addProperty("createTime", System.currentTimeMillis());
            list(s, "history").add(visit);
        }
        return Reply.success(root);
    }

    /** state 1 follows the author, 0 stops following. */
    private static Reply follow(Store s, Req req) {
        long memberId = req.longParam("memberId", 0);
        int authorId = req.intParam("attentionId", 0);
        if (member(s, memberId) == null || owner(s, authorId) == null) return Reply.failure("关注失败");
        JsonArray attentions = list(s, "attentions");
        for (int i = attentions.size() - 1; i >= 0; i--) {
            JsonObject o = attentions.get(i).getAsJsonObject();
            if (o.get("memberId").getAsLong() == memberId && o.get("targetId").getAsInt() == authorId) attentions.remove(i);
        }
        if (req.intParam("state", 0) == 1) {
            JsonObject o = new JsonObject();
            o.addProperty("memberId", memberId);
            o.addProperty("targetId", authorId);
            attentions.add(o);
        }
        return Reply.success(null);
    }

    /** One like a day per member and author; it adds to the author's like count. */
    private static Reply dayLike(Store s, Req req) {
        long memberId = req.longParam("memberId", 0);
        JsonObject author = owner(s, req.intParam("likeId", 0));
        String today = LocalDate.now().toString();
        if (member(s, memberId) == null || author == null) return Reply.failure("点赞失败");
        if (has(s, "likes", memberId, id(author), today)) return Reply.failure("今日已赞");
        JsonObject o = new JsonObject();
        o.addProperty("memberId", memberId);
        o.addProperty("targetId", id(author));
        o.addProperty("day", today);
        list(s, "likes").add(o);
        author.addProperty("likeNumber", author.get("likeNumber").getAsInt() + 1);
        return Reply.success(null);
    }

    /** A member's visits, newest first, each with the visited studio or author as its member. */
    private static Reply history(Store s, Req req) {
        long memberId = req.longParam("memberId", 0);
        if (member(s, memberId) == null) return Reply.failure("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : filter(list(s, "history"), o -> o.get("memberId").getAsLong() == memberId)) {
            JsonObject row = h.deepCopy();
            JsonObject viewed = owner(s, h.get("viewId").getAsInt());
            if (viewed != null) {
                JsonObject m = new JsonObject();
                m.add("id", viewed.get("id"));
                m.add("trueName", viewed.get("trueName"));
                m.add("headPic", viewed.get("headPic"));
                row.add("member", m);
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(o -> -o.get("createTime").getAsLong()));
        return Reply.success(page(rows, req));
    }

    private static Reply clearHistory(Store s, Req req) {
        long memberId = req.longParam("memberId", 0);
        if (member(s, memberId) == null) return Reply.failure("请先登录");
        JsonArray history = list(s, "history");
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getAsJsonObject().get("memberId").getAsLong() == memberId) history.remove(i);
        }
        return Reply.success(null);
    }
}
