// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// the trainer's diet plans: plan headers (name, type, days, calories) and their items by plan day
// (0-based) and meal (log_time 1 breakfast, 2 snack, 3 lunch, 4 snack, 5 dinner); copying weeks
// and sharing a plan with a client.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves a trainer's diet plans in this stub, where plan() hides any plan whose trainer_id is not
 * the caller, so every item call checks ownership through it. Items are rows keyed by a 0-based
 * plan_day and a log_time of 1 to 5. Day dates are derived from the plan's created_on. get_records
 * stores the plan id as loaded_diet_id on the caller's record, and copy_diet_plan reads that
 * value, so a copy only works after records were loaded. The recommended energy for a meal is
 * average_cal_per_day times that meal's MEAL_SHARE times the number of days: for 2000 kcal over 3
 * days, lunch gets 2000 × 0.35 × 3 = 2100. share adds a plan only for users whose relation with
 * the trainer has request_status "1".
 */
final class DietPlans {
    static final int MEALS = 5;

    private DietPlans() {
    }

    static void register(Router r) {
        r.auth("trainer_diet_plans/save_diet_plan", DietPlans::save);
        r.auth("trainer_diet_plans/get_list", DietPlans::list);
        r.auth("trainers_diet_plans/add", DietPlans::addItem);
        r.auth("trainers_diet_plans/get_records", DietPlans::records);
        r.auth("trainers_diet_plans/get_record_for_day", DietPlans::recordForDay);
        r.auth("trainers_diet_plans/remove", DietPlans::removeItem);
        r.auth("trainers_diet_plans/remove_all_records", DietPlans::removeAll);
        r.auth("user_diet_plans/copy_diet_plan", DietPlans::copy);
        r.auth("share_dietplan/share_diet_plan", DietPlans::share);
    }

    private static Map<String, Object> plan(Call c, String id) {
        Map<String, Object> p = c.store.row(Store.DIET_PLANS, id);
        return p != null && c.myId().equals(p.get("trainer_id")) ? p : null;
    }

    static Map<String, Object> bean(Map<String, Object> p) {
        return Json.map("id", p.get("id"), "diet_plan_name", p.get("diet_plan_name"), "plan_type", p.get("plan_type"),
                "description", p.get("description"), "average_cal_per_day", p.get("average_cal_per_day"),
                "no_of_days", p.get("no_of_days"), "diet_type", p.get("diet_type"), "created_on", p.get("created_on"),
                "updated_on", p.get("updated_on"));
    }

    private static Reply save(Call c) {
        Reply bad = c.require("diet_plan_name", "no_of_days");
        if (bad != null) return bad;
        int days = c.i("no_of_days", 0);
        if (days < 1 || days > 90) return c.fail(422, "A plan lasts between 1 and 90 days.");
        Map<String, Object> p;
        if (c.has("id")) {
            p = plan(c, c.f("id"));
            if (p == null) return c.missing("Diet plan " + c.f("id"));
            int old = Json.integer(p.get("no_of_days"), days);
            if (days < old) c.store.deleteWhere(Store.DIET_ITEMS, i -> p.get("id").equals(i.get("diet_id"))
                    && Json.integer(i.get("plan_day"), 0) >= days);
        } else {
            p = new LinkedHashMap<>();
            p.put("trainer_id", c.myId());
            c.store.insert(Store.DIET_PLANS, p);
        }
        for (String k : new String[]{"diet_plan_name", "plan_type", "description", "average_cal_per_day", "diet_type"}) p.put(k, c.f(k));
        p.put("no_of_days", Json.str(days));
        p.put("updated_on", Json.str(Json.now()));
        return c.ok(c.has("id") ? "The diet plan has been updated." : "The diet plan has been created.", bean(p));
    }

