// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// recipes (public catalogue from the data file plus the ones trainers create), their details with
// ingredients and totals computed from the foods, ratings, autocomplete and hashtags.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each route registered here is bound through Router.auth to a handler that reads request fields
 * from the Call and answers through c.ok, c.fail or c.missing. Recipes live as maps in the Store,
 * and lookups see only rows whose is_active is "1", so remove hides a recipe by setting that field
 * to "0" and deletes its recipe posts. Ingredient nutrition is the food's value scaled by stored
 * grams over the food's item_quantity, unless the app sent its own values; for example, 150 g of a
 * food listed per 100 g with energy 200 gives 300, and each bean's totals add up these
 * per-ingredient values. Create and update share save, which turns quantities into grams (quantity
 * times eqv when eqv is positive, else 28 per ounce unit, else the quantity itself) and resolves
 * each hashtag by id, then by lowercased name, creating it if absent. Rating removes the caller's
 * earlier rating of that recipe before inserting the new one, so each user keeps at most one.
 */
final class Recipes {
    static final int PER_PAGE = 10;

    private Recipes() {
    }

    static void register(Router r) {
        r.auth("recipes/get_list", c -> list(c, false));
        r.auth("recipes/my_recipes", c -> list(c, true));
        r.auth("recipes/get_details", Recipes::details);
        r.auth("recipes/create_recipe", c -> save(c, null));
        r.auth("recipes/update_recipe", Recipes::update);
        r.auth("recipes/remove_recipe", Recipes::remove);
        r.auth("recipes/auto_complete", Recipes::autoComplete);
        r.auth("recipe_ratings/get_list", Recipes::ratings);
        r.auth("recipe_ratings/add", Recipes::rate);
        r.auth("hashtags/get", Recipes::hashtags);
        r.auth("hashtags/create", Recipes::createHashtag);
    }

