// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// foods (catalogue search, barcode, details with nutrients and measures, favourites), the food log
// (own meals, client days with comments and trainer-suggested substitutes), food photos, water
// logs, day figures (goals vs. eaten), the health report and groceries.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Foods {
    static final int PER_PAGE = 10;
    static final int WATER_GOAL = 8;

    private Foods() {
    }

    static void register(Router r) {
        r.auth("food_items/get_list", Foods::search);
        r.auth("food_items/auto_complete", Foods::autoComplete);
        r.auth("food_items/get_search_upc", Foods::upc);
        r.auth("food_items/get_details", Foods::details);
        r.auth("food_items/get_favourite_list", Foods::favourites);
        r.auth("favourite_food_items/add_favourite", Foods::addFavourite);
        r.auth("favourite_food_items/remove_favourite", Foods::removeFavourite);
        r.auth("food_log/create_food_log", Foods::createLog);
        r.auth("food_log/get_records", Foods::logRecords);
        r.auth("food_log/latest_food_items", Foods::latest);
        r.auth("food_log/delete_food_log", Foods::deleteLog);
        r.auth("food_log_comments/add", Foods::addComment);
        r.auth("food_substitute/get_list", Foods::dayWithSubstitutes);
        r.auth("food_substitute/save_substitute", Foods::saveSubstitute);
        r.auth("food_substitute/delete_food_substitute", Foods::deleteSubstitute);
        r.auth("food_substitute/like_food_substitute", Foods::likeSubstitute);
        r.auth("food_suggestions/save_data", Foods::foodPhotos);
        r.auth("water_logs/add_water_log", Foods::addWater);
        r.auth("water_logs/get_history", Foods::waterHistory);
        r.auth("user_health_report/health_report", Foods::healthReport);
        r.auth("groceries/get_list", Foods::groceries);
        r.auth("groceries/grocery_bucket", Foods::groceryBucket);
    }

    // ------------------------------------------------------------------ catalogue

    static Map<String, Object> food(Store s, String id) {
        return Store.byId(s.catalogue("foods"), id);
    }

    private static boolean isFavourite(Call c, String foodId) {
        for (Map<String, Object> f : c.store.where(Store.FAVOURITES, "user_id", c.myId()))
            if (foodId.equals(f.get("food_item_id"))) return true;
        return false;
    }

    /** FoodBean of a catalogue food (values per item_quantity item_unit). */
    static Map<String, Object> bean(Call c, Map<String, Object> f) {
        Map<String, Object> b = new LinkedHashMap<>();
        String id = Json.str(f.get("id"));
        b.put("id", id);
        b.put("item_name", f.get("item_name"));
        b.put("full_name", Json.str(f.get("full_name")).isEmpty() ? f.get("item_name") : f.get("full_name"));
        b.put("food_type", "food_item");
        for (String k : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "cholesterol", "item_unit", "item_quantity",
                "manufacture", "ndb_number", "upc_number", "serving"}) b.put(k, Json.str(f.get(k)));
        b.put("qty", Json.str(f.get("item_quantity")));
        b.put("source", Json.str(f.get("source")).isEmpty() ? "food_items" : f.get("source"));
        b.put("recipe_image_url", c.url(f.get("image")));
        b.put("is_favourite", isFavourite(c, id) ? "1" : "0");
        return b;
    }

    private static Reply search(Call c) {
        String type = c.f("type", "all").toLowerCase(Locale.ROOT);
        String q = c.f("search");
        List<Map<String, Object>> src = new ArrayList<>();
        if (type.equals("favourite")) {
            for (Map<String, Object> f : c.store.where(Store.FAVOURITES, "user_id", c.myId())) {
                Map<String, Object> food = food(c.store, Json.str(f.get("food_item_id")));
                if (food != null) src.add(food);
            }
        } else if (type.equals("my_items")) {
            for (String id : recentFoodIds(c.store, c.myId())) src.add(food(c.store, id));
        } else if (type.equals("diet_plan")) {
            Set<String> ids = new LinkedHashSet<>();
            for (Map<String, Object> p : c.store.where(Store.DIET_PLANS, "trainer_id", c.myId()))
                for (Map<String, Object> i : c.store.where(Store.DIET_ITEMS, "diet_id", p.get("id")))
                    if ("food_item".equals(i.get("food_type"))) ids.add(Json.str(i.get("item_id")));
            for (String id : ids) if (food(c.store, id) != null) src.add(food(c.store, id));
        } else {
            for (Map<String, Object> f : c.store.catalogue("foods"))
                if (!type.equals("common") || Boolean.TRUE.equals(f.get("common"))) src.add(f);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : src)
            if (Json.contains(Json.str(f.get("item_name")), q) || Json.contains(Json.str(f.get("manufacture")), q)) out.add(bean(c, f));
        return c.ok(out.isEmpty() ? "No food found." : "Foods.", Json.map("foods", Json.page(out, c.i("page_no", 1), PER_PAGE),
                "total_pages", Json.totalPages(out.size(), PER_PAGE), "total_records", out.size()));
    }

    private static Reply autoComplete(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        String q = c.f("search");
        for (Map<String, Object> f : c.store.catalogue("foods"))
            if (!q.isEmpty() && Json.contains(Json.str(f.get("item_name")), q) && seen.add(Json.str(f.get("item_name"))))
                out.add(Json.map("id", Json.str(f.get("id")), "item_name", f.get("item_name")));
        return c.ok("Suggestions.", Json.map("records", out));
    }

    private static Reply upc(Call c) {
        Reply bad = c.require("upc_number");
        if (bad != null) return bad;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : c.store.catalogue("foods"))
            if (c.f("upc_number").equals(Json.str(f.get("upc_number")))) out.add(bean(c, f));
        // The barcode screens read status 200 as "found".
        return c.ok(out.isEmpty() ? "No product matches this barcode." : "Product found.",
                Json.map("foods", out, "total_pages", out.isEmpty() ? 0 : 1)).status(out.isEmpty() ? 0 : 200);
    }

    private static Reply details(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> f = food(c.store, c.f("id"));
        if (f == null) return c.missing("Food " + c.f("id"));
        return c.ok("Food details.", Json.map("record", bean(c, f), "nutrients", nutrients(f)));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> nutrients(Map<String, Object> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> measures = f.get("measures") instanceof List ? (List<Object>) f.get("measures") : new ArrayList<>();
        List<Map<String, Object>> ms = new ArrayList<>();
        for (Object o : measures) {
            Map<String, Object> m = (Map<String, Object>) o;
            ms.add(Json.map("label", m.get("label"), "eqv", Json.num(m.get("eqv")), "eunit", Json.str(m.get("eunit")), "qty", Json.str(m.get("qty"))));
        }
        Object list = f.get("nutrients");
        if (list instanceof List)
            for (Object o : (List<Object>) list) {
                Map<String, Object> n = (Map<String, Object>) o;
                out.add(Json.map("nutrient_name", n.get("nutrient_name"), "value", Json.str(n.get("value")), "unit", n.get("unit"),
                        "group_name", n.get("group_name"), "measures", ms));
            }
        return out;
    }

    private static Reply favourites(Call c) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> fav : c.store.where(Store.FAVOURITES, "user_id", c.myId())) {
            Map<String, Object> f = food(c.store, Json.str(fav.get("food_item_id")));
            if (f != null) items.add(Json.map("id", fav.get("id"), "item_id", f.get("id") == null ? "" : Json.str(f.get("id")),
                    "item_name", f.get("item_name"), "food_type", "food_item"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (!items.isEmpty()) out.add(Json.map("date", Json.day(Json.now()), "UTC_date", Json.str(Json.now()), "items", items));
        return c.ok(items.isEmpty() ? "You have no favourite foods yet." : "Favourite foods.", out);
    }

    private static Reply addFavourite(Call c) {
        Reply bad = c.require("food_item_id");
        if (bad != null) return bad;
        Map<String, Object> f = food(c.store, c.f("food_item_id"));
        if (f == null) return c.missing("Food " + c.f("food_item_id"));
        if ("0".equals(c.f("is_favourite"))) return removeFavourite(c);
        if (isFavourite(c, c.f("food_item_id"))) return c.ok(f.get("item_name") + " is already in your favourites.", Json.map("food_item_id", c.f("food_item_id")));
        c.store.insert(Store.FAVOURITES, Json.map("user_id", c.myId(), "food_item_id", c.f("food_item_id")));
        return c.ok(f.get("item_name") + " has been added to your favourites.", Json.map("food_item_id", c.f("food_item_id")));
    }

    private static Reply removeFavourite(Call c) {
        Reply bad = c.require("food_item_id");
        if (bad != null) return bad;
        int n = c.store.deleteWhere(Store.FAVOURITES, f -> c.myId().equals(f.get("user_id")) && c.f("food_item_id").equals(f.get("food_item_id")));
        if (n == 0) return c.fail(404, "This food is not in your favourites.");
        return c.ok("The food has been removed from your favourites.", Json.map("food_item_id", c.f("food_item_id")));
    }

    // ------------------------------------------------------------------ food log

    /** Meal index 1..5 of a food_time text (label or number). */
    static int mealIndex(String foodTime) {
        String t = foodTime == null ? "" : foodTime.trim().toLowerCase(Locale.ROOT);
        if (t.matches("[1-5]")) return Integer.parseInt(t);
        if (t.contains("break")) return 1;
        if (t.contains("lunch")) return 3;
        if (t.contains("dinner") || t.contains("supper")) return 5;
        if (t.contains("snack")) return t.contains("morning") || t.contains("1") || t.contains("mid") ? 2 : 4;
        return 0;
    }

    static Map<String, Object> logRecord(String userId, Map<String, Object> food, String type, String foodTime, double qty, String unit) {
        Map<String, Object> r = new LinkedHashMap<>();
        double base = Json.num(food.get("item_quantity"));
        double factor = base > 0 ? qty / base : 1;
        r.put("user_id", userId);
        r.put("item_id", Json.str(food.get("id")));
        r.put("food_type", type);
        r.put("item_name", Json.str(food.get("item_name")));
        r.put("recipe_name", "");
        r.put("food_time", foodTime);
        r.put("log_time", Json.str(mealIndex(foodTime)));
        r.put("source", Json.str(food.get("source")).isEmpty() ? "food_items" : Json.str(food.get("source")));
        r.put("ndb_number", Json.str(food.get("ndb_number")));
        for (String k : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "cholesterol"})
            r.put(k, Json.fmt(Json.num(food.get(k)) * factor));
        r.put("item_quantity", Json.fmt(qty));
        r.put("item_unit", unit);
        r.put("liked_substitute", "");
        return r;
    }

    /** A log row of servings of a catalogue recipe; its figures are the sums over its ingredients. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> recipeLogRecord(Store s, String userId, Map<String, Object> recipe, String foodTime, double servings) {
        String[] keys = {"energy", "carbohydrate", "protein", "lipid_fat", "cholesterol"};
        double[] sum = new double[keys.length];
        Object list = recipe.get("ingredients");
        for (Object o : list instanceof List ? (List<Object>) list : new ArrayList<>()) {
            Map<String, Object> ing = (Map<String, Object>) o;
            Map<String, Object> f = food(s, Json.str(ing.get("food_item_id")));
            double base = f == null ? 0 : Json.num(f.get("item_quantity"));
            for (int i = 0; i < keys.length; i++)
                sum[i] += ing.containsKey("energy") ? Json.num(ing.get(keys[i]))
                        : base > 0 ? Json.num(f.get(keys[i])) * Json.num(ing.get("grams")) / base : 0;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_id", userId);
        r.put("item_id", Json.str(recipe.get("id")));
        r.put("food_type", "recipe");
        r.put("item_name", "");
        r.put("recipe_name", Json.str(recipe.get("recipe_name")));
        r.put("food_time", foodTime);
        r.put("log_time", Json.str(mealIndex(foodTime)));
        r.put("source", "recipe");
        r.put("ndb_number", "");
        for (int i = 0; i < keys.length; i++) r.put(keys[i], Json.fmt(sum[i] * servings));
        r.put("item_quantity", Json.fmt(servings));
        r.put("item_unit", "serving");
        r.put("liked_substitute", "");
        return r;
    }

    private static Reply createLog(Call c) {
        Reply bad = c.require("item_id", "food_type", "food_time");
        if (bad != null) return bad;
        String type = c.f("food_type");
        String name = DietPlans.itemName(c, type, c.f("item_id"));
        if (name.isEmpty()) return c.missing("Item " + c.f("item_id"));
        if (mealIndex(c.f("food_time")) == 0) return c.fail(422, "Please choose a meal time.");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_id", c.myId());
        r.put("item_id", c.f("item_id"));
        r.put("food_type", type);
        r.put("item_name", "recipe".equals(type) ? "" : name);
        r.put("recipe_name", "recipe".equals(type) ? name : "");
        r.put("food_time", c.f("food_time"));
        r.put("log_time", Json.str(mealIndex(c.f("food_time"))));
        Map<String, Object> f = "food_item".equals(type) ? food(c.store, c.f("item_id")) : null;
        r.put("source", f == null ? type : Json.str(f.get("source")).isEmpty() ? "food_items" : f.get("source"));
        r.put("ndb_number", f == null ? "" : Json.str(f.get("ndb_number")));
        for (String k : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "item_unit", "item_quantity"}) r.put(k, c.f(k));
        r.put("cholesterol", "0");
        r.put("liked_substitute", "");
        long when = Json.parseDate(c.f("date"));
        r.put("log_date", Json.str(when < 0 ? Json.now() : when));
        c.store.insert(Store.FOOD_LOGS, r);
        Money.award(c.store, c.myId(), "food_log", "Food logged");
        Map<String, Object> figures = dayFigures(c, c.me, (long) Json.num(r.get("log_date")));
        return c.ok(name + " has been added to your " + c.f("food_time") + ".", figures);
    }

    /** Food log rows of a user on the UTC day containing t. */
    static List<Map<String, Object>> logsOn(Store s, String userId, long t) {
        long day = Json.startOfDayUtc(t);
        return s.rows(Store.FOOD_LOGS, r -> userId.equals(r.get("user_id")) && Json.num(r.get("log_date")) >= day
                && Json.num(r.get("log_date")) < day + 86400);
    }

    private static Reply logRecords(Call c) {
        int month = c.i("month", Integer.parseInt(Json.format(Json.now(), "M")));
        int meal = mealIndex(c.f("food_time"));
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        List<Map<String, Object>> rows = c.store.where(Store.FOOD_LOGS, "user_id", c.myId());
        rows.sort((a, b) -> Double.compare(Json.num(a.get("log_date")), Json.num(b.get("log_date"))));
        for (Map<String, Object> r : rows) {
            long t = (long) Json.num(r.get("log_date"));
            if (Integer.parseInt(Json.format(t, "M")) != month) continue;
            if (meal != 0 && Json.integer(r.get("log_time"), 0) != meal) continue;
            String name = Json.str(r.get("item_name")).isEmpty() ? Json.str(r.get("recipe_name")) : Json.str(r.get("item_name"));
            byDay.computeIfAbsent(Json.day(t), k -> new ArrayList<>()).add(Json.map("id", r.get("id"), "item_id", r.get("item_id"),
                    "item_name", name, "food_type", r.get("food_type"), "energy", r.get("energy")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet())
            out.add(Json.map("date", Json.str(Json.parseDate(e.getKey())), "UTC_date", Json.str(Json.parseDate(e.getKey())), "items", e.getValue()));
        return c.ok(out.isEmpty() ? "No meals logged this month." : "Food log.", out);
    }

    static List<String> recentFoodIds(Store s, String userId) {
        List<Map<String, Object>> rows = s.rows(Store.FOOD_LOGS, r -> userId.equals(r.get("user_id")) && "food_item".equals(r.get("food_type")));
        rows.sort((a, b) -> Double.compare(Json.num(b.get("log_date")), Json.num(a.get("log_date"))));
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> r : rows) if (food(s, Json.str(r.get("item_id"))) != null) ids.add(Json.str(r.get("item_id")));
        return new ArrayList<>(ids);
    }

    private static Reply latest(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : recentFoodIds(c.store, c.myId())) out.add(bean(c, food(c.store, id)));
        return c.ok(out.isEmpty() ? "You have not logged any food yet." : "Recent foods.",
                Json.map("foods", Json.page(out, c.i("page_no", 1), PER_PAGE), "total_pages", Json.totalPages(out.size(), PER_PAGE)));
    }

    private static Reply deleteLog(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> r = c.store.row(Store.FOOD_LOGS, c.f("id"));
        if (r == null || !c.myId().equals(r.get("user_id"))) return c.missing("Food log " + c.f("id"));
        c.store.delete(Store.FOOD_LOGS, c.f("id"));
        c.store.deleteWhere(Store.SUBSTITUTES, s -> c.f("id").equals(s.get("food_log_id")));
        return c.ok("The item has been removed from your food log.", Json.map("id", c.f("id")));
    }

    /** Last meal a user logged, epoch seconds as text ("" when none). */
    static String lastLogTime(Store s, String userId) {
        double last = -1;
        for (Map<String, Object> r : s.where(Store.FOOD_LOGS, "user_id", userId)) last = Math.max(last, Json.num(r.get("log_date")));
        return last < 0 ? "" : Json.str((long) last);
    }

    // ------------------------------------------------------------------ client days, comments, substitutes

    private static boolean canSeeLog(Call c, String userId) {
        return userId.equals(c.myId()) || Clients.permits(c.store, c.myId(), userId, 0);
    }

    private static List<Map<String, Object>> comments(Call c, String userId, long day, int meal) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cm : c.store.rows(Store.FOOD_LOG_COMMENTS, x -> userId.equals(x.get("owner_id"))
                && Json.num(x.get("day")) == day && Json.integer(x.get("log_time"), 0) == meal)) {
            Map<String, Object> a = c.store.row(Store.USERS, Json.str(cm.get("user_id")));
            out.add(Json.map("id", cm.get("id"), "user_id", cm.get("user_id"), "full_name", Accounts.name(a),
                    "profile_image", Accounts.imageUrl(c, a), "post_comment", cm.get("comment"), "created_on", cm.get("created_on")));
        }
        return out;
    }

    private static Reply dayWithSubstitutes(Call c) {
        String uid = c.f("user_id", c.myId());
        if (c.store.row(Store.USERS, uid) == null) return c.missing("User " + uid);
        if (!canSeeLog(c, uid)) return c.fail(403, "This client does not share the food log with you.");
        // logdate is the day the trainer picked ("yyyy-MM-dd"); food_logdate (epoch seconds, or the
        // log id when the screen is opened from a notification) is only the fallback.
        long t = Json.parseDate(c.f("logdate"));
        if (t < 0) t = Json.dateOrNow(c.f("food_logdate"));
        long day = Json.startOfDayUtc(t);
        Map<String, Object> u = c.store.row(Store.USERS, uid);
        double goal = Json.num(dayFigures(c, u, t).get("goal_energy"));
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> logs = logsOn(c.store, uid, t);
        for (int m = 1; m <= DietPlans.MEALS; m++) {
            List<Map<String, Object>> items = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> r : logs)
                if (Json.integer(r.get("log_time"), 0) == m) {
                    items.add(logObj(c, r));
                    total += Json.num(r.get("energy"));
                }
            if (items.isEmpty()) continue;
            out.add(Json.map("log_time", m, "log_date", Json.day(day), "utc_date", Json.str(day), "total_energy", Json.fmt(total),
                    "required_energy", Json.fmt(goal * MEAL_SHARE[m - 1]), "items", items, "comments", comments(c, uid, day, m)));
        }
        return c.ok(out.isEmpty() ? "Nothing logged on this day." : "Food log.", out);
    }

    private static final double[] MEAL_SHARE = {0.25, 0.10, 0.35, 0.10, 0.20};

    /** FoodLogObj: a logged item with its nutrients, recipe ingredients and suggested substitute. */
    static Map<String, Object> logObj(Call c, Map<String, Object> r) {
        Map<String, Object> b = Json.copy(r);
        b.remove("user_id");
        b.remove("cholesterol");
        List<Map<String, Object>> nut = new ArrayList<>();
        if ("food_item".equals(r.get("food_type"))) {
            Map<String, Object> f = food(c.store, Json.str(r.get("item_id")));
            if (f != null) nut = scaledNutrients(f, Json.num(r.get("item_quantity")));
        }
        b.put("nutrients", nut);
        b.put("nutrients_count", Json.str(nut.size()));
        List<Map<String, Object>> ingredients = new ArrayList<>();
        if ("recipe".equals(r.get("food_type"))) {
            Map<String, Object> recipe = Recipes.find(c.store, Json.str(r.get("item_id")));
            if (recipe != null)
                for (Map<String, Object> ing : Recipes.ingredients(c, recipe)) {
                    Map<String, Object> i = Json.copy(ing);
                    i.put("substitute", substitutes(c, (String) r.get("id"), Json.str(ing.get("item_id"))));
                    ingredients.add(i);
                }
        }
        b.put("ingredients", ingredients);
        b.put("substitute", substitutes(c, (String) r.get("id"), ""));
        return b;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> scaledNutrients(Map<String, Object> f, double qty) {
        double base = Json.num(f.get("item_quantity"));
        double factor = base > 0 && qty > 0 ? qty / base : 1;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : nutrients(f)) {
            Map<String, Object> m = Json.copy(n);
            m.put("value", Json.fmt(Json.num(n.get("value")) * factor));
            out.add(m);
        }
        return out;
    }

    /** Substitutes suggested for a log entry (ingredientId "" = for the entry itself). */
    private static List<Map<String, Object>> substitutes(Call c, String logId, String ingredientId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : c.store.where(Store.SUBSTITUTES, "food_log_id", logId))
            if (ingredientId.equals(Json.str(s.get("ingredient_item_id")))) {
                Map<String, Object> b = Json.copy(s);
                b.put("food_s_item_unit", s.get("item_unit"));
                out.add(b);
            }
        return out;
    }

    private static Reply addComment(Call c) {
        Reply bad = c.require("food_log_id", "food_log_comment");
        if (bad != null) return bad;
        Map<String, Object> r = c.store.row(Store.FOOD_LOGS, c.f("food_log_id"));
        if (r == null) return c.missing("Food log " + c.f("food_log_id"));
        String owner = Json.str(r.get("user_id"));
        if (!canSeeLog(c, owner)) return c.fail(403, "This client does not share the food log with you.");
        long day = Json.startOfDayUtc((long) Json.num(r.get("log_date")));
        int meal = c.has("food_time") ? mealIndex(c.f("food_time")) : Json.integer(r.get("log_time"), 0);
        c.store.insert(Store.FOOD_LOG_COMMENTS, Json.map("owner_id", owner, "user_id", c.myId(), "food_log_id", r.get("id"),
                "day", Json.str(day), "log_time", Json.str(meal), "comment", c.f("food_log_comment"), "from_user", c.f("from_user", "0")));
        if (!owner.equals(c.myId()))
            c.store.notify(owner, "FLC", "New comment on your food log", Accounts.name(c.me) + ": " + c.f("food_log_comment"),
                    Json.day(day), Accounts.imageUrl(c, c.me));
        // Newest first: the comment screen appends the first comment of the answer.
        List<Map<String, Object>> all = comments(c, owner, day, meal);
        java.util.Collections.reverse(all);
        return c.ok("Your comment has been added.", all);
    }

    private static Reply saveSubstitute(Call c) {
        Reply bad = c.require("food_log_id", "item_id");
        if (bad != null) return bad;
        Map<String, Object> r = c.store.row(Store.FOOD_LOGS, c.f("food_log_id"));
        if (r == null) return c.missing("Food log " + c.f("food_log_id"));
        String owner = Json.str(r.get("user_id"));
        if (!canSeeLog(c, owner)) return c.fail(403, "This client does not share the food log with you.");
        String type = c.f("food_type", "food_item");
        String name = DietPlans.itemName(c, type, c.f("item_id"));
        if (name.isEmpty()) return c.missing("Item " + c.f("item_id"));
        String ingredient = "yes".equalsIgnoreCase(c.f("as_ingradient")) ? c.f("foodlog_item_id") : "";
        // One suggestion per entry (or per ingredient): a new one replaces the old.
        c.store.deleteWhere(Store.SUBSTITUTES, s -> c.f("food_log_id").equals(s.get("food_log_id"))
                && ingredient.equals(Json.str(s.get("ingredient_item_id"))));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("food_log_id", c.f("food_log_id"));
        s.put("ingredient_item_id", ingredient);
        s.put("item_id", c.f("item_id"));
        s.put("food_type", type);
        // The substitute cards show item_name whatever the type.
        s.put("item_name", name);
        s.put("recipe_name", "recipe".equals(type) ? name : "");
        Map<String, Object> f = "food_item".equals(type) ? food(c.store, c.f("item_id")) : null;
        s.put("source", f == null ? type : Json.str(f.get("source")).isEmpty() ? "food_items" : f.get("source"));
        s.put("ndb_number", f == null ? "" : Json.str(f.get("ndb_number")));
        for (String k : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "item_unit", "item_quantity"}) s.put(k, c.f(k));
        s.put("food_time", c.f("food_time", Json.str(r.get("food_time"))));
        s.put("suggested_by", c.myId());
        c.store.insert(Store.SUBSTITUTES, s);
        r.put("liked_substitute", "");
        if (!owner.equals(c.myId()))
            c.store.notify(owner, "NUT", "New food suggestion", Accounts.name(c.me) + " suggested " + name + " instead of "
                    + (Json.str(r.get("item_name")).isEmpty() ? r.get("recipe_name") : r.get("item_name")) + ".", (String) r.get("id"), Accounts.imageUrl(c, c.me));
        return c.ok(name + " has been suggested.", logObj(c, r));
    }

    private static Reply deleteSubstitute(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> s = c.store.row(Store.SUBSTITUTES, c.f("id"));
        if (s == null) return c.missing("Suggestion " + c.f("id"));
        if (!c.myId().equals(s.get("suggested_by"))) return c.fail(403, "Only the trainer who suggested it can remove it.");
        c.store.delete(Store.SUBSTITUTES, c.f("id"));
        Map<String, Object> r = c.store.row(Store.FOOD_LOGS, Json.str(s.get("food_log_id")));
        return c.ok("The suggestion has been removed.", r == null ? Json.map() : logObj(c, r));
    }

    private static Reply likeSubstitute(Call c) {
        Reply bad = c.require("food_log_id");
        if (bad != null) return bad;
        Map<String, Object> r = c.store.row(Store.FOOD_LOGS, c.f("food_log_id"));
        if (r == null) return c.missing("Food log " + c.f("food_log_id"));
        if (!canSeeLog(c, Json.str(r.get("user_id")))) return c.fail(403, "This client does not share the food log with you.");
        r.put("liked_substitute", "1".equals(c.f("liked_substitute")) ? "1" : "0");
        return c.ok("1".equals(r.get("liked_substitute")) ? "Marked as liked." : "Like removed.", logObj(c, r));
    }

    private static Reply foodPhotos(Call c) {
        Reply bad = c.require("food_title");
        if (bad != null) return bad;
        Request.Upload front = c.file("front_image"), back = c.file("back_image");
        if (front == null && back == null) return c.fail(422, "Please add a picture of the product.");
        Map<String, Object> s = c.store.insert(Store.FOOD_SUGGESTIONS, Json.map("user_id", c.myId(), "food_title", c.f("food_title"),
                "front_image", front == null ? "" : front.url, "back_image", back == null ? "" : back.url, "status", "pending"));
        return c.ok("Thank you. " + c.f("food_title") + " will be added after review.", Json.copy(s));
    }

    // ------------------------------------------------------------------ figures

    /** Goals and what was eaten, drunk and burned on the day containing t (FoodLogResp / DashboardInfo keys). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> dayFigures(Call c, Map<String, Object> u, long t) {
        String uid = Json.str(u.get("id"));
        double kg = Json.num(u.get("user_weight"));
        double cm = Json.num(u.get("user_height")) * 2.54;
        int age = Profiles.age(u);
        double bmr = kg > 0 && cm > 0 ? Profiles.bmr(kg, cm, age, Json.str(u.get("gender"))) : 0;
        int freq = Json.integer(u.get("frequently_exercise"), 1);
        double[] factors = {1.2, 1.2, 1.375, 1.55, 1.725, 1.9};
        double goalEnergy = Math.round(bmr * factors[Math.max(0, Math.min(5, freq))]);
        double target = Json.num(u.get("target_weight"));
        if (target > 0 && kg > 0 && target < kg) goalEnergy -= 500;
        else if (target > kg && kg > 0) goalEnergy += 300;
        goalEnergy = Math.max(0, goalEnergy);
        double e = 0, p = 0, carb = 0, chol = 0, fat = 0;
        for (Map<String, Object> r : logsOn(c.store, uid, t)) {
            e += Json.num(r.get("energy"));
            p += Json.num(r.get("protein"));
            carb += Json.num(r.get("carbohydrate"));
            chol += Json.num(r.get("cholesterol"));
            fat += Json.num(r.get("lipid_fat"));
        }
        Object burnedMap = u.get("burned_by_day");
        double burned = burnedMap instanceof Map ? Json.num(((Map<String, Object>) burnedMap).get(Json.day(t))) : 0;
        int glasses = glassesOn(c.store, uid, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("birth_date", Json.str(u.get("birth_date")));
        m.put("user_weight", Json.str(u.get("user_weight")));
        m.put("user_height", Json.str(u.get("user_height")));
        m.put("target_weight", Json.str(u.get("target_weight")));
        m.put("gender", Json.str(u.get("gender")));
        m.put("frequently_exercise", Json.str(u.get("frequently_exercise")));
        m.put("diet_plan", Json.str(u.get("diet_plan")));
        m.put("user_bmi", Json.str(u.get("user_bmi")));
        m.put("user_bmr", Json.str(u.get("user_bmr")));
        m.put("user_age", age);
        m.put("user_points", Json.str(Money.points(c.store, uid)));
        m.put("goal_energy", Json.fmt(goalEnergy));
        m.put("goal_protein", Json.fmt(goalEnergy * 0.20 / 4));
        m.put("goal_carbohydrate", Json.fmt(goalEnergy * 0.50 / 4));
        m.put("goal_lipid_fat", Json.fmt(goalEnergy * 0.30 / 9));
        m.put("goal_cholesterol", "300");
        m.put("energy_taken", Json.fmt(e));
        m.put("protein_taken", Json.fmt(p));
        m.put("carbohydrate_taken", Json.fmt(carb));
        m.put("cholesterol_taken", Json.fmt(chol));
        m.put("lipid_fat_taken", Json.fmt(fat));
        m.put("required_calories", Json.fmt(Math.max(0, goalEnergy - e)));
        m.put("required_protein", Json.fmt(Math.max(0, goalEnergy * 0.20 / 4 - p)));
        m.put("required_carbohydrate", Json.fmt(Math.max(0, goalEnergy * 0.50 / 4 - carb)));
        m.put("required_cholesterol", Json.fmt(Math.max(0, 300 - chol)));
        m.put("required_lipid_fat", Json.fmt(Math.max(0, goalEnergy * 0.30 / 9 - fat)));
        m.put("water_goal", Json.str(WATER_GOAL));
        m.put("total_glasses", Json.str(glasses));
        m.put("burn_calories", Json.fmt(burned));
        m.put("energy_burn_goal", Json.fmt(Math.round(goalEnergy * 0.15)));
        Map<String, Object> remain = new LinkedHashMap<>();
        List<Map<String, Object>> logs = logsOn(c.store, uid, t);
        for (int i = 1; i <= 5; i++) {
            double eaten = 0;
            for (Map<String, Object> r : logs) if (Json.integer(r.get("log_time"), 0) == i) eaten += Json.num(r.get("energy"));
            remain.put("remain_" + i, Json.fmt(Math.max(0, goalEnergy * MEAL_SHARE[i - 1] - eaten)));
        }
        m.put("remain_calaries", remain);
        m.put("date", Json.day(t));
        m.put("UTC_date", Json.str(Json.startOfDayUtc(t)));
        return m;
    }

    // ------------------------------------------------------------------ water

    static int glassesOn(Store s, String uid, long t) {
        long day = Json.startOfDayUtc(t);
        int n = 0;
        for (Map<String, Object> w : s.where(Store.WATER_LOGS, "user_id", uid))
            if (Json.num(w.get("log_date")) == day) n = Json.integer(w.get("total_glass"), 0);
        return n;
    }

    private static Reply addWater(Call c) {
        Reply bad = c.require("total_glass");
        if (bad != null) return bad;
        int glasses = c.i("total_glass", -1);
        if (glasses < 0 || glasses > 30) return c.fail(422, "Please enter between 0 and 30 glasses.");
        long day = Json.startOfDayUtc(Json.dateOrNow(c.f("log_date")));
        int total = glassesOn(c.store, c.myId(), day) + glasses;
        c.store.deleteWhere(Store.WATER_LOGS, w -> c.myId().equals(w.get("user_id")) && Json.num(w.get("log_date")) == day);
        c.store.insert(Store.WATER_LOGS, Json.map("user_id", c.myId(), "total_glass", Json.str(total), "log_date", Json.str(day)));
        if (total >= WATER_GOAL) Money.award(c.store, c.myId(), "water_goal", "Water goal reached");
        return c.ok(total + (total == 1 ? " glass" : " glasses") + " of water logged today.",
                Json.map("total_glass", Json.str(total), "water_goal", Json.str(WATER_GOAL)));
    }

    private static Reply waterHistory(Call c) {
        String uid = c.f("user_id", c.myId());
        if (c.store.row(Store.USERS, uid) == null) return c.missing("User " + uid);
        long end = Json.startOfDayUtc(Json.dateOrNow(c.f("log_date")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            long day = end - i * 86400L;
            out.add(Json.map("log_date", Json.str(day), "date", Json.day(day), "day", Json.format(day, "EEE"),
                    "total_glass", Json.str(glassesOn(c.store, uid, day)), "water_goal", Json.str(WATER_GOAL)));
        }
        return c.ok("Water history.", Json.map("records", out, "water_goal", Json.str(WATER_GOAL)));
    }

    // ------------------------------------------------------------------ health report

    private static Reply healthReport(Call c) {
        String uid = c.f("user_id", c.myId());
        Map<String, Object> u = c.store.row(Store.USERS, uid);
        if (u == null) return c.missing("User " + uid);
        if (!uid.equals(c.myId()) && !Clients.permits(c.store, c.myId(), uid, 1))
            return c.fail(403, "This client does not share the health report with you.");
        long t = Json.dateOrNow(c.f("date"));
        int days = Math.max(1, c.i("num_of_days", 1));
        double eaten = 0, goal = 0, burned = 0, burnGoal = 0, water = 0, waterGoal = 0;
        double p = 0, carb = 0, fat = 0;
        double[] mealEnergy = new double[DietPlans.MEALS + 1];
        for (int d = 0; d < days; d++) {
            long day = t - d * 86400L;
            Map<String, Object> f = dayFigures(c, u, day);
            eaten += Json.num(f.get("energy_taken"));
            goal += Json.num(f.get("goal_energy"));
            burned += Json.num(f.get("burn_calories"));
            burnGoal += Json.num(f.get("energy_burn_goal"));
            water += Json.num(f.get("total_glasses"));
            waterGoal += WATER_GOAL;
            p += Json.num(f.get("protein_taken"));
            carb += Json.num(f.get("carbohydrate_taken"));
            fat += Json.num(f.get("lipid_fat_taken"));
            for (Map<String, Object> r : logsOn(c.store, uid, day)) {
                int m = Json.integer(r.get("log_time"), 0);
                if (m >= 1 && m <= DietPlans.MEALS) mealEnergy[m] += Json.num(r.get("energy"));
            }
        }
        // Share of the energy eaten that came from each macro, against the share aimed for.
        double macroEnergy = p * 4 + carb * 4 + fat * 9;
        List<Map<String, Object>> nutrients = new ArrayList<>();
        nutrients.add(nutrient("Protein", p * 4, macroEnergy, 20));
        nutrients.add(nutrient("Carbs", carb * 4, macroEnergy, 50));
        nutrients.add(nutrient("Fat", fat * 9, macroEnergy, 30));
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int m = 1; m <= DietPlans.MEALS; m++)
            plans.add(Json.map("log_time", Json.str(m), "total_energy", Json.fmt(mealEnergy[m]),
                    "required_energy", Json.fmt(goal * MEAL_SHARE[m - 1])));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("full_name", Json.str(u.get("full_name")));
        d.put("profile_image", Accounts.imageUrl(c, u));
        d.put("created_on", Json.str(u.get("created_on")));
        d.put("bmi", Json.str(u.get("user_bmi")));
        d.put("bmr", Json.str(u.get("user_bmr")));
        d.put("current_weight", Json.str(u.get("user_weight")));
        d.put("target_weight", Json.str(u.get("target_weight")));
        d.put("nutrients", nutrients);
        d.put("diet_plans", plans);
        d.put("exercise", Json.map("goal", Json.fmt(burnGoal), "burned", Json.fmt(burned), "left", Json.fmt(Math.max(0, burnGoal - burned))));
        d.put("food_logs", Json.map("goal", Json.fmt(goal), "eaten", Json.fmt(eaten), "left", Json.fmt(Math.max(0, goal - eaten))));
        d.put("water_log", Json.map("goal", Json.fmt(waterGoal), "consumed", Json.fmt(water), "left", Json.fmt(Math.max(0, waterGoal - water))));
        return c.ok("Health report.", d);
    }

    /** Nutrient of the report: goal and percent are shares (%) of the energy eaten. */
    private static Map<String, Object> nutrient(String name, double energy, double totalEnergy, int goalPercent) {
        return Json.map("nutrient_name", name, "goal", Json.str(goalPercent), "taken", Json.fmt(energy),
                "percent", totalEnergy <= 0 ? "0" : Json.str(Math.round(energy * 100 / totalEnergy)));
    }

    // ------------------------------------------------------------------ groceries

    private static Map<String, Object> groceryBean(Map<String, Object> g) {
        return Json.map("groceries_id", g.get("id"), "user_id", g.get("user_id"), "grocery_name", g.get("grocery_name"),
                "grocery_category", g.get("grocery_category"), "is_bucket", g.get("is_bucket"), "is_active", "1",
                "item_quantity", g.get("item_quantity"), "item_unit", g.get("item_unit"));
    }

    /** The grocery list: the ingredients of recipes and diet items of my plans, grouped by category. */
    private static Reply groceries(Call c) {
        List<Map<String, Object>> mine = c.store.where(Store.GROCERIES, "user_id", c.myId());
        Map<String, List<Map<String, Object>>> byCat = new LinkedHashMap<>();
        List<Map<String, Object>> bucket = new ArrayList<>();
        for (Map<String, Object> g : mine) {
            if ("1".equals(g.get("is_bucket"))) bucket.add(groceryBean(g));
            else byCat.computeIfAbsent(Json.str(g.get("grocery_category")), k -> new ArrayList<>()).add(groceryBean(g));
        }
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byCat.entrySet())
            cats.add(Json.map("grocery_category", e.getKey(), "records", e.getValue()));
        return c.ok(mine.isEmpty() ? "Your grocery list is empty." : "Groceries.", Json.map("records", cats, "buckets", bucket));
    }

    /** Adds an item (grocery_name) or moves one (groceries_id) into / out of the bucket (is_bucket). */
    private static Reply groceryBucket(Call c) {
        Map<String, Object> g;
        if (c.has("groceries_id")) {
            g = c.store.row(Store.GROCERIES, c.f("groceries_id"));
            if (g == null || !c.myId().equals(g.get("user_id"))) return c.missing("Grocery " + c.f("groceries_id"));
            if ("1".equals(c.f("remove"))) c.store.delete(Store.GROCERIES, c.f("groceries_id"));
            else g.put("is_bucket", "0".equals(c.f("is_bucket")) ? "0" : "1");
        } else {
            Reply bad = c.require("grocery_name");
            if (bad != null) return bad;
            Map<String, Object> f = null;
            for (Map<String, Object> x : c.store.catalogue("foods"))
                if (f == null && Json.str(x.get("item_name")).toLowerCase(Locale.ROOT).startsWith(c.f("grocery_name").toLowerCase(Locale.ROOT))) f = x;
            g = c.store.insert(Store.GROCERIES, Json.map("user_id", c.myId(), "grocery_name", c.f("grocery_name"),
                    "grocery_category", c.f("grocery_category", f == null ? "Other" : Json.str(f.get("category"))),
                    "item_quantity", c.f("item_quantity", "1"), "item_unit", c.f("item_unit"), "is_bucket", c.f("is_bucket", "0")));
        }
        return groceries(c);
    }
}
