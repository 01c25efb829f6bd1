// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// route table: each path of ApiInterface with its handler and whether it takes the token header.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Router {
    interface Handler {
        Reply handle(Call c);
    }

    static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    /** A route the app calls without a token header. */
    void open(String path, Handler h) {
        put(path, new Route(false, h));
    }

    /** A route the app calls with @Header("token"); unknown or missing tokens answer 401. */
    void auth(String path, Handler h) {
        put(path, new Route(true, h));
    }

    private void put(String path, Route r) {
        if (routes.put(path, r) != null) throw new IllegalStateException("route twice: " + path);
    }

    Route get(String path) {
        return routes.get(path);
    }

    Set<String> paths() {
        return Collections.unmodifiableSet(routes.keySet());
    }
}
