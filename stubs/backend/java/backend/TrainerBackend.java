// Stand-in for the trainer web service (host service, not served): an in-process HTTP server on
// 127.0.0.1 built on the JDK's com.sun.net.httpserver. It serves every @POST path of the app's
// ApiInterface under /trainer-web-service/V3/, reads form and multipart fields, checks the token
// header, keeps its state in memory (Store) and answers in the shape of the app's beans.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request is routed by its raw path: the close-this-page and /files/ paths and two GET routes
 * (verify_email, stripe_onboarding) are answered directly, and any other path must match a route
 * that the twelve register calls added, and must use POST. Then, under a lock on the store, the
 * body is parsed as multipart or form fields, uploaded files are stored and given /files/ links,
 * and the request is recorded. For routes that need it, the token header is checked, and then the
 * route's handler runs; a RuntimeException from a handler becomes a 500 reply. Unknown-route,
 * method, token and handler failures are all sent as HTTP 200, with the code inside the JSON.
 */
public final class TrainerBackend {
    public static final String PREFIX = "/trainer-web-service/V3/";
    /** A 1x1 PNG served for catalogue pictures (/files/catalog/...). */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();
    private final String host;

    private TrainerBackend(int port) throws IOException {
        store = new Store();
        Accounts.register(router);
        Profiles.register(router);
        Clients.register(router);
        Appointments.register(router);
        DietPlans.register(router);
        Foods.register(router);
        Recipes.register(router);
        Community.register(router);
        Plans.register(router);
        Showcase.register(router);
        Money.register(router);
        Misc.register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "trainer-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the service on 127.0.0.1; port 0 picks a free port. */
    public static TrainerBackend start(int port) {
        try {
            return new TrainerBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the trainer backend on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/trainer-web-service/V3/" */
    public String baseUrl() {
        return host + PREFIX;
    }

    public Store store() {
        return store;
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        return store.requests();
    }

    /** The routes served (paths below the base URL). */
    public Set<String> routes() {
        return router.paths();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        TrainerBackend b = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println(b.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            b.stop();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (raw.startsWith(Money.STRIPE_RETURN) || raw.startsWith("/invite/")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><p>You can close this page.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (raw.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(raw.substring("/files/".length()), StandardCharsets.UTF_8));
                return;
            }
            int at = raw.indexOf(PREFIX);
            if (at < 0) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Retrofit sends the route with a leading space as %20 (cancel_appointment); accept both.
            String path = URLDecoder.decode(raw.substring(at + PREFIX.length()).replace("+", "%2B"), StandardCharsets.UTF_8).trim();
            while (path.startsWith("/")) path = path.substring(1);
            if ("GET".equals(ex.getRequestMethod()) && path.equals("verify_email")) {
                String q = ex.getRequestURI().getRawQuery();
                Map<String, String> query = new LinkedHashMap<>();
                parseForm(q == null ? "" : q, query);
                String msg = Accounts.verifyLink(store, query.get("token"));
                send(ex, 200, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.equals("stripe_onboarding")) {
                String q = ex.getRequestURI().getRawQuery();
                Map<String, String> query = new LinkedHashMap<>();
                parseForm(q == null ? "" : q, query);
                send(ex, 200, "text/html; charset=utf-8", Money.onboardingHtml(store, query.get("state"), host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Router.Route route = router.get(path);
            if (route == null) {
                sendJson(ex, Reply.fail(404, "Unknown route " + path).toJson());
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, Reply.fail(405, "Use POST for " + path).toJson());
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, Request.Upload> files = new LinkedHashMap<>();
            String type = headers.getOrDefault("content-type", "");
            Reply reply;
            synchronized (store) {
                if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) parseMultipart(type, body, fields, files);
                else parseForm(new String(body, StandardCharsets.UTF_8), fields);
                Request req = new Request(ex.getRequestMethod(), path, headers, fields, files);
                store.record(req);
                Map<String, Object> me = null;
                if (route.auth) {
                    String token = headers.get("token");
                    me = store.userByToken(token);
                    if (me == null) {
                        reply = Reply.fail(401, token == null || token.isEmpty()
                                ? "Token missing. Please log in again." : "Your session has expired. Please log in again.");
                        sendJson(ex, reply.toJson());
                        return;
                    }
                }
                try {
                    reply = route.handler.handle(new Call(req, store, me, host));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Reply.fail(500, "Server error: " + e);
                }
            }
            sendJson(ex, reply.toJson());
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b = store.fileBytes(name);
        if (b != null) {
            String t = store.fileType(name);
            send(ex, 200, t == null || t.isEmpty() ? "application/octet-stream" : t, b);
        } else if (name.startsWith("catalog/")) {
            send(ex, 200, "image/png", PIXEL);
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String body, Map<String, String> into) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, Request.Upload> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null, fileName = null, partType = "";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    String stored = store.nextId(Store.MEDIA) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    store.putFile(stored, partType, content);
                    files.put(name, new Request.Upload(name, fileName, partType, content.length, host + "/files/" + stored));
                } else {
                    String v = new String(content, StandardCharsets.UTF_8);
                    // With a Gson converter, Retrofit writes @PartMap String values as JSON strings.
                    if (partType.toLowerCase(Locale.ROOT).contains("json") && v.startsWith("\"")) {
                        try {
                            v = Json.GSON.fromJson(v, String.class);
                        } catch (RuntimeException ignored) {
                            // keep the raw text
                        }
                    }
                    fields.put(name, v);
                }
            }
            pos = next;
        }
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(key + "=")) {
                String v = p.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
