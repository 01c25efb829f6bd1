// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// the in-memory state. Every entity type is a table of records (Map<String,Object>) keyed by id;
// catalogues come from /backend-data.json. Tests read and seed it through the public methods.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class Store {
    // Table names (entity types).
    public static final String USERS = "users";               // trainers and app users (is_trainer / is_user)
    public static final String CLIENT_REQUESTS = "client_requests";
    public static final String INVITATIONS = "invitations";
    public static final String APPOINTMENTS = "appointments";
    public static final String AVAILABILITY = "availability"; // trainer time slots by date+half hour
    public static final String NOTIFICATIONS = "notifications";
    public static final String NOTIFICATION_SETTINGS = "notification_settings";
    public static final String DIET_PLANS = "diet_plans";
    public static final String DIET_ITEMS = "diet_items";
    public static final String FOOD_LOGS = "food_logs";
    public static final String FOOD_LOG_COMMENTS = "food_log_comments";
    public static final String SUBSTITUTES = "food_substitutes";
    public static final String FAVOURITES = "favourite_foods";
    public static final String FOOD_SUGGESTIONS = "food_suggestions";
    public static final String WATER_LOGS = "water_logs";
    public static final String WEIGHTS = "user_weights";
    public static final String MEASURES = "body_measures";
    public static final String RECIPES = "recipes";
    public static final String RECIPE_RATINGS = "recipe_ratings";
    public static final String HASHTAGS = "hashtags";
    public static final String POSTS = "posts";
    public static final String POST_LIKES = "post_likes";
    public static final String POST_COMMENTS = "post_comments";
    public static final String POST_REPORTS = "post_reports";
    public static final String MEDIA = "media";
    public static final String FOLLOWS = "follows";
    public static final String TRAINER_PLANS = "trainer_plans";
    public static final String VIDEOS = "trainer_videos";
    public static final String PORTFOLIO = "portfolio";
    public static final String ADDRESSES = "trainer_addresses";
    public static final String SUBSCRIPTIONS = "subscriptions";
    public static final String STRIPE = "stripe_accounts";
    public static final String CONTACTS = "contacts";
    public static final String GROCERIES = "groceries";
    public static final String POINTS = "user_points";
    public static final String REVIEWS = "trainer_reviews";
    public static final String LOCATIONS = "user_locations";
    public static final String MENU_REQUESTS = "menu_requests";
    public static final String RESTAURANT_VISITS = "restaurant_visits";
    public static final String SHARED_DIET_PLANS = "shared_diet_plans";

    private final Map<String, LinkedHashMap<String, Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> sequences = new LinkedHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> fileBytes = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private final Map<String, Object> catalog;
    private boolean autoVerifySignUps;

    @SuppressWarnings("unchecked")
    Store() {
        InputStream in = Store.class.getResourceAsStream("/backend-data.json");
        if (in == null) throw new IllegalStateException("backend-data.json not on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            catalog = new Gson().fromJson(r, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> settings = (Map<String, Object>) catalog.get("settings");
        autoVerifySignUps = settings == null || !Boolean.FALSE.equals(settings.get("auto_verify_signups"));
        // App users of the companion app (the people a trainer coaches) and what they logged.
        for (Map<String, Object> u : catalogue("app_users")) {
            Map<String, Object> rec = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : u.entrySet())
                if (!(e.getValue() instanceof List)) rec.put(e.getKey(), Json.str(e.getValue()));
            rec.put("is_user", "1");
            rec.put("is_trainer", "0");
            rec.put("is_trainer_email_verified", "1");
            rec.put("is_email_verified", "1");
            rec.put("created_on", Json.str(Json.now()));
            rec.put("updated_on", Json.str(Json.now()));
            insert(USERS, rec);
            String uid = (String) rec.get("id");
            seedLogs(uid, u);
        }
        Recipes.seed(this);
    }

    @SuppressWarnings("unchecked")
    private void seedLogs(String uid, Map<String, Object> u) {
        long today = Json.startOfDayUtc(Json.now());
        Object weights = u.get("weights");
        if (weights instanceof List) {
            for (Object o : (List<Object>) weights) {
                Map<String, Object> w = (Map<String, Object>) o;
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("user_id", uid);
                rec.put("user_weight", Json.str(w.get("user_weight")));
                rec.put("changed_on", Json.str(today - Math.round(Json.num(w.get("days_ago"))) * 86400L));
                insert(WEIGHTS, rec);
            }
        }
        Object meals = u.get("food_logs");
        if (meals instanceof List) {
            for (Object o : (List<Object>) meals) {
                Map<String, Object> m = (Map<String, Object>) o;
                Map<String, Object> food = byId(catalogue("foods"), Json.str(m.get("food_id")));
                Map<String, Object> recipe = byId(catalogue("recipes"), Json.str(m.get("recipe_id")));
                if (food == null && recipe == null) continue;
                double qty = Json.num(m.get("item_quantity"));
                Map<String, Object> rec = food == null
                        ? Foods.recipeLogRecord(this, uid, recipe, Json.str(m.get("food_time")), qty)
                        : Foods.logRecord(uid, food, "food_item", Json.str(m.get("food_time")), qty, Json.str(food.get("item_unit")));
                rec.put("log_date", Json.str(today - Math.round(Json.num(m.get("days_ago"))) * 86400L + 8 * 3600L));
                insert(FOOD_LOGS, rec);
            }
        }
        Object water = u.get("water_logs");
        if (water instanceof List) {
            for (Object o : (List<Object>) water) {
                Map<String, Object> w = (Map<String, Object>) o;
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("user_id", uid);
                rec.put("total_glass", Json.str(w.get("total_glass")));
                rec.put("log_date", Json.str(today - Math.round(Json.num(w.get("days_ago"))) * 86400L));
                insert(WATER_LOGS, rec);
            }
        }
        Object measures = u.get("body_measures");
        if (measures instanceof List) {
            for (Object o : (List<Object>) measures) {
                Map<String, Object> w = (Map<String, Object>) o;
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("user_id", uid);
                rec.put("measure", Json.str(w.get("measure")));
                rec.put("value", Json.str(w.get("value")));
                rec.put("changed_on", Json.str(today - Math.round(Json.num(w.get("days_ago"))) * 86400L));
                insert(MEASURES, rec);
            }
        }
    }

    // ---------------------------------------------------------------- generic tables

    /** Live table (id -> record). Callers outside the handlers should hold the Store's lock. */
    public synchronized Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Snapshot of a table's records in insertion order. */
    public synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    public synchronized List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table).values()) if (filter.test(r)) out.add(r);
        return out;
    }

    /** Records whose field equals value (string comparison). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        String v = Json.str(value);
        return rows(table, r -> v.equals(Json.str(r.get(field))));
    }

    public synchronized Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized Map<String, Object> row(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    public synchronized String nextId(String table) {
        int n = sequences.getOrDefault(table, 0) + 1;
        sequences.put(table, n);
        return String.valueOf(n);
    }

    /** Stores a record, giving it an id and created_on (epoch seconds) unless present. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
        String id = record.get("id") == null ? nextId(table) : Json.str(record.get("id"));
        record.put("id", id);
        record.putIfAbsent("created_on", Json.str(Json.now()));
        table(table).put(id, record);
        return record;
    }

    public synchronized boolean delete(String table, String id) {
        return id != null && table(table).remove(id) != null;
    }

    public synchronized int deleteWhere(String table, Predicate<Map<String, Object>> filter) {
        int n = 0;
        for (Map.Entry<String, Map<String, Object>> e : new ArrayList<>(table(table).entrySet()))
            if (filter.test(e.getValue())) {
                table(table).remove(e.getKey());
                n++;
            }
        return n;
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** Requests received on one route, oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) if (r.path.equals(path)) out.add(r);
        return out;
    }

    void record(Request r) {
        requests.add(r);
    }

    // ---------------------------------------------------------------- catalogues

    /** A catalogue list of backend-data.json (e.g. "foods", "cuisines"); empty when absent. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> catalogue(String name) {
        Object o = catalog.get(name);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    /** A catalogue object of backend-data.json (e.g. "settings"); empty when absent. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> catalogueObject(String name) {
        Object o = catalog.get(name);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        if (id == null) return null;
        for (Map<String, Object> m : list) if (id.equals(Json.str(m.get("id")))) return m;
        return null;
    }

    // ---------------------------------------------------------------- files

    synchronized void putFile(String name, String contentType, byte[] bytes) {
        fileBytes.put(name, bytes);
        fileTypes.put(name, contentType);
    }

    synchronized byte[] fileBytes(String name) {
        return fileBytes.get(name);
    }

    synchronized String fileType(String name) {
        return fileTypes.get(name);
    }

    // ---------------------------------------------------------------- accounts (for tests)

    public synchronized Map<String, Object> trainerByEmail(String email) {
        if (email == null) return null;
        for (Map<String, Object> u : table(USERS).values())
            if ("1".equals(u.get("is_trainer")) && email.trim().equalsIgnoreCase(Json.str(u.get("email_id")))) return u;
        return null;
    }

    public synchronized Map<String, Object> userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map<String, Object> u : table(USERS).values())
            if (token.equals(u.get("secure_token"))) return u;
        return null;
    }

    /** The one-time password that trainers/forgot_password generated for this e-mail, or null. */
    public synchronized String otpFor(String email) {
        Map<String, Object> t = trainerByEmail(email);
        return t == null ? null : (String) t.get("reset_otp");
    }

    /** The pending e-mail verification token of this trainer, or null once verified. */
    public synchronized String verificationTokenFor(String email) {
        Map<String, Object> t = trainerByEmail(email);
        return t == null ? null : (String) t.get("email_verified_token");
    }

    public synchronized void setEmailVerified(String email, boolean verified) {
        Map<String, Object> t = trainerByEmail(email);
        if (t == null) throw new IllegalArgumentException("no trainer " + email);
        Accounts.markVerified(t, verified);
    }

    /** Whether new sign-ups count as verified at once (data-file setting settings.auto_verify_signups). */
    public synchronized boolean autoVerifySignUps() {
        return autoVerifySignUps;
    }

    public synchronized void setAutoVerifySignUps(boolean value) {
        autoVerifySignUps = value;
    }

    /** True once trainers/set_in_app was called for this trainer. */
    public synchronized boolean isSubscribed(String trainerId) {
        return !where(SUBSCRIPTIONS, "trainer_id", trainerId).isEmpty();
    }

    /** The authorization code the payout onboarding page hands back to this trainer (for trainers/save_token), or null. */
    public synchronized String payoutOnboardingCode(String trainerId) {
        return Money.onboardingCode(this, trainerId);
    }

    /** App users (the companion app's people a trainer can coach). */
    public synchronized List<Map<String, Object>> appUsers() {
        return where(USERS, "is_user", "1");
    }

    // ---------------------------------------------------------------- companion-app actions (for tests)

    /**
     * What the companion app does when an app user books a session with a trainer: an appointment
     * in status "0" (pending) at utcStart ("yyyy-MM-dd HH:mm", start of a half-hour slot, UTC), which also marks the
     * trainer's slot booked. planTypeId: "1" online (video call), "2" in person.
     */
    public synchronized Map<String, Object> bookAppointment(String userId, String trainerId, String utcStart, String planTypeId) {
        return Appointments.book(this, userId, trainerId, utcStart, planTypeId);
    }

    /**
     * What the companion app does when the client of an accepted online appointment rings the
     * trainer: a TVO notification for the trainer whose notify_id is
     * "channel,user id,appointment id,yyyy-MM-dd HH:mm:ss" (UTC start of the half-hour the call came
     * in; the trainer's app offers Accept only within it).
     */
    public synchronized Map<String, Object> ringTrainer(String appointmentId) {
        return Appointments.ring(this, appointmentId);
    }

    /** What the companion app does when an app user accepts a trainer's client request. */
    public synchronized Map<String, Object> acceptClientRequest(String userId, String trainerId) {
        return Clients.accept(this, userId, trainerId);
    }

    /** What the companion app does when an app user reviews a trainer. */
    public synchronized Map<String, Object> addTrainerReview(String userId, String trainerId, int rating, String review) {
        return Clients.review(this, userId, trainerId, rating, review);
    }

    /** Notifications of one user, newest first. */
    public synchronized List<Map<String, Object>> notificationsOf(String userId) {
        List<Map<String, Object>> l = where(NOTIFICATIONS, "user_id", userId);
        Collections.reverse(l);
        return l;
    }

    /** Adds a notification row for a user (the service sends one on likes, comments, requests...). */
    public synchronized Map<String, Object> notify(String userId, String type, String title, String message, String notifyId, String imageUrl) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("user_id", userId);
        n.put("notification_type", type);
        n.put("notification_title", title);
        n.put("notification_message", message);
        n.put("notify_id", notifyId == null ? "" : notifyId);
        n.put("image_url", imageUrl == null ? "" : imageUrl);
        n.put("send_time", Json.str(Json.now()));
        return insert(NOTIFICATIONS, n);
    }
}
