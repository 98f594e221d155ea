/* Stand-in server (see StubServer): the material tab's works, courses and books (lists, detail, tags, collect, book comments). */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

public final class WorkRoutes {
    private static final String API = "/mobile/interface/";
    private static final String WORKS = "api.service.example";
    private static final String COURSES = "www.studio.example";
    private static final String BOOKS = "www.service-host.example";
    /** The books home's rows by sort, as BookRecommendPresenter maps books01..04. */
    private static final String[][] BOOK_SORTS = {{"books01", "limitDeals", "限时特惠"}, {"books02", "latest", "最新图书"},
            {"books03", "sellWell", "畅销图书"}, {"books04", "recommended", "推荐图书"}};

    private WorkRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        JsonArray modules = s.list("work", "modules");
        JsonArray works = s.list("work", "works");
        JsonArray courses = s.list("work", "courses");
        JsonArray books = s.list("work", "books");

        // The web pages of a course and of a book read online.
        r.on(API + "coursePage.do", req -> {
            JsonObject c = Store.find(courses, "id", req.longParam("id", 0));
            return c == null ? Reply.status(404, "课程不存在") : Reply.page(c.get("title").getAsString(), null, c.getAsJsonObject("thumbAttachment"));
        });
        r.on("/SchoolManage/class-manage/lineread.html", req -> {
            JsonObject b = Store.find(books, "id", req.longParam("bookId", 0));
            return b == null ? Reply.status(404, "图书不存在")
                    : Reply.page(b.get("name").getAsString(), ContentRoutes.str(b, "moreInfo"), b.getAsJsonObject("attachment"));
        });

