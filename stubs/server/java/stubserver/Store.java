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

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(String file) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(in).getAsJsonObject());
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
