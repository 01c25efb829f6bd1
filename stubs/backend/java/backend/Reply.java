// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// one answer, either the usual envelope {"code","status","message","data"} or a bare JSON object.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    final int code;
    final String message;
    final Object data;
    /** Non-null for answers that are not wrapped in the envelope (EmptyUrlResponse, EmptyResponseBean). */
    final Map<String, Object> bare;
    /** Envelope status: 1 on success, 0 on failure, unless a route sets its own. */
    int status;

    private Reply(int code, String message, Object data, Map<String, Object> bare) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.bare = bare;
        this.status = code == 200 ? 1 : 0;
    }

    static Reply ok(String message, Object data) {
        return new Reply(200, message, data, null);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null, null);
    }

    static Reply fail(int code, String message, Object data) {
        return new Reply(code, message, data, null);
    }

    /** A top-level {"code":..,"message":..} answer plus extra keys. */
    static Reply bare(int code, String message, Map<String, Object> extra) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", code == 200 ? 1 : 0);
        m.put("message", message);
        if (extra != null) m.putAll(extra);
        return new Reply(code, message, null, m);
    }

    Reply status(int s) {
        this.status = s;
        return this;
    }

    String toJson() {
        if (bare != null) return Json.GSON.toJson(bare);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", status);
        m.put("message", message == null ? "" : message);
        if (data != null) m.put("data", data);
        return Json.GSON.toJson(m);
    }
}
