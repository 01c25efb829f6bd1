// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// contact form, notifications (rows the other routes create), app version, share links,
// locations, and restaurants (search by place, keyword, cuisine, rating, distance and opening
// hours; menus, menu items, reviews and photos, menu requests, geofences).
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Misc {
    private Misc() {
    }

    static void register(Router r) {
        r.auth("contacts/send_contact", Misc::contact);
        r.auth("notifications/get_list", Misc::notifications);
        r.auth("notifications/remove_notification", Misc::removeNotification);
        r.auth("dashboard/get_version", Misc::version);
        r.auth("dynamic_links/page", Misc::link);
        r.auth("user_locations/add_location", Misc::addLocation);
        r.auth("restaurants/get_list_restaurant", c -> restaurants(c, "all"));
        r.auth("restaurants/get_list_from_nutritionix", c -> restaurants(c, "nutritionix"));
        r.auth("restaurants/get_list_from_google", c -> restaurants(c, "google"));
        r.auth("google_fence/get_restaurant_fence", Misc::fence);
        r.auth("google_fence/visit_restaurant", Misc::visit);
        r.auth("restaurants/get_menu_restaurant", Misc::menu);
        r.auth("restaurants/get_restaurant_data", Misc::restaurantData);
        r.auth("restaurant_menu/get_menu_details", Misc::menuDetails);
        r.auth("restaurant_menu/save_menu_request", Misc::requestMenu);
    }

    private static Reply contact(Call c) {
        Reply bad = c.require("comment");
        if (bad != null) return bad;
        String email = c.f("email_id", Json.str(c.me.get("email_id")));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return c.fail(422, "Please provide a valid email address.");
        Map<String, Object> m = c.store.insert(Store.CONTACTS, Json.map("user_id", c.myId(), "name", c.f("name", Accounts.name(c.me)),
                "email_id", email, "feedback_type", c.f("feedback_type"), "comment", c.f("comment"), "status", "open"));
        return c.ok("Thank you for contacting us. We will reply to " + email + " soon. Your ticket number is " + m.get("id") + ".",
                Json.map("ticket_id", m.get("id")));
    }

    private static Reply notifications(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : c.store.notificationsOf(c.myId()))
            out.add(Json.map("id", n.get("id"), "image_url", c.url(n.get("image_url")), "notification_title", n.get("notification_title"),
                    "notification_message", n.get("notification_message"), "notification_type", n.get("notification_type"),
                    "notify_id", n.get("notify_id"), "send_time", n.get("send_time")));
        return c.ok(out.isEmpty() ? "You have no notifications." : "Notifications.", Json.map("records", out));
    }

    private static Reply removeNotification(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> n = c.store.row(Store.NOTIFICATIONS, c.f("id"));
        if (n == null || !c.myId().equals(n.get("user_id"))) return c.missing("Notification " + c.f("id"));
        c.store.delete(Store.NOTIFICATIONS, c.f("id"));
        return c.ok("The notification has been removed.", Json.map("id", c.f("id")));
    }

    private static Reply version(Call c) {
        Map<String, Object> v = c.store.catalogueObject("app_version");
        return c.ok("App version.", Json.map("current_version", Json.str(v.get("current_version")),
                "is_forced_update", Json.str(v.get("is_forced_update"))));
    }

    private static Reply link(Call c) {
        String screen = c.f("screen", "trainer_profile");
        String uid = c.f("user_id", c.myId());
        Map<String, Object> u = c.store.row(Store.USERS, uid);
        if (u == null) return c.missing("User " + uid);
        String code = Json.str(u.get("trainer_code")).isEmpty() ? uid : Json.str(u.get("trainer_code"));
        return c.ok("Link.", Json.map("short_link", c.host + "/invite/" + code + "?screen=" + screen));
    }

    private static Reply addLocation(Call c) {
        Reply bad = c.require("latitude", "longitude");
        if (bad != null) return Reply.bare(400, "latitude and longitude are required", null);
        c.store.insert(Store.LOCATIONS, Json.map("user_id", c.myId(), "latitude", c.f("latitude"), "longitude", c.f("longitude"),
                "accuracy", c.f("accuracy"), "date", c.f("date")));
        c.me.put("user_location", c.f("latitude") + "," + c.f("longitude"));
        return Reply.bare(200, "Location saved.", null);
    }

    // ------------------------------------------------------------------ restaurants

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static boolean openNow(Map<String, Object> r) {
        int open = Json.integer(r.get("opens_at"), 0), close = Json.integer(r.get("closes_at"), 24);
        int h = Calendar.getInstance(Json.UTC).get(Calendar.HOUR_OF_DAY);
        return open <= close ? h >= open && h < close : h >= open || h < close;
    }

    private static List<Map<String, Object>> reviews(Store s, String restaurantId) {
        Map<String, Object> r = Store.byId(s.catalogue("restaurants"), restaurantId);
        List<Map<String, Object>> out = new ArrayList<>();
        if (r != null && r.get("reviews") instanceof List)
            for (Object o : (List<?>) r.get("reviews")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) o;
                out.add(m);
            }
        return out;
    }

    private static Map<String, Object> restaurantBean(Call c, Map<String, Object> r, double lat, double lon, boolean hasPlace) {
        List<Map<String, Object>> rv = reviews(c.store, Json.str(r.get("id")));
        double sum = 0;
        for (Map<String, Object> m : rv) sum += Json.num(m.get("rating"));
        double d = hasPlace ? km(lat, lon, Json.num(r.get("latitude")), Json.num(r.get("longitude"))) : 0;
        Map<String, Object> b = Json.map("id", Json.str(r.get("id")), "google_id", Json.str(r.get("google_id")),
                "nutritionix_restaurant_id", Json.str(r.get("nutritionix_restaurant_id")), "restaurant_name", r.get("restaurant_name"),
                "restaurant_address", r.get("restaurant_address"), "phone_number", Json.str(r.get("phone_number")),
                "opening_hours", String.format(Locale.ROOT, "%02d:00 - %02d:00 (UTC)%s", Json.integer(r.get("opens_at"), 0),
                        Json.integer(r.get("closes_at"), 24), openNow(r) ? ", open now" : ", closed now"),
                "cover_photo_url", c.url(r.get("cover_photo")), "average_ratings", rv.isEmpty() ? "0" : Json.fmt(sum / rv.size()),
                "total_ratings", Json.str(rv.size()), "distance", Json.fmt(d), "latitude", Json.str(r.get("latitude")),
                "longitude", Json.str(r.get("longitude")), "cuisine", Json.str(r.get("cuisine")));
        b.put("is_open", openNow(r) ? "1" : "0");
        return b;
    }

    private static Reply restaurants(Call c, String source) {
        double lat = c.d("latitude"), lon = c.d("longitude");
        boolean hasPlace = c.has("latitude") && !(lat == 0 && lon == 0);
        double maxKm = c.has("distance") ? c.d("distance") : 10;
        int minRating = c.i("rating", 0);
        List<String> cuisines = Json.ids(c.f("cuisines"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : c.store.catalogue("restaurants")) {
            if (source.equals("nutritionix") && Json.str(r.get("nutritionix_restaurant_id")).length() <= 3) continue;
            if (source.equals("google") && Json.empty(r.get("google_id"))) continue;
            if (!Json.contains(r.get("restaurant_name") + " " + r.get("cuisine") + " " + r.get("restaurant_address"), c.f("keyword"))) continue;
            if (!cuisines.isEmpty() && cuisines.stream().noneMatch(x -> x.equalsIgnoreCase(Json.str(r.get("cuisine"))))) continue;
            if ("1".equals(c.f("open_status")) && !openNow(r)) continue;
            Map<String, Object> b = restaurantBean(c, r, lat, lon, hasPlace);
            if (hasPlace && Json.num(b.get("distance")) > maxKm) continue;
            if (Json.num(b.get("average_ratings")) < minRating) continue;
            out.add(b);
        }
        out.sort((a, b) -> Double.compare(Json.num(a.get("distance")), Json.num(b.get("distance"))));
        return c.ok(out.isEmpty() ? "No restaurants found." : "Restaurants.", out);
    }

    /** Restaurants whose geofence (radius_m around them) contains the given point. */
    private static Reply fence(Call c) {
        Reply bad = c.require("latitude", "longitude");
        if (bad != null) return bad;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : c.store.catalogue("restaurants")) {
            double d = km(c.d("latitude"), c.d("longitude"), Json.num(r.get("latitude")), Json.num(r.get("longitude")));
            if (d * 1000 <= Json.num(r.get("radius_m"))) out.add(restaurantBean(c, r, c.d("latitude"), c.d("longitude"), true));
        }
        return c.ok(out.isEmpty() ? "No restaurant nearby." : "Restaurants nearby.", out);
    }

    private static Reply visit(Call c) {
        Reply bad = c.require("restaurant_id");
        if (bad != null) return bad;
        if (Store.byId(c.store.catalogue("restaurants"), c.f("restaurant_id")) == null) return c.missing("Restaurant " + c.f("restaurant_id"));
        c.store.insert(Store.RESTAURANT_VISITS, Json.map("user_id", c.myId(), "restaurant_id", c.f("restaurant_id")));
        return c.ok("Visit saved.", Json.map("restaurant_id", c.f("restaurant_id")));
    }

    static Map<String, Object> menuItem(Store s, String id) {
        for (Map<String, Object> r : s.catalogue("restaurants"))
            if (r.get("menu") instanceof List)
                for (Object o : (List<?>) r.get("menu")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) o;
                    if (Json.str(m.get("id")).equals(id)) return m;
                }
        return null;
    }

    private static Map<String, Object> menuBean(Map<String, Object> m) {
        return Json.map("id", Json.str(m.get("id")), "title", m.get("title"), "energy", Json.str(m.get("energy")),
                "carbohydrate", Json.str(m.get("carbohydrate")), "protein", Json.str(m.get("protein")),
                "cholesterol", Json.str(m.get("cholesterol")), "item_unit", Json.str(m.get("item_unit")),
                "item_quantity", Json.str(m.get("item_quantity")));
    }

    private static Reply menu(Call c) {
        Reply bad = c.require("restaurant_id");
        if (bad != null) return bad;
        String id = c.f("restaurant_id");
        for (Map<String, Object> r : c.store.catalogue("restaurants")) {
            if (!id.equals(Json.str(r.get("nutritionix_restaurant_id"))) && !id.equals(Json.str(r.get("google_id")))
                    && !id.equals(Json.str(r.get("id")))) continue;
            List<Map<String, Object>> out = new ArrayList<>();
            if (r.get("menu") instanceof List)
                for (Object o : (List<?>) r.get("menu")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) o;
                    out.add(menuBean(m));
                }
            return c.ok(out.isEmpty() ? "This restaurant has no menu yet." : "Menu of " + r.get("restaurant_name") + ".", out);
        }
        return c.missing("Restaurant " + id);
    }

    private static Reply restaurantData(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> r = Store.byId(c.store.catalogue("restaurants"), c.f("id"));
        if (r == null) return c.missing("Restaurant " + c.f("id"));
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (Map<String, Object> m : reviews(c.store, c.f("id")))
            reviews.add(Json.map("restaurant_id", c.f("id"), "author_name", m.get("author_name"), "author_url", Json.str(m.get("author_url")),
                    "profile_photo_url", c.url(m.get("profile_photo")), "rating", Json.integer(m.get("rating"), 0),
                    "reviews_text", m.get("text"), "created_on", (int) (Json.startOfDayUtc(Json.now()) - Json.num(m.get("days_ago")) * 86400)));
        List<Map<String, Object>> photos = new ArrayList<>();
        if (r.get("photos") instanceof List)
            for (Object p : (List<?>) r.get("photos")) photos.add(Json.map("photo_url", c.url(p)));
        return c.ok("Restaurant details.", Json.map("reviews", reviews, "photos", photos));
    }

    private static Reply menuDetails(Call c) {
        Reply bad = c.require("menu_id");
        if (bad != null) return bad;
        Map<String, Object> m = menuItem(c.store, c.f("menu_id"));
        if (m == null) return c.missing("Menu item " + c.f("menu_id"));
        return c.ok("Menu item.", menuBean(m));
    }

    private static Reply requestMenu(Call c) {
        Reply bad = c.require("restaurant_id");
        if (bad != null) return bad;
        Map<String, Object> r = Store.byId(c.store.catalogue("restaurants"), c.f("restaurant_id"));
        if (r == null) return c.missing("Restaurant " + c.f("restaurant_id"));
        for (Map<String, Object> q : c.store.where(Store.MENU_REQUESTS, "restaurant_id", c.f("restaurant_id")))
            if (c.myId().equals(q.get("user_id"))) return c.ok("You have already asked for the menu of " + r.get("restaurant_name") + ".", Json.copy(q));
        Map<String, Object> q = c.store.insert(Store.MENU_REQUESTS, Json.map("restaurant_id", c.f("restaurant_id"), "user_id", c.myId()));
        int n = c.store.where(Store.MENU_REQUESTS, "restaurant_id", c.f("restaurant_id")).size();
        return c.ok("Thank you. We will add the menu of " + r.get("restaurant_name") + " (" + n + (n == 1 ? " request)." : " requests)."), Json.copy(q));
    }
}
