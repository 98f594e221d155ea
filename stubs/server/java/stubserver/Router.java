/* Stand-in server (see StubServer): routes a request by its path (or host and path) to a handler. */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    /** Returns a Reply, or any other value, which is sent as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public final Store store;
    private final Map<String, Handler> byPath = new HashMap<>();
    private final Map<String, Handler> byHostPath = new HashMap<>();
    private final Map<String, Handler> byPrefix = new HashMap<>();
    private final Map<String, Handler> byHost = new HashMap<>();

    Router(Store store) {
        this.store = store;
    }

    public void on(String path, Handler handler) {
        if (byPath.put(path, handler) != null) {
            throw new IllegalStateException("route twice: " + path);
        }
    }

    /** For a path that two servers share: the host decides. */
    public void on(String host, String path, Handler handler) {
        byHostPath.put(host + path, handler);
    }

    /** Every path below a prefix (e.g. stored files). */
    public void onPrefix(String prefix, Handler handler) {
        byPrefix.put(prefix, handler);
    }

    /** Every path on a host that no path route takes (e.g. an object storage bucket). */
    public void onHost(String host, Handler handler) {
        byHost.put(host, handler);
    }

    Reply dispatch(Req req) throws Exception {
        Handler h = byHostPath.get(req.host + req.path);
        if (h == null) {
            h = byPath.get(req.path);
        }
        if (h == null) {
            h = byHost.get(req.host);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : byPrefix.entrySet()) {
                if (req.path.startsWith(e.getKey())) {
                    h = e.getValue();
                }
            }
        }
        if (h == null) {
            System.out.println("stub server: no route for " + req.method + " " + req.host + req.path);
            return Reply.status(404, "no route " + req.path);
        }
        Object out;
        synchronized (store) {
            out = h.handle(req);
        }
        return out instanceof Reply ? (Reply) out : Reply.json(out);
    }
}
