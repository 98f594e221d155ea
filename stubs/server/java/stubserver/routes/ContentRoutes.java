/* Stand-in server (see StubServer): the routes of one area of the app. */
package stubserver.routes;

import stubserver.Router;

public final class ContentRoutes {
    private ContentRoutes() {
    }

    public static void register(Router r) {
    }
}
