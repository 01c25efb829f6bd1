// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// client routes: the trainer's clients (accepted, pending, all app users), client requests and
// e-mail invitations, and the reviews app users gave the trainer.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Clients {
    static final int PER_PAGE = 10;

    private Clients() {
    }

    static void register(Router r) {
        r.auth("client_request/clients", Clients::clients);
        r.auth("client_request/request_client", Clients::requestClient);
        r.auth("client_request/client_invitation", Clients::invite);
        r.auth("trainer_reviews/get_list", Clients::reviews);
    }

    static Map<String, Object> relation(Store s, String trainerId, String userId) {
        for (Map<String, Object> r : s.where(Store.CLIENT_REQUESTS, "trainer_id", trainerId))
            if (userId.equals(r.get("user_id"))) return r;
        return null;
    }

    /** True when the user is the trainer's client and shares permission flag idx (0 food log, 1 report, 3 measures). */
    static boolean permits(Store s, String trainerId, String userId, int idx) {
        Map<String, Object> r = relation(s, trainerId, userId);
        if (r == null || !"1".equals(r.get("request_status"))) return false;
        String[] p = Json.str(r.get("permissions")).split(",");
        return p.length > idx && "1".equals(p[idx].trim());
    }

    static List<String> clientIds(Store s, String trainerId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : s.where(Store.CLIENT_REQUESTS, "trainer_id", trainerId))
            if ("1".equals(r.get("request_status"))) out.add(Json.str(r.get("user_id")));
        return out;
    }

    private static Reply clients(Call c) {
        String type = c.f("type", "myclients").toLowerCase(Locale.ROOT);
        String me = c.myId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : c.store.appUsers()) {
            String uid = (String) u.get("id");
            Map<String, Object> rel = relation(c.store, me, uid);
            String status = rel == null ? "" : Json.str(rel.get("request_status"));
            boolean keep = type.equals("all") ? true
                    : type.equals("pending") ? "0".equals(status)
                    : "1".equals(status);
            if (!keep) continue;
            if (!Json.contains(Json.str(u.get("full_name")), c.f("search"))
                    && !Json.contains(Json.str(u.get("email_id")), c.f("search"))) continue;
            out.add(bean(c, u, rel));
        }
        List<Map<String, Object>> page = Json.page(out, c.i("page_no", 1), PER_PAGE);
        Map<String, Object> data = Json.map("records", page, "total_pages", Json.totalPages(out.size(), PER_PAGE),
                "total_records", out.size(), "current_page", Math.max(1, c.i("page_no", 1)));
        return c.ok(out.isEmpty() ? "No clients found." : "Clients.", data);
    }

    /** ClientBean: id is the relation id in client lists and the user id in the "all" list. */
    static Map<String, Object> bean(Call c, Map<String, Object> u, Map<String, Object> rel) {
        String uid = (String) u.get("id");
        Map<String, Object> b = new LinkedHashMap<>();
        boolean client = rel != null && "1".equals(rel.get("request_status"));
        b.put("id", client ? rel.get("id") : uid);
        b.put("user_id", uid);
        b.put("full_name", Json.str(u.get("full_name")));
        b.put("email_id", Json.str(u.get("email_id")));
        b.put("gender", Json.str(u.get("gender")));
        b.put("profile_image_url", Accounts.imageUrl(c, u));
        b.put("request_status", rel == null ? "" : Json.str(rel.get("request_status")));
        b.put("permissions", rel == null ? "" : Json.str(rel.get("permissions")));
        b.put("last_food_log", Foods.lastLogTime(c.store, uid));
        b.put("updated_on", rel == null ? Json.str(u.get("updated_on")) : Json.str(rel.get("updated_on")));
        b.put("target_weight", Json.str(u.get("target_weight")));
        b.put("user_weight", Json.str(u.get("user_weight")));
        b.put("user_bmi", Json.str(u.get("user_bmi")));
        b.put("user_bmr", Json.str(u.get("user_bmr")));
        return b;
    }

    private static Reply requestClient(Call c) {
        Reply bad = c.require("user_id");
        if (bad != null) return bad;
        Map<String, Object> u = c.store.row(Store.USERS, c.f("user_id"));
        if (u == null || !"1".equals(u.get("is_user"))) return c.missing("User " + c.f("user_id"));
        Map<String, Object> rel = relation(c.store, c.myId(), c.f("user_id"));
        if (rel != null && "1".equals(rel.get("request_status")))
            return c.fail(409, Accounts.name(u) + " is already your client.");
        if (rel != null && "0".equals(rel.get("request_status")))
            return c.fail(409, "A request to " + Accounts.name(u) + " is already pending.");
        rel = newRequest(c, u);
        return c.ok("Your request has been sent to " + Accounts.name(u) + ".", Json.copy(rel));
    }

    private static Map<String, Object> newRequest(Call c, Map<String, Object> u) {
        Map<String, Object> rel = relation(c.store, c.myId(), (String) u.get("id"));
        if (rel == null) {
            rel = new LinkedHashMap<>();
            rel.put("trainer_id", c.myId());
            rel.put("user_id", u.get("id"));
            c.store.insert(Store.CLIENT_REQUESTS, rel);
        }
        rel.put("request_status", "0");
        rel.put("permissions", "");
        rel.put("updated_on", Json.str(Json.now()));
        c.store.notify((String) u.get("id"), "CR", "Client request",
                Accounts.name(c.me) + " wants to add you as a client.", (String) rel.get("id"), Accounts.imageUrl(c, c.me));
        return rel;
    }

    private static Reply invite(Call c) {
        Reply bad = c.require("email_id");
        if (bad != null) return bad;
        String email = c.f("email_id").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return c.fail(422, "Please provide a valid email address.");
        if (email.equalsIgnoreCase(Json.str(c.me.get("email_id")))) return c.fail(422, "You cannot invite yourself.");
        Map<String, Object> inv = new LinkedHashMap<>();
        inv.put("trainer_id", c.myId());
        inv.put("email_id", email);
        inv.put("link", Money.referLink(c));
        Map<String, Object> user = null;
        for (Map<String, Object> u : c.store.appUsers())
            if (email.equalsIgnoreCase(Json.str(u.get("email_id")))) user = u;
        String msg;
        if (user != null) {
            Map<String, Object> rel = relation(c.store, c.myId(), (String) user.get("id"));
            if (rel != null && "1".equals(rel.get("request_status"))) return c.fail(409, Accounts.name(user) + " is already your client.");
            newRequest(c, user);
            inv.put("user_id", user.get("id"));
            msg = "An invitation has been sent to " + email + ". " + Accounts.name(user) + " can accept it in the app.";
        } else {
            msg = "An invitation to join has been sent to " + email + ".";
        }
        c.store.insert(Store.INVITATIONS, inv);
        return c.ok(msg, Json.str(inv.get("link")));
    }

    static Map<String, Object> accept(Store s, String userId, String trainerId) {
        Map<String, Object> rel = relation(s, trainerId, userId);
        if (rel == null) {
            rel = new LinkedHashMap<>();
            rel.put("trainer_id", trainerId);
            rel.put("user_id", userId);
            s.insert(Store.CLIENT_REQUESTS, rel);
        }
        Map<String, Object> u = s.row(Store.USERS, userId);
        rel.put("request_status", "1");
        rel.put("permissions", u != null && !Json.empty(u.get("permissions")) ? u.get("permissions") : "1,1,1,1");
        rel.put("updated_on", Json.str(Json.now()));
        s.notify(trainerId, "UIA", "New client", (u == null ? "A user" : Json.str(u.get("full_name"))) + " accepted your request.",
                userId, u == null ? "" : Json.str(u.get("profile_image")));
        return rel;
    }

    // ------------------------------------------------------------------ reviews

    static Map<String, Object> review(Store s, String userId, String trainerId, int rating, String text) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("trainer_id", trainerId);
        r.put("user_id", userId);
        r.put("rating", Json.str(Math.max(1, Math.min(5, rating))));
        r.put("review", text == null ? "" : text);
        s.insert(Store.REVIEWS, r);
        s.notify(trainerId, "UTRV", "New review", "You received a " + r.get("rating") + " star review.", (String) r.get("id"), "");
        return r;
    }

    private static Reply reviews(Call c) {
        String trainer = c.f("trainer_id", c.myId());
        List<Map<String, Object>> all = c.store.where(Store.REVIEWS, "trainer_id", trainer);
        java.util.Collections.reverse(all);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> r : all) {
            Map<String, Object> u = c.store.row(Store.USERS, Json.str(r.get("user_id")));
            long t = (long) Json.num(r.get("created_on"));
            records.add(Json.map("id", r.get("id"), "user_id", r.get("user_id"), "full_name", Accounts.name(u),
                    "profile_image_url", Accounts.imageUrl(c, u), "rating", r.get("rating"), "review", r.get("review"),
                    "description", r.get("review"), "created_on", Json.str(t), "created_date", Json.format(t, "dd MMM yyyy")));
        }
        List<Map<String, Object>> page = Json.page(records, c.i("page_no", 1), PER_PAGE);
        return c.ok(records.isEmpty() ? "No reviews yet." : "Reviews.", Json.map(
                "rating_total", Json.map("average_rating", Recipes.average(all), "total_ratings", Json.str(all.size())),
                "ratings", Recipes.starCounts(all), "records", page,
                "total_pages", Json.str(Json.totalPages(records.size(), PER_PAGE)), "total_records", Json.str(records.size())));
    }
}
