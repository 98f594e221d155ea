/* Stand-in server (see StubServer): the material tab's picture side (home, categories, tags, pictures, 3D pictures and their zips, search, collect). */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

public final class MaterialRoutes {
    private static final String API = "/mobile/interface/";
    private static final String APP = "www.app.example";
    private static final String APP_SERVER = "www.app-server.example";

    private MaterialRoutes() {
    }

    public static void register(Router r) {
        Store s = r.store;
        r.on(API + "indexPhotoPhone.do", req -> home(s));
        r.on(APP, API + "findCatsForIndexPicture.do", req -> Reply.success(s.list("material", "categories")));
        r.on(APP_SERVER, API + "findCatsForIndexPicture.do", req -> Reply.success(s.list("material", "threeDCategories")));
        r.on(API + "listPicture.do", req -> Reply.success(page(filter(s, s.list("material", "pictures"), req), req, "count")));
        r.on(API + "findThreeDPhotoList.do", req -> Reply.success(page(filter(s, s.list("material", "threeDPhotos"), req), req, "count")));
        r.on(API + "findThreeDPhoto.do", req -> {
            JsonObject photo = Store.find(s.list("material", "threeDPhotos"), "id", req.intParam("id", 0));
            return photo == null ? Reply.failure("3D图片不存在") : Reply.success(photo);
        });
        r.onPrefix("/picture3d/", req -> zip(s, req.path));
        r.on(APP, API + "findPictureById.do", req -> {
            JsonObject picture = Store.find(s.list("material", "pictures"), "id", req.intParam("postId", 0));
            if (picture == null) {
                return Reply.failure("图片不存在");
            }
            JsonObject root = new JsonObject();
            root.add("post", picture);
            return Reply.success(root);
        });
        r.on(APP, API + "addCollection.do", req -> collect(s, req, s.list("material", "pictures")));
        r.on(API + "findTagList.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("material", "tags")) {
                if (e.getAsJsonObject().get("type").getAsInt() == req.intParam("type", 1)) {
                    out.add(e);
                }
            }
            return Reply.success(out);
        });
        r.on(API + "foundAllMaterial.do", req -> search(s, req));
    }

    /** Type icons, then one row per type: the newest pictures or 3D pictures. */
    private static Reply home(Store s) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : s.list("material", "pictureTypes")) {
            JsonObject type = e.getAsJsonObject();
            String code = type.get("code").getAsString();
            JsonObject banner = new JsonObject();
            banner.addProperty("code", code);
            banner.addProperty("title", type.get("name").getAsString());
            JsonArray list = new JsonArray();
            JsonArray all = s.list("material", "picture02".equals(code) ? "threeDPhotos" : "pictures");
            for (int i = 0; i < all.size() && i < 8; i++) {
                list.add(all.get(i));
            }
            banner.add("list", list);
            banners.add(banner);
        }
        JsonObject root = new JsonObject();
        root.add("types", s.list("material", "pictureTypes"));
        root.add("contentBanners", banners);
        return Reply.success(root);
    }

    /** By catCode, catName or tagIds (a tag matches itself and its second-level tags; any tag of the list will do). */
    private static List<JsonObject> filter(Store s, JsonArray all, Req req) {
        String catCode = req.param("catCode");
        String catName = req.param("catName");
        Set<Integer> tags = tagsWithChildren(s, req.param("tagIds"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (catCode != null && !catCode.equals(o.get("catCode").getAsString())) {
                continue;
            }
            if (catName != null) {
                JsonObject category = Store.find(s.list("material", "categories"), "catName", catName);
                if (category == null || !category.get("code").getAsString().equals(o.get("catCode").getAsString())) {
                    continue;
                }
            }
            if (tags != null && !anyTag(o, tags)) {
                continue;
            }
            out.add(o);
        }
        return out;
    }

    static Set<Integer> tagsWithChildren(Store s, String tagIds) {
        if (tagIds == null) {
            return null;
        }
        Set<Integer> ids = new HashSet<>();
        for (String id : tagIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int tagId = Integer.parseInt(id.trim());
            ids.add(tagId);
            for (JsonElement e : s.list("material", "tags")) {
                JsonObject tag = e.getAsJsonObject();
                if (tag.get("id").getAsInt() == tagId) {
                    for (JsonElement child : tag.getAsJsonArray("secondTags")) {
                        ids.add(child.getAsJsonObject().get("id").getAsInt());
                    }
                }
            }
        }
        return ids;
    }

    static boolean anyTag(JsonObject o, Set<Integer> tags) {
        if (!o.has("tagIds")) {
            return false;
        }
        for (JsonElement t : o.getAsJsonArray("tagIds")) {
            if (tags.contains(t.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** Page `pageNum` (from 1) of `size` items, the size read from the caller's parameter name. */
    static JsonArray page(List<JsonObject> items, Req req, String sizeName) {
        int size = req.intParam(sizeName, 20);
        int from = (Math.max(req.intParam("pageNum", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /**
     * Writes a collection record (memberId, catId, postId) that the mine area's collection lists
     * read; `posts` is the kind the catId stands for. Also used for other kinds' hosts.
     */
    public static Reply collect(Store s, Req req, JsonArray posts) {
        long memberId = req.longParam("memberId", 0);
        int postId = req.intParam("postId", 0);
        String catId = req.param("catId", "");
        if (Store.find(s.list("core", "members"), "id", memberId) == null) {
            return Reply.failure("请先登录");
        }
        if (Store.find(posts, "id", postId) == null) {
            return Reply.failure("内容不存在");
        }
        JsonArray collections = s.list("mine", "collections");
        for (JsonElement e : collections) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("memberId").getAsLong() == memberId && c.get("postId").getAsInt() == postId
                    && catId.equals(c.get("catId").getAsString())) {
                return Reply.failure("已经收藏过了");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId());
        c.addProperty("memberId", memberId);
        c.addProperty("catId", catId);
        c.addProperty("postId", postId);
        c.addProperty("createTime", System.currentTimeMillis());
        collections.add(c);
        return Reply.success(null);
    }

    /**
     * Without `sort`: one group per kind that has a match (its first page). With `sort`: that kind
     * only, page `pageNum` of `pageSize`. Works, courseware and books are the works area's lists.
     */
    private static Reply search(Store s, Req req) {
        String text = req.param("searchText", "");
        String sort = req.param("sort");
        Object[][] kinds = {
                {"work", "作品", s.list("work", "works"), new String[]{"title", "keywords"}},
                {"picture", "图片", s.list("material", "pictures"), new String[]{"title", "keywords"}},
                {"courseware", "课件", s.list("work", "courses"), new String[]{"title"}},
                {"book", "图书", s.list("work", "books"), new String[]{"name", "keywords"}}};
        JsonArray root = new JsonArray();
        for (Object[] kind : kinds) {
            if (sort != null && !sort.equals(kind[0])) {
                continue;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : (JsonArray) kind[2]) {
                if (matches(e.getAsJsonObject(), (String[]) kind[3], text)) {
                    found.add(e.getAsJsonObject());
                }
            }
            if (found.isEmpty() && sort == null) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("code", (String) kind[0]);
            group.addProperty("title", (String) kind[1]);
            group.addProperty("num", found.size());
            group.add("list", page(found, req, "pageSize"));
            root.add(group);
        }
        return Reply.success(root);
    }

    private static boolean matches(JsonObject o, String[] fields, String text) {
        for (String f : fields) {
            if (o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** `/picture3d/<id>.zip`: the frames named in the seed's `frames` ({"PS": n, ...}) as small PNGs, PS1.png ... */
    private static Reply zip(Store s, String path) throws IOException {
        String id = path.replaceAll(".*/(\\d+)\\.zip$", "$1");
        JsonObject photo = Store.find(s.list("material", "threeDPhotos"), "id", id);
        if (photo == null) {
            return Reply.status(404, "no zip " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/"));
            int colour = 0;
            for (Map.Entry<String, JsonElement> frames : photo.getAsJsonObject("frames").entrySet()) {
                for (int i = 1; i <= frames.getValue().getAsInt(); i++) {
                    zip.putNextEntry(new ZipEntry(id + "/" + frames.getKey() + i + ".png"));
                    zip.write(png(0x204060 + 0x1a2b3c * colour++));
                }
            }
        }
        return Reply.bytes(bytes.toByteArray(), "application/zip");
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes("US-ASCII");
        out.write(int4(data.length));
        out.write(head);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
