/*
 * Stand-in for the app's servers (not the real ones): one small program answers every host the app
 * names, routed by path. HTTPS on 127.0.0.1:443, plain HTTP on 127.0.0.1:80, with the key store that
 * the build makes (-Dstub.keystore). Data lives in memory (Store), loaded from seed.json (-Dstub.seed).
 * Run on its own with main(), or in-process from the tests with start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubserver.routes.ContentRoutes;
import stubserver.routes.CoreRoutes;
import stubserver.routes.DynamicRoutes;
import stubserver.routes.ImRoutes;
import stubserver.routes.MaterialRoutes;
import stubserver.routes.MemberRoutes;
import stubserver.routes.MineRoutes;
import stubserver.routes.PlatformRoutes;
import stubserver.routes.ReviewRoutes;
import stubserver.routes.SolicitRoutes;
import stubserver.routes.WorkRoutes;

/**
 * start() loads the seed into one Store and has each route class register on one Router. It then
 * serves HTTPS on 443 and HTTP on 80, each from a cached thread pool and both through handle().
 * handle turns a failing handler into a 500 reply carrying the exception text and closes the
 * exchange in every case. A HEAD request or an empty reply body is sent without a body.
 */
public final class StubServer {
    private static Store store;
    private static Router router;
    private static HttpsServer https;
    private static HttpServer http;

    private StubServer() {
    }

    /** Starts the server once per JVM and returns its store. */
    public static synchronized Store start() throws Exception {
        if (store != null) {
            return store;
        }
        store = Store.load(System.getProperty("stub.seed", "stubs/server/seed.json"));
        router = new Router(store);
        CoreRoutes.register(router);
        ImRoutes.register(router);
        ContentRoutes.register(router);
        PlatformRoutes.register(router);
        SolicitRoutes.register(router);
        MaterialRoutes.register(router);
        WorkRoutes.register(router);
        MineRoutes.register(router);
        MemberRoutes.register(router);
        DynamicRoutes.register(router);
        ReviewRoutes.register(router);

        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/tls/stub.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return store;
    }

    public static Store store() {
        return store;
    }

    private static void handle(HttpExchange exchange) {
        try {
            Reply reply;
            try {
                reply = router.dispatch(new Req(exchange));
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, String.valueOf(e));
            }
            exchange.getResponseHeaders().putAll(reply.headers);
            reply.fixHeaderCase(exchange.getResponseHeaders());
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || reply.body.length == 0;
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: https://127.0.0.1:443 and http://127.0.0.1:80, seed "
                + System.getProperty("stub.seed", "stubs/server/seed.json"));
        Thread.currentThread().join();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
