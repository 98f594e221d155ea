/* Stand-in server (see StubServer): one answer, JSON in the two shapes the app reads, or raw bytes. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    int status = 200;
    String contentType = "application/json;charset=utf-8";
    byte[] body = new byte[0];
    final Map<String, List<String>> headers = new LinkedHashMap<>();

    /** The main server's shape: result / message / root (root may be null). */
    public static Reply success(Object root) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("message", "成功");
        o.add("root", GSON.toJsonTree(root));
        return json(o);
    }

    public static Reply failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "failure");
        o.addProperty("message", message);
        return json(o);
    }

    /** The api servers' shape: code / msg / data (code 1 is success). */
    public static Reply code(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    public static Reply json(Object value) {
        Reply r = new Reply();
        r.body = StubServer.utf8(GSON.toJson(value));
        return r;
    }

    public static Reply bytes(byte[] body, String contentType) {
        Reply r = new Reply();
        r.body = body;
        r.contentType = contentType;
        return r;
    }

    /** A plain web page for the app's web views: a title, then a picture and a text where given (null: left out). */
    public static Reply page(String title, String text, JsonObject picture) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        if (picture != null && picture.has("fileRemotePath")) {
            html.append("<img src=\"").append(escape(picture.get("fileRemotePath").getAsString())).append("\">");
        }
        if (text != null) {
            html.append("<p>").append(escape(text)).append("</p>");
        }
        return bytes(StubServer.utf8(html.append("</body></html>").toString()), "text/html;charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static Reply status(int status, String text) {
        Reply r = new Reply();
        r.status = status;
        r.contentType = "text/plain;charset=utf-8";
        r.body = StubServer.utf8(text);
        return r;
    }

    public Reply header(String name, String value) {
        headers.put(name, new ArrayList<>(Collections.singletonList(value)));
        return this;
    }

    /** com.sun's Headers turns "ETag" into "Etag"; the OSS SDK reads header names case-sensitively. */
    @SuppressWarnings("unchecked")
    void fixHeaderCase(Headers out) {
        try {
            Field f = Headers.class.getDeclaredField("map");
            f.setAccessible(true);
            Map<String, List<String>> map = (Map<String, List<String>>) f.get(out);
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                String k = e.getKey();
                map.remove(Character.toUpperCase(k.charAt(0)) + k.substring(1).toLowerCase());
                map.put(k, e.getValue());
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Without --add-opens the normalised names stay.
        }
    }
}
