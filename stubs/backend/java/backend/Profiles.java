// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// dashboard and profile routes: dashboard figures and account status, own profile, professional
// details and addresses, visibility, option lists (specializations, cuisines, conditions, diet
// types), notification settings, uploads, body measures and weights.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Profiles {
    private static final String[] SETTING_KEYS = {"Show_Notification", "Community", "Food_log_reminder", "Dietitian_Appointment",
            "Excercise", "Food_suggestion", "Someone_Likes_My_Post", "Comment_On_My_Post", "Water_reminder", "Grocery_list_update"};

    private Profiles() {
    }

    static void register(Router r) {
        r.auth("trainers/dashboard", Profiles::dashboard);
        r.auth("users/get_user_data", Profiles::userData);
        r.auth("users/get_user_info", Profiles::userInfo);
        r.auth("users/update_profile", Profiles::updateProfile);
        r.auth("users/upload_profile_image", Profiles::uploadProfileImage);
        r.auth("users/update_food_preference", Profiles::updateFoodPreference);
        r.auth("users/update_allergic_and_medical_conditions", Profiles::updateConditions);
        r.auth("users/update_burn_calories", Profiles::updateBurnCalories);
        r.auth("trainers/get_basic_info", Profiles::basicInfo);
        r.auth("trainers/profession_details", Profiles::professionDetails);
        r.auth("trainers/update_address", Profiles::updateAddress);
        r.auth("trainers/set_visibility", Profiles::setVisibility);
        r.auth("trainers/get_specializations", Profiles::specializations);
        r.auth("dashboard/get_list", Profiles::optionLists);
        r.auth("allergic_conditions/get_list", Profiles::conditions);
        r.auth("diet_plans/get_list", Profiles::dietTypes);
        r.auth("notification_settings/get_list", Profiles::settings);
        r.auth("notification_settings/update_setting", Profiles::updateSetting);
        r.auth("images/upload", Profiles::upload);
        r.auth("body_measures/get_list_placeholders", Profiles::bodyMeasures);
        r.auth("user_weights/get_list", Profiles::weights);
    }

    // ------------------------------------------------------------------ dashboard

    private static Reply dashboard(Call c) {
        Map<String, Object> me = c.me;
        if (c.has("timezone")) me.put("time_zone", c.f("timezone"));
        if (c.has("country_code")) me.put("country_code", c.f("country_code"));
        if (c.has("latitude") && c.d("latitude") != 0) me.put("user_location", c.f("latitude") + "," + c.f("longitude"));
        String id = c.myId();
        Map<String, Object> info = Foods.dayFigures(c, me, Json.now());
        info.put("current_points", Json.str(Money.points(c.store, id)));
        info.put("popup_image", "");
        info.put("is_display", "0");
        info.put("title", "");
        info.put("message", "");
        info.put("pending_invitations", Json.str(c.store.rows(Store.CLIENT_REQUESTS,
                r -> id.equals(r.get("trainer_id")) && "0".equals(r.get("request_status"))).size()));
        info.put("get_incompleted_app", Appointments.incomplete(c));
        info.put("appointnment_requests", Json.str(Appointments.pendingCount(c.store, id)));
        info.put("appointments", Json.str(Appointments.upcomingCount(c.store, id)));
        info.put("is_visible", Json.str(me.get("is_visible")));
        Map<String, Object> stripe = c.store.first(Store.STRIPE, "trainer_id", id);
        info.put("stripe_account_id", stripe == null ? "" : Json.str(stripe.get("account_id")));
        info.put("connected_acc_status", stripe == null ? "" : ("1".equals(stripe.get("connected")) ? "true" : "false"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_data", info);
        data.put("trainer_status", trainerStatus(c));
        // Set only by trainers/set_in_app, which the app sends after a paid purchase.
        data.put("is_subscription", c.store.isSubscribed(id) ? "1" : "0");
        return c.ok("Dashboard details.", data);
    }

    /** What is left to do before the profile is complete: status 0 red, 1 orange, 2 green. */
    static Map<String, Object> trainerStatus(Call c) {
        Store s = c.store;
        String id = c.myId();
        Map<String, Object> me = c.me;
        List<Map<String, Object>> items = new ArrayList<>();
        boolean verified = "1".equals(me.get("is_trainer_email_verified"));
        boolean profile = "1".equals(me.get("is_profile_completed")) && "1".equals(me.get("is_experience_completed"));
        if (!verified) items.add(item("Verify your email address " + me.get("email_id"), "email_verification"));
        if (!profile) items.add(item("Complete your professional profile", "profile"));
        if (!"1".equals(me.get("is_visible"))) items.add(item("Make your profile visible to users", "is_visible"));
        List<Map<String, Object>> plans = s.where(Store.TRAINER_PLANS, "trainer_id", id);
        if (plans.stream().noneMatch(p -> "1".equals(p.get("plan_type_id"))))
            items.add(item("Set the pricing of your online sessions", "is_online_plan"));
        if (s.where(Store.PORTFOLIO, "trainer_id", id).isEmpty()) items.add(item("Add pictures to your portfolio", "portfolio"));
        if (s.rows(Store.AVAILABILITY, r -> id.equals(r.get("trainer_id")) && "3".equals(r.get("status"))).isEmpty())
            items.add(item("Set your availability", "my_availability"));
        if (s.rows(Store.CLIENT_REQUESTS, r -> id.equals(r.get("trainer_id")) && "1".equals(r.get("request_status"))).isEmpty())
            items.add(item("Invite your clients", "clients"));
        if (s.where(Store.POSTS, "created_by", id).isEmpty()) items.add(item("Share your first post with the community", "post"));
        if (plans.stream().noneMatch(p -> "2".equals(p.get("plan_type_id"))))
            items.add(item("Create an in-person plan", "create_plan"));
        Map<String, Object> stripe = s.first(Store.STRIPE, "trainer_id", id);
        if (stripe == null) items.add(item("Add your bank account to receive payouts", "stripe"));
        else if (!"1".equals(stripe.get("connected"))) items.add(item("Finish connecting your bank account", "connected_acc_status"));
        int status = !verified || !profile ? 0 : items.isEmpty() ? 2 : 1;
        String color = status == 0 ? "red" : status == 1 ? "orange" : "green";
        String info = status == 0 ? "Your account is not active yet. Please complete the steps below."
                : status == 1 ? "Your account is active. Complete the steps below to get more clients."
                : "Your account is complete.";
        return Json.map("color", color, "status", status, "status_info", info, "status_data", items);
    }

    private static Map<String, Object> item(String msg, String redirection) {
        return Json.map("msg", msg, "redirection", redirection);
    }

    // ------------------------------------------------------------------ own profile

    private static Reply userData(Call c) {
        Map<String, Object> u = c.has("id") ? c.store.row(Store.USERS, c.f("id")) : c.me;
        if (u == null) return c.missing("User " + c.f("id"));
        return c.ok("User details.", Accounts.view(c, u));
    }

    private static Reply userInfo(Call c) {
        String id = c.f("user_id", c.f("id"));
        Map<String, Object> u = c.store.row(Store.USERS, id);
        if (u == null) return c.missing("User " + id);
        return c.ok("User details.", Accounts.view(c, u));
    }

    private static Reply updateProfile(Call c) {
        Map<String, Object> me = c.me;
        if (c.has("email_id") && !c.f("email_id").equalsIgnoreCase(Json.str(me.get("email_id")))) {
            Map<String, Object> other = c.store.trainerByEmail(c.f("email_id"));
            if (other != null && other != me) return c.fail(409, "Another account already uses " + c.f("email_id") + ".");
            me.put("email_id", c.f("email_id").toLowerCase(Locale.ROOT));
        }
        for (String k : new String[]{"full_name", "phone_number", "gender", "frequently_exercise", "country_code"})
            if (c.req.fields.containsKey(k)) me.put(k, c.f(k));
        applyBody(c, me);
        me.put("updated_on", Json.str(Json.now()));
        return c.ok("Your profile has been updated.", Accounts.view(c, me));
    }

    /** Height (inches), weight and target (kg), birth date and gender, then BMI and BMR. */
    static void applyBody(Call c, Map<String, Object> u) {
        long now = Json.now();
        if (c.has("birth_date")) u.put("birth_date", c.f("birth_date"));
        if (c.has("gender")) u.put("gender", c.f("gender"));
        if (c.has("user_height") && c.d("user_height") > 0 && !c.f("user_height").equals(Json.str(u.get("user_height")))) {
            u.put("user_height", c.f("user_height"));
            u.put("height_changed_on", Json.str(now));
        }
        if (c.has("target_weight") && c.d("target_weight") > 0) u.put("target_weight", c.f("target_weight"));
        if (c.has("user_weight") && c.d("user_weight") > 0 && !c.f("user_weight").equals(Json.str(u.get("user_weight")))) {
            u.put("user_weight", c.f("user_weight"));
            u.put("weight_changed_on", Json.str(now));
            c.store.insert(Store.WEIGHTS, Json.map("user_id", u.get("id"), "user_weight", c.f("user_weight"), "changed_on", Json.str(now)));
        }
        double kg = Json.num(u.get("user_weight"));
        double cm = Json.num(u.get("user_height")) * 2.54;
        if (kg > 0 && cm > 0) {
            u.put("user_bmi", Json.fmt(kg / ((cm / 100) * (cm / 100))));
            u.put("user_bmr", Json.str(Math.round(bmr(kg, cm, age(u), Json.str(u.get("gender"))))));
        }
    }

    static double bmr(double kg, double cm, int age, String gender) {
        return 10 * kg + 6.25 * cm - 5 * age + ("female".equalsIgnoreCase(gender) ? -161 : 5);
    }

    /** Age in years from birth_date (epoch seconds); 30 when unknown. */
    static int age(Map<String, Object> u) {
        long b = Json.parseDate(Json.str(u.get("birth_date")));
        if (b <= 0 || b > Json.now() - 365L * 86400) return 30;
        return (int) ((Json.now() - b) / (365.25 * 86400));
    }

    private static Reply uploadProfileImage(Call c) {
        Request.Upload f = c.file("profile_image");
        if (f == null) f = c.anyFile();
        if (f == null) return c.fail(422, "Please choose a picture.");
        c.me.put("profile_image", f.url);
        c.me.put("updated_on", Json.str(Json.now()));
        return c.ok("Your profile picture has been updated.", Accounts.view(c, c.me));
    }

    private static Reply updateFoodPreference(Call c) {
        for (String k : new String[]{"cuisine_ids", "diet_plan", "food_mostly_eaten_at", "spent_on_meal"})
            if (c.req.fields.containsKey(k)) c.me.put(k, c.f(k));
        c.me.put("updated_on", Json.str(Json.now()));
        return c.ok("Your food preferences have been updated.", Accounts.view(c, c.me));
    }

    private static Reply updateConditions(Call c) {
        for (String k : new String[]{"medical_condition_ids", "allergic_condition_ids", "other_medical", "other_allergy"})
            if (c.req.fields.containsKey(k)) c.me.put(k, c.f(k));
        c.me.put("updated_on", Json.str(Json.now()));
        return c.ok("Your medical details have been updated.", Accounts.view(c, c.me));
    }

    private static Reply updateBurnCalories(Call c) {
        Reply bad = c.require("burn_calories");
        if (bad != null) return bad;
        String day = Json.day(Json.dateOrNow(c.f("date")));
        @SuppressWarnings("unchecked")
        Map<String, Object> burned = (Map<String, Object>) c.me.computeIfAbsent("burned_by_day", k -> new LinkedHashMap<>());
        burned.put(day, c.f("burn_calories"));
        return c.ok("Burned calories saved.", Json.map("date", day, "burn_calories", c.f("burn_calories")));
    }

    // ------------------------------------------------------------------ professional details

    private static Reply basicInfo(Call c) {
        String id = c.f("trainer_id", c.myId());
        Map<String, Object> t = c.store.row(Store.USERS, id);
        if (t == null) return c.missing("Trainer " + id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("basic_informantion", Accounts.view(c, t));
        data.put("professional_details", professional(c, t));
        data.put("trainer_address", addresses(c.store, id));
        return c.ok("Professional details.", data);
    }

    private static Map<String, Object> professional(Call c, Map<String, Object> t) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", t.get("id"));
        p.put("experience", Json.str(t.get("experience")));
        p.put("specialization", Json.str(t.get("specialization")));
        p.put("certificate", Json.str(t.get("certificate")));
        p.put("certificatefile", Json.str(t.get("certificatefile")));
        p.put("about_yourself", Json.str(t.get("about_yourself")));
        p.put("is_dietitian", Json.str(t.get("is_dietitian")));
        p.put("diets", Json.str(t.get("diets")));
        p.put("diets_cuisine", titles(c.store.catalogue("cuisines"), Json.str(t.get("diets"))));
        p.put("created_by", t.get("id"));
        p.put("created_on", Json.str(t.get("professional_created_on")));
        p.put("updated_by", t.get("id"));
        p.put("updated_on", Json.str(t.get("updated_on")));
        p.put("deleted_by", "");
        p.put("deleted_on", "");
        return p;
    }

    static List<Map<String, Object>> addresses(Store s, String trainerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.where(Store.ADDRESSES, "trainer_id", trainerId)) out.add(Json.copy(a));
        return out;
    }

    private static Reply professionDetails(Call c) {
        Map<String, Object> me = c.me;
        String id = c.myId();
        for (String k : new String[]{"experience", "specialization", "certificate", "about_yourself", "is_dietitian", "diets"})
            if (c.req.fields.containsKey(k)) me.put(k, c.f(k));
        Request.Upload cert = c.file("certificatefile");
        if (cert != null) me.put("certificatefile", cert.url);
        Request.Upload pic = c.file("profile_image");
        if (pic != null) me.put("profile_image", pic.url);
        for (String del : Json.ids(c.f("delete_address"))) {
            Map<String, Object> a = c.store.row(Store.ADDRESSES, del);
            if (a != null && id.equals(a.get("trainer_id"))) c.store.delete(Store.ADDRESSES, del);
        }
        for (Map<String, Object> a : parseAddresses(c.f("trainer_address"))) saveAddress(c, a, null);
        if (Json.empty(me.get("experience")) || Json.empty(me.get("specialization")))
            return c.fail(422, "Please add your experience and specializations.");
        me.putIfAbsent("professional_created_on", Json.str(Json.now()));
        me.put("is_experience_completed", "1");
        me.put("updated_on", Json.str(Json.now()));
        return c.ok("Your professional details have been saved.", Accounts.view(c, me));
    }

    static List<Map<String, Object>> parseAddresses(String json) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return out;
        try {
            String t = json.trim();
            if (t.startsWith("{")) t = "[" + t + "]";
            List<Map<String, Object>> l = Json.GSON.fromJson(t, new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (l != null) out.addAll(l);
        } catch (RuntimeException e) {
            out.add(Json.map("address", json.trim()));
        }
        return out;
    }

    private static Map<String, Object> saveAddress(Call c, Map<String, Object> in, Map<String, Object> existing) {
        long now = Json.now();
        Map<String, Object> a = existing != null ? existing : new LinkedHashMap<>();
        for (String k : new String[]{"address", "city", "landmark", "zipcode", "latitude", "longitude"})
            if (in.containsKey(k) || existing == null) a.put(k, Json.str(in.get(k)));
        if (existing == null) {
            a.put("trainer_id", c.myId());
            a.put("created_by", c.myId());
            a.put("deleted_by", "");
            a.put("deleted_on", "");
            c.store.insert(Store.ADDRESSES, a);
        }
        a.put("updated_by", c.myId());
        a.put("updated_on", Json.str(now));
        return a;
    }

    /** trainer_id here is the address id (the screens send it so); trainer_address the new values. */
    private static Reply updateAddress(Call c) {
        List<Map<String, Object>> in = parseAddresses(c.f("trainer_address"));
        if (in.isEmpty()) return Reply.bare(422, "Please enter the address.", null);
        String id = c.f("trainer_id", Json.str(in.get(0).get("id")));
        Map<String, Object> a = c.store.row(Store.ADDRESSES, id);
        if (a == null || !c.myId().equals(a.get("trainer_id"))) {
            if (!id.isEmpty() && !"0".equals(id)) return Reply.bare(404, "Address " + id + " not found.", null);
            a = saveAddress(c, in.get(0), null);
        } else {
            saveAddress(c, in.get(0), a);
        }
        return Reply.bare(200, "Address saved.", Json.map("data", Json.copy(a)));
    }

    private static Reply setVisibility(Call c) {
        Reply bad = c.require("is_visible");
        if (bad != null) return bad;
        String v = "1".equals(c.f("is_visible")) ? "1" : "0";
        if ("1".equals(v) && !"1".equals(c.me.get("is_experience_completed")))
            return c.fail(422, "Please complete your professional profile before making it visible.");
        c.me.put("is_visible", v);
        c.me.put("updated_on", Json.str(Json.now()));
        return c.ok("1".equals(v) ? "Your profile is now visible to users." : "Your profile is now hidden from users.",
                Accounts.view(c, c.me));
    }

    // ------------------------------------------------------------------ option lists

    private static Reply specializations(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : c.store.catalogue("specializations"))
            if (Json.contains(Json.str(s.get("name")), c.f("search"))) out.add(Json.map("id", Json.str(s.get("id")), "name", s.get("name")));
        return c.ok("Specializations.", out);
    }

    private static Reply optionLists(Call c) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("allergic_conditions", idTitle(c.store.catalogue("allergies")));
        d.put("cuisines", idTitle(c.store.catalogue("cuisines")));
        d.put("medical_conditions", idTitle(c.store.catalogue("medical_conditions")));
        d.put("diet_plans", idTitle(c.store.catalogue("diet_plan_types")));
        return c.ok("Lists.", d);
    }

    private static Reply conditions(Call c) {
        String type = c.f("type").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> src = c.store.catalogue(type.contains("medical") ? "medical_conditions" : "allergies");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : idTitle(src)) if (Json.contains(Json.str(m.get("title")), c.f("search"))) out.add(m);
        return c.ok("Conditions.", Json.map("records", out));
    }

    private static Reply dietTypes(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store.catalogue("diet_plan_types"))
            out.add(Json.map("id", Json.str(m.get("id")), "title", m.get("title"), "description", Json.str(m.get("description"))));
        return c.ok("Diet plans.", Json.map("records", out));
    }

    static List<Map<String, Object>> idTitle(List<Map<String, Object>> src) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : src) out.add(Json.map("id", Json.str(m.get("id")), "title", m.get("title")));
        return out;
    }

    /** Titles of the ids in a comma list, joined with ", ". */
    static String titles(List<Map<String, Object>> src, String csv) {
        List<String> out = new ArrayList<>();
        for (String id : Json.ids(csv)) {
            Map<String, Object> m = Store.byId(src, id);
            if (m != null) out.add(Json.str(m.get("title") != null ? m.get("title") : m.get("name")));
        }
        return String.join(", ", out);
    }

    // ------------------------------------------------------------------ notification settings

    static void defaultSettings(Store s, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", userId);
        for (String k : SETTING_KEYS) m.put(k, "1");
        m.put("updated_on", Json.str(Json.now()));
        s.insert(Store.NOTIFICATION_SETTINGS, m);
    }

    private static Map<String, Object> settingsOf(Call c) {
        Map<String, Object> m = c.store.first(Store.NOTIFICATION_SETTINGS, "user_id", c.myId());
        if (m == null) {
            defaultSettings(c.store, c.myId());
            m = c.store.first(Store.NOTIFICATION_SETTINGS, "user_id", c.myId());
        }
        return m;
    }

    /** Whether this user wants notifications of this setting key. */
    static boolean wants(Store s, String userId, String key) {
        Map<String, Object> m = s.first(Store.NOTIFICATION_SETTINGS, "user_id", userId);
        return m == null || (!"0".equals(m.get("Show_Notification")) && !"0".equals(m.get(key)));
    }

    private static Reply settings(Call c) {
        return c.ok("Notification settings.", Json.copy(settingsOf(c)));
    }

    private static Reply updateSetting(Call c) {
        Map<String, Object> m = settingsOf(c);
        int changed = 0;
        for (String k : SETTING_KEYS)
            if (c.req.fields.containsKey(k)) {
                m.put(k, "1".equals(c.f(k)) ? "1" : "0");
                changed++;
            }
        // The screens may also send one setting as {"key": name, "value": 0|1}.
        if (c.has("key") && java.util.Arrays.asList(SETTING_KEYS).contains(c.f("key"))) {
            m.put(c.f("key"), "1".equals(c.f("value")) ? "1" : "0");
            changed++;
        }
        if (changed == 0) return c.fail(422, "No setting to update.");
        m.put("updated_on", Json.str(Json.now()));
        return c.ok("Notification settings updated.", Json.copy(m));
    }

    // ------------------------------------------------------------------ uploads, measures, weights

    private static Reply upload(Call c) {
        Request.Upload f = c.anyFile();
        if (f == null) return c.fail(422, "Please choose a file.");
        String type = f.contentType.startsWith("video") || f.fileName.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mov|mkv)")
                ? "video" : "image";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", c.myId());
        m.put("file_name", f.fileName);
        m.put("file_type", c.f("file_type", type));
        m.put("file_size", Json.str(f.size));
        m.put("file_url", f.url);
        m.put("image_url", f.url);
        m.put("thumbnail_url", "video".equals(m.get("file_type")) ? "" : f.url);
        m.put("used", "0");
        c.store.insert(Store.MEDIA, m);
        return c.ok("File uploaded.", Json.copy(m));
    }

    private static Reply bodyMeasures(Call c) {
        String uid = c.f("user_id", c.myId());
        if (c.store.row(Store.USERS, uid) == null) return c.missing("User " + uid);
        if (!uid.equals(c.myId()) && !Clients.permits(c.store, c.myId(), uid, 3))
            return c.fail(403, "This client does not share body measurements with you.");
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> p : c.store.catalogue("body_measures")) {
            String key = Json.str(p.get("key"));
            List<Map<String, Object>> hist = new ArrayList<>();
            for (Map<String, Object> m : c.store.rows(Store.MEASURES, r -> uid.equals(r.get("user_id")) && key.equals(r.get("measure"))))
                hist.add(Json.map("measurement_value", m.get("value"), "changed_on", m.get("changed_on")));
            hist.sort((a, b) -> Long.compare((long) Json.num(b.get("changed_on")), (long) Json.num(a.get("changed_on"))));
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("key", key);
            rec.put("display_name", p.get("display_name"));
            rec.put("measurement", p.get("measurement"));
            rec.put("placeholder", c.url(p.get("placeholder")));
            rec.put("value", hist.isEmpty() ? "" : hist.get(0).get("measurement_value"));
            rec.put("histories", hist);
            records.add(rec);
        }
        return c.ok("Body measurements.", Json.map("records", records));
    }

    private static Reply weights(Call c) {
        String uid = c.f("user_id", c.myId());
        Map<String, Object> u = c.store.row(Store.USERS, uid);
        if (u == null) return c.missing("User " + uid);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> w : c.store.where(Store.WEIGHTS, "user_id", uid))
            records.add(Json.map("user_weight", w.get("user_weight"), "changed_on", w.get("changed_on"), "user_id", uid));
        records.sort((a, b) -> Long.compare((long) Json.num(a.get("changed_on")), (long) Json.num(b.get("changed_on"))));
        double current = Json.num(u.get("user_weight")), target = Json.num(u.get("target_weight"));
        String msg = target <= 0 ? "Set a target weight to track your progress."
                : Math.abs(current - target) < 0.05 ? "You have reached your target weight."
                : Json.fmt(Math.abs(current - target)) + " kg to " + (current > target ? "lose" : "gain") + " to reach your target.";
        Map<String, Object> figures = Foods.dayFigures(c, u, Json.now());
        return c.ok("Weight history.", Json.map("weight_message", msg, "records", records,
                "water_goal", figures.get("water_goal"), "goal_energy", figures.get("goal_energy")));
    }
}