    /** Copies the data file's recipes and hashtags into the store (at start). */
    static void seed(Store s) {
        for (Map<String, Object> r : s.catalogue("recipes")) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("id", Json.str(r.get("id")));
            m.put("created_by", Json.str(r.get("created_by")).isEmpty() ? "0" : Json.str(r.get("created_by")));
            m.putIfAbsent("is_public", "1");
            m.put("is_active", "1");
            m.put("created_on", Json.str(r.get("created_on")));
            s.insert(Store.RECIPES, m);
            s.nextId(Store.RECIPES);
        }
        seedHashtags(s);
    }

    private static List<Map<String, Object>> all(Store s) {
        return s.rows(Store.RECIPES, r -> "1".equals(Json.str(r.get("is_active"))));
    }

    static Map<String, Object> find(Store s, String id) {
        for (Map<String, Object> r : all(s)) if (Json.str(r.get("id")).equals(id)) return r;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rawIngredients(Map<String, Object> r) {
        Object o = r.get("ingredients");
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    /** Ingredients with their nutrition for the stored grams (IngredientBean / RecipeIngredients keys). */
    static List<Map<String, Object>> ingredients(Call c, Map<String, Object> r) {
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> in : rawIngredients(r)) {
            n++;
            String foodId = Json.str(in.get("food_item_id"));
            // A whole recipe used as an ingredient keeps the name and nutrition it was sent with.
            boolean recipe = "recipe".equals(in.get("source"));
            Map<String, Object> f = recipe ? null : Foods.food(c.store, foodId);
            double grams = Json.num(in.get("grams"));
            double base = f == null ? 0 : Json.num(f.get("item_quantity"));
            double k = base > 0 ? grams / base : 0;
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("id", r.get("id") + "-" + n);
            i.put("item_id", foodId);
            i.put("food_item_id", foodId);
            i.put("food_type", recipe ? "recipe" : "food_item");
            i.put("item_name", f == null ? Json.str(in.get("item_name")) : f.get("item_name"));
            i.put("description", Json.str(in.get("description")));
            i.put("quantity", Json.str(in.get("quantity")));
            i.put("unit", Json.str(in.get("unit")));
            i.put("eqv", Json.str(in.get("eqv")));
            i.put("item_quantity", Json.fmt(grams));
            i.put("item_unit", "g");
            boolean sent = in.containsKey("energy");
            for (String key : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "cholesterol"})
                i.put(key, f == null || sent ? Json.fmt(Json.num(in.get(key))) : Json.fmt(Json.num(f.get(key)) * k));
            i.put("manufacture", f == null ? "" : Json.str(f.get("manufacture")));
            i.put("ndb_number", f == null ? "" : Json.str(f.get("ndb_number")));
            i.put("upc_number", f == null ? "" : Json.str(f.get("upc_number")));
            i.put("source", recipe ? "recipe" : "food_items");
            i.put("group_name", f == null ? "" : Json.str(f.get("category")));
            i.put("food_category", f == null ? "" : Json.str(f.get("category")));
            i.put("recipe_image_url", c.url(f == null ? "" : f.get("image")));
            List<Map<String, Object>> nut = f == null ? new ArrayList<>() : Foods.nutrients(f);
            i.put("nutrients", nut);
            i.put("nutrients_count", Json.str(nut.size()));
            i.put("is_detail_available", f == null ? "0" : "1");
            i.put("is_active", "1");
            out.add(i);
        }
        return out;
    }

    private static double total(List<Map<String, Object>> ings, String key) {
        double t = 0;
        for (Map<String, Object> i : ings) t += Json.num(i.get(key));
        return t;
    }

    /** RecipeBean. */
    static Map<String, Object> bean(Call c, Map<String, Object> r) {
        List<Map<String, Object>> ings = ingredients(c, r);
        List<Map<String, Object>> ratings = c.store.where(Store.RECIPE_RATINGS, "recipe_id", r.get("id"));
        double weight = 0;
        for (Map<String, Object> in : rawIngredients(r)) weight += Json.num(in.get("grams"));
        Map<String, Object> type = Store.byId(c.store.catalogue("recipe_types"), Json.str(r.get("recipe_type_id")));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", Json.str(r.get("id")));
        b.put("recipe_name", r.get("recipe_name"));
        b.put("num_of_serving", Json.str(r.get("num_of_serving")));
        b.put("serving_size", Json.str(r.get("serving_size")));
        b.put("recipe_weight", Json.num(r.get("recipe_weight")) > 0 ? Json.fmt(Json.num(r.get("recipe_weight"))) : Json.fmt(weight));
        b.put("recipe_type_id", Json.str(r.get("recipe_type_id")));
        b.put("recipe_type", type == null ? "" : Json.str(type.get("title")));
        b.put("recipe_notes", Json.str(r.get("recipe_notes")));
        b.put("recipe_image", c.url(r.get("recipe_image")));
        b.put("recipe_image_url", c.url(r.get("recipe_image")));
        // The link a recipe is shared by: the one sent with it, else its page on this service.
        b.put("recipe_url", Json.empty(r.get("recipe_url")) ? c.host + "/recipe/" + r.get("id") : Json.str(r.get("recipe_url")));
        b.put("created_by", Json.str(r.get("created_by")));
        b.put("is_active", "1");
        b.put("created_on", Json.str(r.get("created_on")));
        b.put("total_energy", Json.fmt(total(ings, "energy")));
        b.put("total_protein", Json.fmt(total(ings, "protein")));
        b.put("total_carbohydrate", Json.fmt(total(ings, "carbohydrate")));
        b.put("total_lipid_fat", Json.fmt(total(ings, "lipid_fat")));
        b.put("total_recipe_used", Json.str(c.store.rows(Store.FOOD_LOGS, l -> "recipe".equals(l.get("food_type"))
                && Json.str(r.get("id")).equals(l.get("item_id"))).size()));
        b.put("total_ratings", Json.str(ratings.size()));
        b.put("average_ratings", average(ratings));
        b.put("item_unit", Json.empty(r.get("item_unit")) ? "gm - 1g" : Json.str(r.get("item_unit")));
        return b;
    }

    private static Map<String, Object> detail(Call c, Map<String, Object> r) {
        Map<String, Object> b = bean(c, r);
        b.put("ingredients", ingredients(c, r));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : Json.ids(r.get("hashtags"))) tags.add(hashtag(c.store, t));
        b.put("hashtags", tags);
        b.put("is_public", Json.str(r.get("is_public")));
        b.put("prepare_time", Json.str(r.get("prepare_time")));
        b.put("description", Json.str(r.get("description")));
        return b;
    }

    private static Reply list(Call c, boolean mine) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all(c.store)) {
            boolean own = c.myId().equals(Json.str(r.get("created_by")));
            if (mine ? !own : !(own || "1".equals(Json.str(r.get("is_public"))))) continue;
            if (!Json.contains(Json.str(r.get("recipe_name")), c.f("search"))) continue;
            out.add(bean(c, r));
        }
        if (mine) java.util.Collections.reverse(out);
        return c.ok(out.isEmpty() ? "No recipes found." : "Recipes.", Json.map("records", Json.page(out, c.i("page_no", 1), PER_PAGE),
                "total_pages", Json.str(Json.totalPages(out.size(), PER_PAGE)), "total_records", Json.str(out.size())));
    }

    private static Reply details(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> r = find(c.store, c.f("id"));
        if (r == null) return c.missing("Recipe " + c.f("id"));
        return c.ok("Recipe details.", detail(c, r));
    }

    private static Reply update(Call c) {
        Map<String, Object> r = find(c.store, c.f("id", c.f("recipe_id")));
        if (r == null) return c.missing("Recipe " + c.f("id", c.f("recipe_id")));
        if (!c.myId().equals(Json.str(r.get("created_by")))) return c.fail(403, "You can only edit your own recipes.");
        return save(c, r);
    }

    /**
     * Fields: recipe_name, num_of_serving, serving_size, recipe_type_id, recipe_notes, description,
     * prepare_time, is_public, recipe_url, recipe_weight, item_unit, hashtags (ids or names, comma separated), ingredients (JSON
     * array of {food_item_id|item_id|id, item_name, quantity|item_quantity|qty, unit|item_unit, eqv, and the
     * energy, carbohydrate, protein, lipid_fat of that quantity when the app computed them}); image part.
     */
    private static Reply save(Call c, Map<String, Object> existing) {
        if (existing == null) {
            Reply bad = c.require("recipe_name");
            if (bad != null) return bad;
        }
        Map<String, Object> r = existing != null ? existing : new LinkedHashMap<>();
        for (String k : new String[]{"recipe_name", "num_of_serving", "serving_size", "recipe_type_id", "recipe_notes", "description",
                "prepare_time", "is_public", "recipe_url", "recipe_weight", "item_unit"})
            if (c.req.fields.containsKey(k)) r.put(k, c.f(k));
        if (c.req.fields.containsKey("hashtags")) {
            List<String> ids = new ArrayList<>();
            for (String t : Json.ids(c.f("hashtags"))) ids.add(Json.str(ensureHashtag(c, t).get("id")));
            r.put("hashtags", Json.join(ids));
        }
        if (c.req.fields.containsKey("ingredients")) {
            List<Map<String, Object>> ings = parseIngredients(c, c.f("ingredients"));
            if (ings == null) return c.fail(422, "The ingredient list is not valid.");
            r.put("ingredients", ings);
        }
        if (rawIngredients(r).isEmpty()) return c.fail(422, "Please add at least one ingredient.");
        Request.Upload img = c.file("recipe_image");
        if (img == null) img = c.anyFile();
        if (img != null) r.put("recipe_image", img.url);
        r.putIfAbsent("is_public", "1");
        r.put("updated_on", Json.str(Json.now()));
        if (existing == null) {
            r.put("created_by", c.myId());
            r.put("is_active", "1");
            c.store.insert(Store.RECIPES, r);
            if ("1".equals(r.get("is_public"))) Community.autoPost(c, "recipe", (String) r.get("id"), Json.str(r.get("recipe_name")),
                    Json.str(r.get("description")), Json.str(r.get("recipe_image")));
        }
        return c.ok(existing == null ? "Your recipe has been created." : "Your recipe has been updated.", detail(c, r));
    }

    private static List<Map<String, Object>> parseIngredients(Call c, String json) {
        List<Map<String, Object>> in;
        try {
            in = Json.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (in == null) return out;
        for (Map<String, Object> i : in) {
            String id = Json.str(first(i, "food_item_id", "item_id", "id"));
            double qty = Json.num(first(i, "quantity", "item_quantity", "qty"));
            double eqv = Json.num(i.get("eqv"));
            String unit = Json.str(first(i, "unit", "item_unit"));
            double grams = eqv > 0 ? qty * eqv : unit.toLowerCase(Locale.ROOT).startsWith("oz") ? qty * 28 : qty;
            Map<String, Object> m = Json.map("food_item_id", id, "quantity", Json.fmt(qty), "unit", unit, "eqv", eqv > 0 ? Json.fmt(eqv) : "",
                    "grams", grams, "description", Json.str(i.get("description")));
            m.put("item_name", Json.str(i.get("item_name")));
            if ("recipe".equals(i.get("source"))) m.put("source", "recipe");
            // Nutrition the app computed for this quantity is kept; without it, it comes from the food.
            if (!Json.empty(i.get("energy")) || Foods.food(c.store, id) == null || m.containsKey("source"))
                for (String k : new String[]{"energy", "carbohydrate", "protein", "lipid_fat"}) m.put(k, Json.num(i.get(k)));
            out.add(m);
        }
        return out;
    }

    private static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (!Json.empty(m.get(k))) return m.get(k);
        return "";
    }

    private static Reply remove(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> r = find(c.store, c.f("id"));
        if (r == null) return c.missing("Recipe " + c.f("id"));
        if (!c.myId().equals(Json.str(r.get("created_by")))) return c.fail(403, "You can only remove your own recipes.");
        r.put("is_active", "0");
        c.store.deleteWhere(Store.POSTS, p -> "recipe".equals(p.get("post_type")) && c.f("id").equals(p.get("recipe_id")));
        return c.ok("The recipe has been removed.", Json.map("id", c.f("id")));
    }

    private static Reply autoComplete(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!c.f("search").isEmpty())
            for (Map<String, Object> r : all(c.store))
                if (("1".equals(Json.str(r.get("is_public"))) || c.myId().equals(Json.str(r.get("created_by"))))
                        && Json.contains(Json.str(r.get("recipe_name")), c.f("search")))
                    out.add(Json.map("id", Json.str(r.get("id")), "item_name", r.get("recipe_name")));
        return c.ok("Suggestions.", Json.map("records", out));
    }

    // ------------------------------------------------------------------ ratings

    static String average(List<Map<String, Object>> ratings) {
        if (ratings.isEmpty()) return "0";
        double t = 0;
        for (Map<String, Object> r : ratings) t += Json.num(r.get("rating"));
        return Json.fmt(t / ratings.size());
    }

    static Map<String, Object> starCounts(List<Map<String, Object>> ratings) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 1; i <= 5; i++) {
            final int s = i;
            m.put(i + "_star", Json.str(ratings.stream().filter(r -> Json.integer(r.get("rating"), 0) == s).count()));
        }
        m.put("total_ratings", Json.str(ratings.size()));
        return m;
    }

    private static Reply ratings(Call c) {
        String id = c.f("recipe_id", c.f("id"));
        Map<String, Object> r = find(c.store, id);
        if (r == null) return c.missing("Recipe " + id);
        List<Map<String, Object>> all = c.store.where(Store.RECIPE_RATINGS, "recipe_id", id);
        java.util.Collections.reverse(all);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> x : all) {
            Map<String, Object> u = c.store.row(Store.USERS, Json.str(x.get("user_id")));
            long t = (long) Json.num(x.get("created_on"));
            records.add(Json.map("id", x.get("id"), "full_name", Accounts.name(u), "profile_image_url", Accounts.imageUrl(c, u),
                    "rating", x.get("rating"), "description", x.get("description"), "review", x.get("description"),
                    "created_on", Json.str(t), "created_date", Json.format(t, "dd MMM yyyy")));
        }
        int page = Math.max(1, c.i("page_no", 1));
        return c.ok(records.isEmpty() ? "No ratings yet." : "Ratings.", Json.map("recipe", bean(c, r),
                "total_records", Json.str(records.size()), "total_pages", Json.str(Json.totalPages(records.size(), PER_PAGE)),
                "current_page", Json.str(page), "records", Json.page(records, page, PER_PAGE), "ratings", starCounts(all)));
    }

    private static Reply rate(Call c) {
        Reply bad = c.require("rating");
        if (bad != null) return bad;
        String id = c.f("recipe_id", c.f("id"));
        Map<String, Object> r = find(c.store, id);
        if (r == null) return c.missing("Recipe " + id);
        int stars = (int) Math.round(c.d("rating"));
        if (stars < 1 || stars > 5) return c.fail(422, "Please give 1 to 5 stars.");
        c.store.deleteWhere(Store.RECIPE_RATINGS, x -> id.equals(x.get("recipe_id")) && c.myId().equals(x.get("user_id")));
        c.store.insert(Store.RECIPE_RATINGS, Json.map("recipe_id", id, "user_id", c.myId(), "rating", Json.str(stars),
                "description", c.f("description", c.f("review", c.f("comment")))));
        String owner = Json.str(r.get("created_by"));
        if (c.store.row(Store.USERS, owner) != null && !owner.equals(c.myId()))
            c.store.notify(owner, "RC", "New rating", Accounts.name(c.me) + " rated your recipe " + r.get("recipe_name") + " " + stars + " stars.",
                    id, Accounts.imageUrl(c, c.me));
        return c.ok("Thank you for rating " + r.get("recipe_name") + ".", bean(c, r));
    }

    // ------------------------------------------------------------------ hashtags

    static Map<String, Object> hashtag(Store s, String idOrName) {
        Map<String, Object> h = s.row(Store.HASHTAGS, idOrName);
        if (h == null) h = s.first(Store.HASHTAGS, "name", idOrName.replace("#", "").trim().toLowerCase(Locale.ROOT));
        if (h == null) return Json.map("id", "", "name", idOrName, "hashtag", "#" + idOrName.replace("#", ""));
        return Json.map("id", h.get("id"), "name", h.get("name"), "hashtag", "#" + h.get("name"), "total_used", h.get("total_used"));
    }

    static Map<String, Object> ensureHashtag(Call c, String idOrName) {
        Map<String, Object> h = c.store.row(Store.HASHTAGS, idOrName);
        if (h != null) return h;
        String name = idOrName.replace("#", "").trim().toLowerCase(Locale.ROOT);
        h = c.store.first(Store.HASHTAGS, "name", name);
        if (h == null) h = c.store.insert(Store.HASHTAGS, Json.map("name", name, "created_by", c.myId(), "total_used", "0"));
        h.put("total_used", Json.str(Json.integer(h.get("total_used"), 0) + 1));
        return h;
    }

    static void seedHashtags(Store s) {
        if (s.table(Store.HASHTAGS).isEmpty())
            for (Map<String, Object> h : s.catalogue("hashtags"))
                s.insert(Store.HASHTAGS, Json.map("name", Json.str(h.get("name")), "created_by", "0", "total_used", "0"));
    }

    private static Reply hashtags(Call c) {
        String q = c.f("search", c.f("hashtag", c.f("name"))).replace("#", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : c.store.rows(Store.HASHTAGS))
            if (Json.contains(Json.str(h.get("name")), q)) out.add(hashtag(c.store, (String) h.get("id")));
        return c.ok(out.isEmpty() ? "No hashtags found." : "Hashtags.", out);
    }

    private static Reply createHashtag(Call c) {
        String name = c.f("hashtag", c.f("name", c.f("search"))).replace("#", "").trim();
        if (name.isEmpty() || !name.matches("[\\p{L}\\p{N}_]+")) return c.fail(422, "A hashtag has letters, digits and _ only.");
        Map<String, Object> h = c.store.first(Store.HASHTAGS, "name", name.toLowerCase(Locale.ROOT));
        if (h == null) h = c.store.insert(Store.HASHTAGS, Json.map("name", name.toLowerCase(Locale.ROOT), "created_by", c.myId(), "total_used", "0"));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(hashtag(c.store, (String) h.get("id")));
        return c.ok("#" + h.get("name") + " is ready to use.", out);
    }
}
