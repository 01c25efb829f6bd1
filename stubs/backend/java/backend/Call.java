// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// what a route handler sees: the request, the store, the signed-in account and field readers.
package backend;

import java.util.Map;

final class Call {
    final Request req;
    final Store store;
    /** The account that owns the token header, or null on the routes sent without one. */
    final Map<String, Object> me;
    /** "http://127.0.0.1:<port>" */
    final String host;

    Call(Request req, Store store, Map<String, Object> me, String host) {
        this.req = req;
        this.store = store;
        this.me = me;
        this.host = host;
    }

    /** Field value trimmed, "" when absent. */
    String f(String name) {
        String v = req.fields.get(name);
        return v == null ? "" : v.trim();
    }

    String f(String name, String def) {
        String v = f(name);
        return v.isEmpty() ? def : v;
    }

    boolean has(String name) {
        return !f(name).isEmpty();
    }

    int i(String name, int def) {
        return Json.integer(f(name), def);
    }

    double d(String name) {
        return Json.num(f(name));
    }

    String myId() {
        return me == null ? "" : (String) me.get("id");
    }

    Request.Upload file(String part) {
        return req.files.get(part);
    }

    /** Any file part, or null. */
    Request.Upload anyFile() {
        return req.files.isEmpty() ? null : req.files.values().iterator().next();
    }

    /** Catalogue icon/image URL: "{host}" in data-file strings becomes this server's address. */
    String url(Object path) {
        String p = Json.str(path);
        return p.replace("{host}", host);
    }

    Reply ok(String message, Object data) {
        return Reply.ok(message, data);
    }

    Reply fail(int code, String message) {
        return Reply.fail(code, message);
    }

    /** The common "id not found" answer. */
    Reply missing(String what) {
        return Reply.fail(404, what + " not found");
    }

    /** Checks that required fields are present; returns the failure reply or null. */
    Reply require(String... names) {
        for (String n : names)
            if (!has(n)) return Reply.fail(400, n + " is required");
        return null;
    }
}