    private static Reply list(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.store.where(Store.DIET_PLANS, "trainer_id", c.myId())) out.add(bean(p));
        java.util.Collections.reverse(out);
        return c.ok(out.isEmpty() ? "You have no diet plans yet." : "Diet plans.", Json.map("records", out));
    }

    /** plan_days: {"<day index>": "b,s,l,s,d"} with 1 for each meal the item goes to. */
    private static Reply addItem(Call c) {
        Reply bad = c.require("diet_id", "item_id", "food_type", "plan_days");
        if (bad != null) return bad;
        Map<String, Object> p = plan(c, c.f("diet_id"));
        if (p == null) return c.missing("Diet plan " + c.f("diet_id"));
        Map<String, String> days;
        try {
            days = Json.GSON.fromJson(c.f("plan_days"), new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        } catch (RuntimeException e) {
            return c.fail(422, "plan_days is not valid.");
        }
        int total = Json.integer(p.get("no_of_days"), 0);
        String name = itemName(c, c.f("food_type"), c.f("item_id"));
        int added = 0;
        for (Map.Entry<String, String> d : days.entrySet()) {
            int day = Json.integer(d.getKey(), -1);
            if (day < 0 || day >= total) continue;
            String[] meals = d.getValue().split(",");
            for (int m = 0; m < meals.length && m < MEALS; m++) {
                if (!"1".equals(meals[m].trim())) continue;
                Map<String, Object> it = new LinkedHashMap<>();
                it.put("diet_id", p.get("id"));
                it.put("plan_day", Json.str(day));
                it.put("log_time", Json.str(m + 1));
                it.put("item_id", c.f("item_id"));
                it.put("food_type", c.f("food_type"));
                it.put("item_name", "recipe".equals(c.f("food_type")) ? "" : name);
                it.put("recipe_name", "recipe".equals(c.f("food_type")) ? name : "");
                for (String k : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "item_unit", "item_quantity"}) it.put(k, c.f(k));
                c.store.insert(Store.DIET_ITEMS, it);
                added++;
            }
        }
        if (added == 0) return c.fail(422, "Please choose at least one day and meal.");
        p.put("updated_on", Json.str(Json.now()));
        return c.ok(name + " has been added to " + added + (added == 1 ? " meal." : " meals."), Json.map("added", added));
    }

    static String itemName(Call c, String type, String id) {
        if ("recipe".equals(type)) {
            Map<String, Object> r = Recipes.find(c.store, id);
            return r == null ? "" : Json.str(r.get("recipe_name"));
        }
        if ("menu".equals(type)) {
            Map<String, Object> m = Misc.menuItem(c.store, id);
            return m == null ? "" : Json.str(m.get("title"));
        }
        Map<String, Object> f = Foods.food(c.store, id);
        return f == null ? "" : Json.str(f.get("item_name"));
    }

    private static List<Map<String, Object>> items(Call c, Map<String, Object> p, int day, int meal) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : c.store.where(Store.DIET_ITEMS, "diet_id", p.get("id")))
            if (Json.integer(i.get("plan_day"), -1) == day && Json.integer(i.get("log_time"), -1) == meal) {
                Map<String, Object> b = Json.copy(i);
                b.remove("diet_id");
                out.add(b);
            }
        return out;
    }

    private static double energy(List<Map<String, Object>> items) {
        double e = 0;
        for (Map<String, Object> i : items) e += Json.num(i.get("energy"));
        return e;
    }

    /** Share of the day's calories each meal should get. */
    private static final double[] MEAL_SHARE = {0.25, 0.10, 0.35, 0.10, 0.20};

    private static long dayDate(Map<String, Object> p, int day) {
        return Json.startOfDayUtc((long) Json.num(p.get("created_on"))) + day * 86400L;
    }

    private static Reply records(Call c) {
        Reply bad = c.require("diet_id");
        if (bad != null) return bad;
        Map<String, Object> p = plan(c, c.f("diet_id"));
        if (p == null) return c.missing("Diet plan " + c.f("diet_id"));
        c.me.put("loaded_diet_id", p.get("id"));
        int from = Math.max(0, c.i("from_day", 0));
        int n = Math.max(1, c.i("no_of_days", 3));
        double required = Json.num(p.get("average_cal_per_day"));
        List<Map<String, Object>> energy = new ArrayList<>();
        for (int d = from; d < from + n; d++) {
            double total = 0;
            for (int m = 1; m <= MEALS; m++) total += energy(items(c, p, d, m));
            long date = dayDate(p, d);
            energy.add(Json.map("date", Json.day(date), "UTC_date", Json.str(date), "required_energy", Json.fmt(required),
                    "total_energy", Json.fmt(total)));
        }
        List<Map<String, Object>> times = new ArrayList<>();
        for (int m = 1; m <= MEALS; m++) {
            List<Map<String, Object>> data = new ArrayList<>();
            double total = 0;
            for (int d = from; d < from + n; d++) {
                List<Map<String, Object>> its = items(c, p, d, m);
                total += energy(its);
                long date = dayDate(p, d);
                data.add(Json.map("utc_date", Json.str(date), "log_date", "Day " + (d + 1), "items", its));
            }
            times.add(Json.map("log_time", m, "required_energy", Json.fmt(required * MEAL_SHARE[m - 1] * n),
                    "total_energy", Json.fmt(total), "data", data));
        }
        return c.ok("Diet plan.", Json.map("energy", energy, "diet_plans", times));
    }

    private static Reply recordForDay(Call c) {
        Reply bad = c.require("diet_id");
        if (bad != null) return bad;
        Map<String, Object> p = plan(c, c.f("diet_id"));
        if (p == null) return c.missing("Diet plan " + c.f("diet_id"));
        int from = Math.max(0, c.i("from_day", 0));
        int to = Math.max(from, c.i("to_day", from));
        double required = Json.num(p.get("average_cal_per_day"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int m = 1; m <= MEALS; m++) {
            List<Map<String, Object>> days = new ArrayList<>();
            double total = 0;
            for (int d = from; d <= to; d++) {
                List<Map<String, Object>> its = items(c, p, d, m);
                total += energy(its);
                days.add(Json.map("log_date", "Day " + (d + 1), "utc_date", Json.str(dayDate(p, d)), "log_day", Json.str(d + 1), "items", its));
            }
            double rec = required * MEAL_SHARE[m - 1] * (to - from + 1);
            out.add(Json.map("log_time", m, "total_energy", Json.fmt(total), "recommended", Json.fmt(rec),
                    "recommended_percent", rec <= 0 ? "0" : Json.str(Math.round(total * 100 / rec)), "items", days));
        }
        return c.ok("Diet plan day.", out);
    }

    private static Reply removeItem(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> i = c.store.row(Store.DIET_ITEMS, c.f("id"));
        if (i == null || plan(c, Json.str(i.get("diet_id"))) == null) return c.missing("Diet item " + c.f("id"));
        c.store.delete(Store.DIET_ITEMS, c.f("id"));
        return c.ok("The item has been removed from the plan.", Json.map("id", c.f("id")));
    }

    private static Reply removeAll(Call c) {
        Reply bad = c.require("diet_id");
        if (bad != null) return bad;
        Map<String, Object> p = plan(c, c.f("diet_id"));
        if (p == null) return c.missing("Diet plan " + c.f("diet_id"));
        int n = c.store.deleteWhere(Store.DIET_ITEMS, i -> p.get("id").equals(i.get("diet_id")));
        return c.ok(n == 0 ? "The plan was already empty." : "All " + n + " items have been removed from the plan.", Json.map("removed", n));
    }

    /**
     * In the plan whose days were loaded last (trainers_diet_plans/get_records), copies the week that
     * starts at from_date into each week starting at the to_date values.
     */
    private static Reply copy(Call c) {
        Reply bad = c.require("from_date", "to_date");
        if (bad != null) return bad;
        Map<String, Object> p = plan(c, Json.str(c.me.get("loaded_diet_id")));
        if (p == null) return c.fail(404, "You have no diet plan to copy.");
        final Map<String, Object> plan = p;
        long start = Json.startOfDayUtc((long) Json.num(p.get("created_on")));
        int total = Json.integer(p.get("no_of_days"), 0);
        int fromDay = (int) ((Json.startOfDayUtc(Json.dateOrNow(c.f("from_date"))) - start) / 86400L);
        List<Map<String, Object>> source = c.store.rows(Store.DIET_ITEMS, i -> plan.get("id").equals(i.get("diet_id"))
                && Json.integer(i.get("plan_day"), -1) >= fromDay && Json.integer(i.get("plan_day"), -1) < fromDay + 7);
        int copied = 0;
        for (String to : Json.ids(c.f("to_date"))) {
            int toDay = (int) ((Json.startOfDayUtc(Json.dateOrNow(to)) - start) / 86400L);
            if (toDay <= fromDay) continue;
            c.store.deleteWhere(Store.DIET_ITEMS, i -> plan.get("id").equals(i.get("diet_id"))
                    && Json.integer(i.get("plan_day"), -1) >= toDay && Json.integer(i.get("plan_day"), -1) < toDay + 7);
            for (Map<String, Object> i : source) {
                int day = Json.integer(i.get("plan_day"), 0) - fromDay + toDay;
                if (day >= total) continue;
                Map<String, Object> n = Json.copy(i);
                n.remove("id");
                n.remove("created_on");
                n.put("plan_day", Json.str(day));
                c.store.insert(Store.DIET_ITEMS, n);
                copied++;
            }
        }
        p.put("updated_on", Json.str(Json.now()));
        return c.ok(copied == 0 ? "Nothing to copy in the chosen weeks." : copied + " items have been copied.", Json.map("copied", copied));
    }

    private static Reply share(Call c) {
        Reply bad = c.require("diet_id", "user_id");
        if (bad != null) return bad;
        Map<String, Object> p = plan(c, c.f("diet_id"));
        if (p == null) return c.missing("Diet plan " + c.f("diet_id"));
        List<String> shared = new ArrayList<>();
        for (String uid : Json.ids(c.f("user_id"))) {
            Map<String, Object> u = c.store.row(Store.USERS, uid);
            Map<String, Object> rel = Clients.relation(c.store, c.myId(), uid);
            if (u == null || rel == null || !"1".equals(rel.get("request_status"))) continue;
            c.store.insert(Store.SHARED_DIET_PLANS, Json.map("diet_id", p.get("id"), "trainer_id", c.myId(), "user_id", uid));
            c.store.notify(uid, "DP", "New diet plan", Accounts.name(c.me) + " shared the diet plan " + p.get("diet_plan_name") + " with you.",
                    (String) p.get("id"), Accounts.imageUrl(c, c.me));
            shared.add(Accounts.name(u));
        }
        if (shared.isEmpty()) return c.fail(422, "Please choose one of your clients.");
        return c.ok("The diet plan has been shared with " + String.join(", ", shared) + ".", String.join(",", shared));
    }
}