        // Works: the modules (ArtType nodes 28..32 with their types) carry the home's type codes.
        r.on(WORKS, API + "indexWorksPhone.do", req -> {
            JsonArray types = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonElement e : modules) {
                JsonObject module = e.getAsJsonObject();
                JsonObject type = new JsonObject();
                for (String key : new String[]{"id", "name", "code", "icon"}) {
                    type.add(key, module.get(key));
                }
                types.add(type);
                JsonObject banner = new JsonObject();
                banner.addProperty("code", "works" + module.get("code").getAsString());
                banner.addProperty("title", module.get("name").getAsString());
                banner.add("list", page(worksOfType(modules, works, module.get("id").getAsInt()), 1, 8));
                banners.add(banner);
            }
            JsonObject root = new JsonObject();
            root.add("types", types);
            root.add("contentBanners", banners);
            return Reply.success(root);
        });
        // id 0 is the root: the modules themselves.
        r.on(WORKS, API + "findChildArtTypeList.do", req -> {
            int id = req.intParam("id", 0);
            if (id == 0) {
                return Reply.success(modules);
            }
            JsonObject type = findType(modules, id);
            return type == null ? Reply.failure("分类不存在") : Reply.success(children(type));
        });
        r.on(WORKS, API + "findWorksList.do", req -> {
            List<JsonObject> found;
            JsonArray artTypes = new JsonArray();
            if (req.param("tagIds") != null) {
                Set<Integer> tags = MaterialRoutes.tagsWithChildren(s, req.param("tagIds"));
                found = new ArrayList<>();
                for (JsonElement e : works) {
                    if (MaterialRoutes.anyTag(e.getAsJsonObject(), tags)) {
                        found.add(e.getAsJsonObject());
                    }
                }
            } else {
                int typeId = req.intParam("artTypeId", 0);
                JsonObject type = typeId == 0 ? null : findType(modules, typeId);
                if (typeId != 0 && type == null) {
                    return Reply.failure("分类不存在");
                }
                found = typeId == 0 ? all(works) : worksOfType(modules, works, typeId);
                int catId = req.intParam("catId", 0);
                if (catId != 0) {
                    found.removeIf(w -> w.get("catId").getAsInt() != catId);
                }
                if (type != null) {
                    artTypes = children(type);
                }
            }
            JsonObject root = new JsonObject();
            root.add("artTypes", artTypes);
            root.add("posts", MaterialRoutes.page(found, req, "count"));
            return Reply.success(root);
        });
        // The works' tag groups (the material tags of type 2), by group name.
        r.on(WORKS, API + "findTagsByType.do", req -> {
            JsonObject root = new JsonObject();
            for (JsonElement e : s.list("material", "tags")) {
                JsonObject group = e.getAsJsonObject();
                if (group.get("type").getAsInt() == 2) {
                    root.add(group.get("name").getAsString(), group.get("secondTags"));
                }
            }
            return Reply.success(root);
        });
        r.on(WORKS, API + "findPictureById.do", req -> {
            JsonObject work = Store.find(works, "id", req.intParam("postId", 0));
            if (work == null) {
                return Reply.failure("作品不存在");
            }
            JsonObject root = new JsonObject();
            root.add("post", work);
            return Reply.success(root);
        });
        r.on(WORKS, API + "addCollection.do", req -> MaterialRoutes.collect(s, req, works));

        // Courses.
        r.on(COURSES, API + "courseType.do", req -> Reply.success(s.list("work", "courseTypes")));
        r.on(COURSES, API + "courseList.do", req -> {
            List<JsonObject> found = all(courses);
            if (req.param("id") != null) {
                JsonObject type = findType(s.list("work", "courseTypes"), req.intParam("id", 0));
                if (type == null) {
                    return Reply.failure("分类不存在");
                }
                Set<Integer> ids = typeIds(type);
                found.removeIf(c -> !ids.contains(c.get("typeId").getAsInt()));
            }
            return Reply.success(MaterialRoutes.page(found, req, "count"));
        });
        r.on("www.appserver.example", API + "addCollection.do", req -> MaterialRoutes.collect(s, req, courses));

        // Books: rows by sort, then one row per type.
        r.on(BOOKS, API + "indexBooksPhone.do", req -> {
            JsonArray banners = new JsonArray();
            for (String[] sort : BOOK_SORTS) {
                banners.add(bookBanner(0, sort[2], sort[0], sortBooks(books, sort[1])));
            }
            for (JsonElement e : s.list("work", "bookTypes")) {
                JsonObject type = e.getAsJsonObject();
                banners.add(bookBanner(type.get("id").getAsInt(), type.get("name").getAsString(), "",
                        booksOfType(books, type.get("id").getAsInt())));
            }
            JsonObject root = new JsonObject();
            root.add("types", s.list("work", "bookTypes"));
            root.add("contentBanners", banners);
            return Reply.success(root);
        });
        r.on(BOOKS, API + "listProduct.do", req -> {
            int typeId = req.intParam("artTypeId", 0);
            if (Store.find(s.list("work", "bookTypes"), "id", typeId) == null) {
                return Reply.failure("分类不存在");
            }
            return Reply.success(MaterialRoutes.page(booksOfType(books, typeId), req, "count"));
        });
        r.on(BOOKS, API + "findBooksGoodsListBySort.do", req -> {
            List<JsonObject> sorted = sortBooks(books, req.param("sort", ""));
            return sorted == null ? Reply.failure("排序方式不存在") : Reply.success(MaterialRoutes.page(sorted, req, "count"));
        });
        r.on(BOOKS, API + "findBookProduct.do", req -> {
            JsonObject book = Store.find(books, "id", req.intParam("goodId", 0));
            if (book == null) {
                return Reply.failure("图书不存在");
            }
            JsonObject good = book.deepCopy();
            good.addProperty("collectMark", bookCollection(s, req.longParam("memberId", 0), good.get("id").getAsInt()) == null ? 0 : 1);
            List<JsonObject> interest = booksOfType(books, good.get("artTypeId").getAsInt());
            interest.removeIf(b -> b.get("id").equals(good.get("id")));
            JsonObject root = new JsonObject();
            root.add("good", good);
            root.add("bookMoreInfo", good.get("moreInfo"));
            root.add("interestBookProducts", page(interest, 1, 6));
            return Reply.success(root);
        });
        r.on(BOOKS, API + "listProductComments.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("work", "bookComments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("goodId").getAsInt() == req.intParam("goodId", 0)) {
                    JsonObject out = c.deepCopy();
                    out.add("member", ContentRoutes.memberView(s, c.get("memberId").getAsLong(), 0));
                    found.add(0, out);
                }
            }
            return Reply.success(MaterialRoutes.page(found, req, "count"));
        });
        r.on(BOOKS, API + "commentBookProduct.do", req -> {
            String error = checkBookWrite(s, books, req);
            if (error != null) {
                return Reply.failure(error);
            }
            if (req.param("comment", "").trim().isEmpty()) {
                return Reply.failure("评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("goodId", req.intParam("goodId", 0));
            c.addProperty("memberId", req.longParam("memberId", 0));
            c.addProperty("comment", req.param("comment"));
            c.addProperty("score", req.intParam("score", 0));
            c.addProperty("createTime", System.currentTimeMillis());
            s.list("work", "bookComments").add(c);
            return CoreRoutes.ok("评论成功");
        });
        // Book collections share the mine area's collection records, with catId "book".
        r.on(BOOKS, API + "collectBookProduct.do", req -> {
            String error = checkBookWrite(s, books, req);
            if (error != null) {
                return Reply.failure(error);
            }
            long memberId = req.longParam("memberId", 0);
            int goodId = req.intParam("goodId", 0);
            if (bookCollection(s, memberId, goodId) != null) {
                return Reply.failure("已经收藏过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("memberId", memberId);
            c.addProperty("catId", "book");
            c.addProperty("postId", goodId);
            c.addProperty("createTime", System.currentTimeMillis());
            s.list("mine", "collections").add(c);
            return CoreRoutes.ok("收藏成功");
        });
        r.on(BOOKS, API + "recallCollectBookProduct.do", req -> {
            JsonObject c = bookCollection(s, req.longParam("memberId", 0), req.intParam("goodId", 0));
            if (c == null) {
                return Reply.failure("还没有收藏");
            }
            s.list("mine", "collections").remove(c);
            return CoreRoutes.ok("已取消收藏");
        });
    }

    private static List<JsonObject> all(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> items, int pageNum, int size) {
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * size; i < items.size() && i < pageNum * size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static JsonArray children(JsonObject type) {
        return type.has("children") ? type.getAsJsonArray("children") : new JsonArray();
    }

    /** The type with this id anywhere in the tree, or null. */
    private static JsonObject findType(JsonArray tree, int id) {
        for (JsonElement e : tree) {
            JsonObject type = e.getAsJsonObject();
            JsonObject found = type.get("id").getAsInt() == id ? type : findType(children(type), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The type's id and all ids below it. */
    private static Set<Integer> typeIds(JsonObject type) {
        Set<Integer> ids = new HashSet<>();
        ids.add(type.get("id").getAsInt());
        for (JsonElement e : children(type)) {
            ids.addAll(typeIds(e.getAsJsonObject()));
        }
        return ids;
    }

    private static List<JsonObject> worksOfType(JsonArray modules, JsonArray works, int typeId) {
        JsonObject type = findType(modules, typeId);
        Set<Integer> ids = type == null ? new HashSet<>() : typeIds(type);
        List<JsonObject> out = all(works);
        out.removeIf(w -> !ids.contains(w.get("artTypeId").getAsInt()));
        return out;
    }

    private static List<JsonObject> booksOfType(JsonArray books, int typeId) {
        List<JsonObject> out = all(books);
        out.removeIf(b -> b.get("artTypeId").getAsInt() != typeId);
        return out;
    }

    /** Books in the order of a sort; null for an unknown sort. */
    private static List<JsonObject> sortBooks(JsonArray books, String sort) {
        List<JsonObject> out = all(books);
        switch (sort) {
            case "limitDeals":
                out.removeIf(b -> b.get("memberPrice").getAsDouble() >= b.get("price").getAsDouble());
                out.sort(Comparator.comparingDouble(b -> b.get("memberPrice").getAsDouble() - b.get("price").getAsDouble()));
                return out;
            case "":
            case "latest":
                // No sort given: the default order, newest first.
                out.sort(Comparator.comparingLong(b -> -b.get("createTime").getAsLong()));
                return out;
            case "sellWell":
                out.sort(Comparator.comparingInt(b -> -b.get("sellNum").getAsInt()));
                return out;
            case "recommended":
                out.removeIf(b -> b.get("top").getAsInt() != 1);
                return out;
            default:
                return null;
        }
    }

    private static JsonObject bookBanner(int id, String title, String code, List<JsonObject> list) {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", id);
        banner.addProperty("title", title);
        banner.addProperty("code", code);
        banner.add("list", page(list, 1, 6));
        return banner;
    }

    /** Null when the member and the book exist, else the reason. */
    private static String checkBookWrite(Store s, JsonArray books, Req req) {
        if (Store.find(s.list("core", "members"), "id", req.longParam("memberId", 0)) == null) {
            return "请先登录";
        }
        return Store.find(books, "id", req.intParam("goodId", 0)) == null ? "图书不存在" : null;
    }

    private static JsonObject bookCollection(Store s, long memberId, int goodId) {
        for (JsonElement e : s.list("mine", "collections")) {
            JsonObject c = e.getAsJsonObject();
            if ("book".equals(c.get("catId").getAsString()) && c.get("memberId").getAsLong() == memberId
                    && c.get("postId").getAsInt() == goodId) {
                return c;
            }
        }
        return null;
    }
}
