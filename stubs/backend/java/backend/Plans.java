// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// the trainer's own plans. Catalogues (plan types, plan names, currencies, in-person durations and
// session packages with their price choices and inclusions, online per-minute pricing) come from
// the data file; the plans a trainer saves (online pricing, in-person packages) are stored.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Plans {
    private Plans() {
    }

    static void register(Router r) {
        r.auth("trainer_plans/get_plan_type", Plans::types);
        r.auth("trainer_plans/get_plan_name", Plans::names);
        r.auth("trainer_plans/get_plan_currencies", Plans::currencies);
        r.auth("trainer_plans/get_plan_currencies_details", Plans::onlinePricing);
        r.auth("trainer_plans/save_online_trainer_plan", Plans::saveOnline);
        r.auth("trainer_plans/in_person_plan_screen", Plans::inPersonScreen);
        r.auth("trainer_plans/in_person_plan_sessions", Plans::inPersonSessions);
        r.auth("trainer_plans/save_in_person_trainer_plan", Plans::saveInPerson);
        r.auth("trainer_plans/update_in_person_plan", Plans::updateInPerson);
        r.auth("trainer_plans/get_trainers_plan_list", Plans::list);
        r.auth("trainer_plans/get_in_person_plan_detail", Plans::detail);
        r.auth("trainer_plans/remove_in_person_plan", Plans::remove);
    }

    private static Map<String, Object> cat(Call c, String name, String id) {
        return Store.byId(c.store.catalogue(name), id);
    }

    private static Reply types(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : c.store.catalogue("plan_types"))
            out.add(Json.map("id", Json.str(t.get("id")), "name", t.get("name"), "icon", c.url(t.get("icon"))));
        return c.ok("Plan types.", Json.map("records", out));
    }

    private static Reply names(Call c) {
        String type = c.f("plan_id", c.f("plan_type_id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : c.store.catalogue("plan_names"))
            if (type.isEmpty() || type.equals(Json.str(n.get("plan_type_id"))))
                out.add(Json.map("id", Json.str(n.get("id")), "name", n.get("name"), "plan_type_id", Json.str(n.get("plan_type_id")),
                        "is_free", Json.str(n.get("is_free"))));
        return c.ok(out.isEmpty() ? "No plans for this type." : "Plan names.", Json.map("records", out));
    }

    private static Reply currencies(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store.catalogue("currencies"))
            out.add(Json.map("id", Json.str(m.get("id")), "country_code", m.get("country_code"), "country_name", m.get("country_name"),
                    "icon", c.url(m.get("icon"))));
        return c.ok("Currencies.", Json.map("records", out));
    }

    @SuppressWarnings("unchecked")
    private static Reply onlinePricing(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> cur = cat(c, "currencies", c.f("id"));
        if (cur == null) return c.missing("Currency " + c.f("id"));
        Map<String, Object> online = (Map<String, Object>) cur.get("online");
        boolean free = "1".equals(c.f("is_free"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", Json.str(cur.get("id")));
        r.put("country_code", cur.get("country_code"));
        r.put("country_name", cur.get("country_name"));
        r.put("icon", c.url(cur.get("icon")));
        String sym = Json.str(cur.get("symbol"));
        List<Map<String, Object>> perMinute = new ArrayList<>();
        int n = 0;
        for (Object p : (List<Object>) online.get("price_per_minute")) {
            n++;
            perMinute.add(Json.map("id", Json.str(cur.get("id")) + "-" + n, "price", free ? "0" : Json.str(p), "plan_currency_id", Json.str(cur.get("id"))));
            if (free) break;
        }
        r.put("price_per_minute", perMinute);
        r.put("price_1_5_minutes", free ? "Free" : sym + Json.str(online.get("price_1_5_minutes")));
        r.put("max_price_per_session", free ? "0" : Json.str(online.get("max_price_per_session")));
        r.put("20_50_session", Json.str(online.get("20_50_session")));
        r.put("50_100_session", Json.str(online.get("50_100_session")));
        r.put("100_plus_session", Json.str(online.get("100_plus_session")));
        r.put("monthly_bonus_plan", free ? new ArrayList<>() : online.get("monthly_bonus_plan"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> i : c.store.catalogue("online_plan_items")) items.add(Json.map("text", i.get("text"), "icon", c.url(i.get("icon"))));
        r.put("items_description", items);
        r.put("titles", Json.map("title_1", free ? "Free introductory call" : "Your online session pricing", "title_2", "Included in every plan"));
        String l3 = "Maximum price per session: " + sym + Json.str(online.get("max_price_per_session"));
        r.put("labels", Json.map("label_1", "First 1-5 minutes", "label_2", "Price per minute (" + cur.get("country_code") + ")", "label_3", l3));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(r);
        return c.ok("Online pricing.", Json.map("records", out));
    }

    private static Map<String, Object> myPlan(Call c, String id) {
        Map<String, Object> p = c.store.row(Store.TRAINER_PLANS, id);
        return p != null && c.myId().equals(p.get("trainer_id")) ? p : null;
    }

    private static Reply saveOnline(Call c) {
        Reply bad = c.require("plan_name_id", "plan_currency_id");
        if (bad != null) return bad;
        Map<String, Object> name = cat(c, "plan_names", c.f("plan_name_id"));
        Map<String, Object> cur = cat(c, "currencies", c.f("plan_currency_id"));
        if (name == null || cur == null) return c.missing("Plan or currency");
        if (!"1".equals(Json.str(name.get("plan_type_id")))) return c.fail(422, "This is not an online plan.");
        boolean free = "1".equals(Json.str(name.get("is_free")));
        String price = "0";
        if (!free) {
            // The per-minute choice id is "<currency>-<n>": the price is the n-th listed for that
            // currency, and a price sent with it must be that one.
            String[] p = c.f("plan_price_per_minute").split("-");
            @SuppressWarnings("unchecked")
            List<Object> opts = (List<Object>) ((Map<String, Object>) cur.get("online")).get("price_per_minute");
            int idx = p.length == 2 && p[0].equals(Json.str(cur.get("id"))) ? Json.integer(p[1], 0) - 1 : -1;
            if (idx < 0 || idx >= opts.size()) return c.fail(422, "Please choose a price per minute.");
            price = Json.str(opts.get(idx));
            if (c.has("price") && Json.num(c.f("price")) != Json.num(price))
                return c.fail(422, "The price does not match the chosen price per minute.");
        }
        // One online plan per plan name: saving again updates it.
        Map<String, Object> plan = null;
        for (Map<String, Object> p : c.store.where(Store.TRAINER_PLANS, "trainer_id", c.myId()))
            if ("1".equals(p.get("plan_type_id")) && c.f("plan_name_id").equals(p.get("plan_name_id"))) plan = p;
        boolean isNew = plan == null;
        if (isNew) plan = new LinkedHashMap<>();
        plan.put("trainer_id", c.myId());
        plan.put("plan_type_id", "1");
        plan.put("plan_name_id", c.f("plan_name_id"));
        plan.put("plan_currency_id", c.f("plan_currency_id"));
        plan.put("plan_price_per_minute", c.f("plan_price_per_minute"));
        plan.put("price", price);
        plan.put("updated_on", Json.str(Json.now()));
        if (isNew) c.store.insert(Store.TRAINER_PLANS, plan);
        return c.ok(isNew ? "Your online plan has been saved." : "Your online plan has been updated.", Json.copy(plan));
    }

    // ------------------------------------------------------------------ in person

    @SuppressWarnings("unchecked")
    private static Map<String, Object> inPerson(Call c) {
        return c.store.catalogueObject("in_person");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> titles(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) inPerson(c).get("titles")) {
            Map<String, Object> t = (Map<String, Object>) o;
            out.add(Json.map("id", Json.str(t.get("id")), "master_title", t.get("master_title"), "sub_title_1", t.get("sub_title_1"),
                    "sub_title_2", t.get("sub_title_2")));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> packages(Call c) {
        return (List<Map<String, Object>>) inPerson(c).get("sessions");
    }

    @SuppressWarnings("unchecked")
    private static Reply inPersonScreen(Call c) {
        List<Map<String, Object>> durations = new ArrayList<>();
        for (Object o : (List<Object>) inPerson(c).get("durations")) {
            Map<String, Object> d = (Map<String, Object>) o;
            durations.add(Json.map("id", Json.str(d.get("id")), "name", d.get("name")));
        }
        return c.ok("In-person plans.", Json.map("labels", Json.map("titles", titles(c), "durations", durations)));
    }

    @SuppressWarnings("unchecked")
    private static Reply inPersonSessions(Call c) {
        Reply bad = c.require("duration_id");
        if (bad != null) return bad;
        Map<String, Object> cur = cat(c, "currencies", c.f("currency_id"));
        String code = cur == null ? "USD" : Json.str(cur.get("country_code"));
        List<Map<String, Object>> sessions = new ArrayList<>();
        Map<String, Object> descriptions = new LinkedHashMap<>();
        for (Map<String, Object> s : packages(c)) {
            if (!c.f("duration_id").equals(Json.str(s.get("duration_id")))) continue;
            Map<String, Object> prices = (Map<String, Object>) s.get("prices");
            List<String> choices = new ArrayList<>();
            Object list = prices.get(code);
            if (list instanceof List) for (Object p : (List<Object>) list) choices.add(Json.str(p));
            String id = Json.str(s.get("id"));
            sessions.add(Json.map("id", id, "duration_id", Json.str(s.get("duration_id")), "name", s.get("name"), "value", Json.str(s.get("value")),
                    "price", choices, "usd_price", first(prices.get("USD")), "eur_price", first(prices.get("EUR")), "ind_price", first(prices.get("INR")),
                    "currencies", Json.map("usd_price", first(prices.get("USD")), "eur_price", first(prices.get("EUR")), "ind_price", first(prices.get("INR")))));
            List<String> ids = new ArrayList<>(), texts = new ArrayList<>(), checks = new ArrayList<>(), can = new ArrayList<>();
            for (Object o : (List<Object>) s.get("descriptions")) {
                Map<String, Object> d = (Map<String, Object>) o;
                ids.add(Json.str(d.get("id")));
                texts.add(Json.str(d.get("description")));
                checks.add(Json.str(d.get("is_check")));
                can.add(Json.str(d.get("can_changed")));
            }
            descriptions.put(id, Json.map("id", id, "ids", ids, "description", texts, "is_check", checks, "can_changed", can));
        }
        return c.ok(sessions.isEmpty() ? "No sessions for this duration." : "Sessions.", Json.map("sessions", sessions,
                "session_description", descriptions, "currency_code", code));
    }

    private static String first(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty() ? Json.str(((List<?>) list).get(0)) : "";
    }

    private static List<Map<String, Object>> parseList(String json) {
        try {
            List<Map<String, Object>> l = Json.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
            return l == null ? new ArrayList<>() : l;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Reply saveInPerson(Call c) {
        Reply bad = c.require("plan_name_id", "plan_currency_id", "in_person_session_id", "price");
        if (bad != null) return bad;
        Map<String, Object> pkg = Store.byId(packages(c), c.f("in_person_session_id"));
        Map<String, Object> cur = cat(c, "currencies", c.f("plan_currency_id"));
        if (pkg == null) return c.missing("Session package " + c.f("in_person_session_id"));
        if (cur == null) return c.missing("Currency " + c.f("plan_currency_id"));
        Object allowed = ((Map<String, Object>) pkg.get("prices")).get(Json.str(cur.get("country_code")));
        if (!(allowed instanceof List) || ((List<Object>) allowed).stream().noneMatch(p -> Json.str(p).equals(c.f("price"))))
            return c.fail(422, "Please choose one of the listed prices.");
        List<Map<String, Object>> rows = parseList(c.f("session_json"));
        if (rows == null) return c.fail(422, "session_json is not valid.");
        for (Map<String, Object> p : c.store.where(Store.TRAINER_PLANS, "trainer_id", c.myId()))
            if ("2".equals(p.get("plan_type_id")) && c.f("in_person_session_id").equals(p.get("in_person_session_id")))
                return c.fail(409, "You already have a plan for " + pkg.get("name") + ". Edit it from Manage my plans.");
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("trainer_id", c.myId());
        plan.put("plan_type_id", c.f("plan_type_id", "2"));
        plan.put("plan_name_id", c.f("plan_name_id"));
        plan.put("plan_currency_id", c.f("plan_currency_id"));
        plan.put("in_person_durations_id", Json.str(pkg.get("duration_id")));
        plan.put("in_person_session_id", c.f("in_person_session_id"));
        plan.put("price", c.f("price"));
        // The package's inclusions are kept in their order; the trainer's tick counts only where
        // the package lets it change.
        List<Map<String, Object>> details = new ArrayList<>();
        int n = 0;
        for (Object o : (List<Object>) pkg.get("descriptions")) {
            Map<String, Object> d = (Map<String, Object>) o;
            String check = Json.str(d.get("is_check"));
            boolean changeable = "1".equals(Json.str(d.get("can_changed")));
            for (Map<String, Object> r : rows)
                if (changeable && Json.str(d.get("id")).equals(Json.str(r.get("session_des_id"))))
                    check = "1".equals(Json.str(r.get("is_check"))) ? "1" : "0";
            n++;
            details.add(Json.map("id", Json.str(n), "session_des_id", Json.str(d.get("id")), "description", Json.str(d.get("description")),
                    "is_check", check, "can_changed", changeable ? "1" : "0"));
        }
        plan.put("session_details", details);
        c.store.insert(Store.TRAINER_PLANS, plan);
        return c.ok("Your in-person plan has been saved.", Json.map("trainer_plan_id", plan.get("id")));
    }

    @SuppressWarnings("unchecked")
    private static Reply updateInPerson(Call c) {
        Reply bad = c.require("trainer_plan_id", "session_details");
        if (bad != null) return bad;
        Map<String, Object> plan = myPlan(c, c.f("trainer_plan_id"));
        if (plan == null) return c.missing("Plan " + c.f("trainer_plan_id"));
        List<Map<String, Object>> rows = parseList(c.f("session_details"));
        if (rows == null) return c.fail(422, "session_details is not valid.");
        List<Map<String, Object>> details = (List<Map<String, Object>>) plan.get("session_details");
        int changed = 0;
        for (Map<String, Object> r : rows)
            for (Map<String, Object> d : details)
                if (Json.str(r.get("id")).equals(d.get("id"))) {
                    if (!"1".equals(d.get("can_changed"))) continue;
                    d.put("is_check", "1".equals(Json.str(r.get("is_check"))) ? "1" : "0");
                    if (!Json.empty(r.get("description"))) d.put("description", Json.str(r.get("description")));
                    changed++;
                }
        plan.put("updated_on", Json.str(Json.now()));
        return c.ok(changed == 0 ? "Nothing to change." : "Your plan has been updated.", Json.map("trainer_plan_id", plan.get("id")));
    }

    private static String cost(Call c, Map<String, Object> p) {
        Map<String, Object> cur = cat(c, "currencies", Json.str(p.get("plan_currency_id")));
        String code = cur == null ? "" : Json.str(cur.get("country_code"));
        if ("1".equals(p.get("plan_type_id"))) return "0".equals(Json.str(p.get("price"))) ? "Free" : p.get("price") + " " + code + " / min";
        return p.get("price") + " " + code;
    }

    private static String sessionName(Call c, Map<String, Object> p) {
        Map<String, Object> pkg = Store.byId(packages(c), Json.str(p.get("in_person_session_id")));
        return pkg == null ? "Online session" : Json.str(pkg.get("name"));
    }

    private static Reply list(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.store.where(Store.TRAINER_PLANS, "trainer_id", c.myId())) {
            Map<String, Object> type = cat(c, "plan_types", Json.str(p.get("plan_type_id")));
            Map<String, Object> name = cat(c, "plan_names", Json.str(p.get("plan_name_id")));
            out.add(Json.map("trainer_plan_id", p.get("id"), "plan_name", name == null ? "" : name.get("name"),
                    "plan_type_name", type == null ? "" : type.get("name"), "plan_icon", type == null ? "" : c.url(type.get("icon")),
                    "session_name", sessionName(c, p), "cost", cost(c, p), "created_date",
                    Json.format((long) Json.num(p.get("created_on")), "dd MMM yyyy")));
        }
        return c.ok(out.isEmpty() ? "You have no plans yet." : "Your plans.", Json.map("records", out));
    }

    @SuppressWarnings("unchecked")
    private static Reply detail(Call c) {
        Reply bad = c.require("trainer_plan_id");
        if (bad != null) return bad;
        Map<String, Object> p = myPlan(c, c.f("trainer_plan_id"));
        if (p == null) return c.missing("Plan " + c.f("trainer_plan_id"));
        String durationId = Json.str(p.get("in_person_durations_id"));
        String durationName = "";
        Object durations = inPerson(c).get("durations");
        if (durations instanceof List) {
            Map<String, Object> d = Store.byId((List<Map<String, Object>>) durations, durationId);
            if (d != null) durationName = Json.str(d.get("name"));
        }
        String session = sessionName(c, p);
        List<Map<String, Object>> info = new ArrayList<>();
        info.add(Json.map("session_name", session, "duration_id", durationId, "duration_name", durationName,
                "sub_title1", "Cost for " + session, "sub_title2", cost(c, p)));
        List<Map<String, Object>> details = new ArrayList<>();
        Object stored = p.get("session_details");
        if (stored instanceof List)
            for (Map<String, Object> d : (List<Map<String, Object>>) stored)
                details.add(Json.map("id", d.get("id"), "description", d.get("description"), "is_check", d.get("is_check"),
                        "can_changed", d.get("can_changed")));
        return c.ok("Plan details.", Json.map("plan_info", info, "session_details", details, "labels", Json.map("titles", titles(c))));
    }

    private static Reply remove(Call c) {
        Reply bad = c.require("trainer_plan_id");
        if (bad != null) return bad;
        if (myPlan(c, c.f("trainer_plan_id")) == null) return c.missing("Plan " + c.f("trainer_plan_id"));
        c.store.delete(Store.TRAINER_PLANS, c.f("trainer_plan_id"));
        return c.ok("The plan has been removed.", Json.map("trainer_plan_id", c.f("trainer_plan_id")));
    }
}
