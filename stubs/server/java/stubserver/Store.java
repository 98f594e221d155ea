/*
 * Stand-in server (see StubServer): the in-memory data, loaded from seed.json and changed by every
 * write. Each area keeps its collections under its own key of the seed file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class Store {
    public final JsonObject root;
    /** State that is not data, such as SMS codes sent, keyed by the route that keeps it. */
    public final Map<String, Object> state = new HashMap<>();
    private long nextId = 100000;

    private final String file;

    private Store(String file, JsonObject root) {
        this.file = file;
        this.root = root;
    }

    static Store load(String file) throws Exception {
        return new Store(file, read(file));
    }

    private static JsonObject read(String file) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Back to the seed data, as at start (tests begin each from here). Lists keep their identity. */
    public synchronized void reset() throws Exception {
        refill(root, read(file));
        state.clear();
    }

    private static void refill(JsonObject target, JsonObject fresh) {
        for (String key : target.keySet().toArray(new String[0])) {
            JsonElement now = target.get(key);
            if (fresh.has(key)) {
                continue;
            }
            if (now.isJsonArray() || now.isJsonObject()) {
                fresh.add(key, now.isJsonArray() ? new JsonArray() : new JsonObject());
            } else {
                target.remove(key);
            }
        }
        for (Map.Entry<String, JsonElement> e : fresh.entrySet()) {
            JsonElement now = target.get(e.getKey());
            if (now != null && now.isJsonArray() && e.getValue().isJsonArray()) {
                JsonArray list = now.getAsJsonArray();
                while (list.size() > 0) {
                    list.remove(0);
                }
                list.addAll(e.getValue().getAsJsonArray());
            } else if (now != null && now.isJsonObject() && e.getValue().isJsonObject()) {
                refill(now.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                target.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The collection `name` of an area's section, made empty when the seed has none. */
    public JsonArray list(String area, String name) {
        JsonObject section = section(area);
        if (!section.has(name)) {
            section.add(name, new JsonArray());
        }
        return section.getAsJsonArray(name);
    }

    public JsonObject section(String area) {
        if (!root.has(area)) {
            root.add(area, new JsonObject());
        }
        return root.getAsJsonObject(area);
    }

    /** The first object of the list whose `key` field equals the value (compared as text). */
    public static JsonObject find(JsonArray list, String key, Object value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public synchronized long nextId() {
        return nextId++;
    }
}
