// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// subscription plans and the record of a store purchase (trainers/set_in_app, the only thing
// that makes a trainer subscribed), payout account onboarding (a local onboarding page that hands
// back an authorization code), the refer-a-friend screen and reward points.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Money {
    static final String STRIPE_RETURN = "/stripe/return";

    private Money() {
    }

    static void register(Router r) {
        r.auth("user_subscription/subscription_plans_ui", Money::plans);
        r.auth("trainers/set_in_app", Money::setInApp);
        r.auth("trainers/get_current_subscription_details", Money::current);
        r.auth("trainers/create_stripe_account", Money::createStripe);
        r.auth("trainers/get_stripe_update_link", Money::stripeUpdateLink);
        r.auth("trainers/save_token", Money::saveToken);
        r.auth("trainers/congratulation", Money::congratulation);
        r.auth("trainers/refer_user_app", Money::refer);
        r.auth("user_points/get_total_points", Money::pointsList);
        r.auth("user_points/get_points_summary", Money::pointsSummary);
    }

    // ------------------------------------------------------------------ subscription

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> planCatalogue(Call c) {
        Object o = c.store.catalogueObject("subscription").get("plans");
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> planBean(Map<String, Object> p) {
        return Json.map("id", p.get("id"), "title", p.get("title"), "type", p.get("type"), "plan_price", p.get("plan_price"),
                "plan_type", p.get("plan_type"), "des1", p.get("des1"), "des2", p.get("des2"), "des3", Json.str(p.get("des3")));
    }

    private static Reply plans(Call c) {
        Map<String, Object> s = c.store.catalogueObject("subscription");
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> p : planCatalogue(c)) plans.add(planBean(p));
        List<Map<String, Object>> features = new ArrayList<>();
        Object fs = s.get("features");
        if (fs instanceof List)
            for (Object o : (List<?>) fs) {
                @SuppressWarnings("unchecked")
                Map<String, Object> f = (Map<String, Object>) o;
                features.add(Json.map("icon", c.url(f.get("icon")), "title", f.get("title"), "sub_title", f.get("sub_title")));
            }
        return c.ok("Subscription plans.", Json.map("plans", plans, "features", features, "title", s.get("title"),
                "button_title", s.get("button_title")));
    }

    /** Called by the app only after the store reported a paid purchase of the plan (sku); recorded once the store confirms it. */
    private static Reply setInApp(Call c) {
        String sku = c.f("sku", c.f("id"));
        Map<String, Object> plan = Store.byId(planCatalogue(c), sku);
        if (plan == null) return c.fail(422, "Unknown subscription plan " + sku + ".");
        if (!c.has("purchase_token")) return c.fail(422, "The purchase token is missing.");
        // The store's receipt must be a completed purchase of this plan under this token.
        Map<String, Object> receipt;
        try {
            receipt = Json.GSON.fromJson(c.f("receipt"), new com.google.gson.reflect.TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            receipt = null;
        }
        if (receipt == null || !sku.equals(Json.str(receipt.get("productId"))) || !c.f("purchase_token").equals(Json.str(receipt.get("purchaseToken")))
                || Json.integer(receipt.get("purchaseState"), -1) != 0)
            return c.fail(422, "The store receipt does not show a purchase of this plan.");
        if (!StoreCheck.confirms(sku, c.f("purchase_token"))) return c.fail(422, "The store does not confirm this purchase.");
        for (Map<String, Object> s : c.store.rows(Store.SUBSCRIPTIONS))
            if (c.f("purchase_token").equals(s.get("purchase_token")) && !c.myId().equals(s.get("trainer_id")))
                return c.fail(409, "This purchase belongs to another account.");
        long now = Json.now();
        long days = Json.integer(plan.get("days"), 30);
        Map<String, Object> sub = c.store.first(Store.SUBSCRIPTIONS, "trainer_id", c.myId());
        if (sub == null) sub = c.store.insert(Store.SUBSCRIPTIONS, new LinkedHashMap<>(Json.map("trainer_id", c.myId())));
        sub.put("plan_id", sku);
        sub.put("purchase_token", c.f("purchase_token"));
        sub.put("order_id", c.f("order_id"));
        sub.put("receipt", c.f("receipt"));
        sub.put("signature", c.f("signature"));
        sub.put("started_on", Json.str(now));
        sub.put("expires_on", Json.str(now + days * 86400L));
        return c.ok("Thank you. Your " + plan.get("title") + " subscription is active until "
                + Json.format(now + days * 86400L, "dd MMM yyyy") + ".", Json.map("plan_id", sku, "expires_on", sub.get("expires_on")));
    }

    private static Reply current(Call c) {
        Map<String, Object> sub = c.store.first(Store.SUBSCRIPTIONS, "trainer_id", c.myId());
        if (sub == null) return c.fail(404, "You have no active subscription.");
        Map<String, Object> plan = Store.byId(planCatalogue(c), Json.str(sub.get("plan_id")));
        if (plan == null) return c.fail(404, "You have no active subscription.");
        return c.ok("You are subscribed to " + plan.get("title") + " until "
                        + Json.format((long) Json.num(sub.get("expires_on")), "dd MMM yyyy") + ".",
                Json.map("icon", c.url(c.store.catalogueObject("subscription").get("icon")), "subscription_data", planBean(plan)));
    }

    // ------------------------------------------------------------------ payout account

    private static Reply createStripe(Call c) {
        Map<String, Object> a = c.store.first(Store.STRIPE, "trainer_id", c.myId());
        if (a != null && "1".equals(a.get("connected"))) {
            return c.ok("Your bank account is already connected.", Json.map("url", "", "return_url", c.host + STRIPE_RETURN));
        }
        if (a == null) a = c.store.insert(Store.STRIPE, new LinkedHashMap<>(Json.map("trainer_id", c.myId(),
                "account_id", "acct_" + Accounts.newToken().substring(0, 16), "connected", "0")));
        a.put("state", Accounts.newToken().substring(0, 20));
        a.put("auth_code", "ac_" + Accounts.newToken().substring(0, 20));
        a.remove("update");
        return c.ok("Continue on the onboarding page to add your bank account.", Json.map(
                "url", c.host + TrainerBackend.PREFIX + "stripe_onboarding?state=" + a.get("state"),
                "return_url", c.host + STRIPE_RETURN));
    }

    private static Reply stripeUpdateLink(Call c) {
        Map<String, Object> a = c.store.first(Store.STRIPE, "trainer_id", c.myId());
        if (a == null) return c.ok("Please add your bank account first.", Json.map("url", "", "return_url", ""));
        a.put("state", Accounts.newToken().substring(0, 20));
        a.put("update", "1");
        return c.ok("Update your bank account on the onboarding page.", Json.map(
                "url", c.host + TrainerBackend.PREFIX + "stripe_onboarding?state=" + a.get("state") + "&update=1",
                "return_url", c.host + STRIPE_RETURN));
    }

    /**
     * GET stripe_onboarding?state=..: the page the web view opens; its button leads to the return
     * URL, with the authorization code when the account is being connected (an update link of a
     * connected account returns to the bare return URL, as an account update link does).
     */
    static String onboardingHtml(Store s, String state, String host) {
        synchronized (s) {
            Map<String, Object> a = state == null ? null : s.first(Store.STRIPE, "state", state);
            if (a == null) return "<html><body><p>This onboarding link has expired.</p></body></html>";
            String back = "1".equals(a.get("update")) ? host + STRIPE_RETURN
                    : host + STRIPE_RETURN + "?code=" + a.get("auth_code") + "&state=" + a.get("state");
            return "<html><body><h3>Payout account " + a.get("account_id") + "</h3>"
                    + "<p>Confirm to connect your bank account.</p><a id=\"finish\" href=\"" + back + "\">Connect</a></body></html>";
        }
    }

    /** The authorization code the onboarding page handed back (see onboardingCode). */
    private static Reply saveToken(Call c) {
        Reply bad = c.require("code");
        if (bad != null) return bad;
        Map<String, Object> a = c.store.first(Store.STRIPE, "trainer_id", c.myId());
        if (a == null || !c.f("code").equals(a.get("auth_code"))) return c.fail(422, "This authorization code is not valid.");
        a.put("connected", "1");
        a.put("connected_on", Json.str(Json.now()));
        a.remove("auth_code");
        return c.ok("Your bank account has been connected.", Json.map("account_id", a.get("account_id")));
    }

    private static Reply congratulation(Call c) {
        Map<String, Object> a = c.store.first(Store.STRIPE, "trainer_id", c.myId());
        if (a == null) return c.ok("Add your bank account to receive payments from your clients.", Json.map("connected", "0"));
        if (!"1".equals(a.get("connected")))
            return c.ok("Your bank account is not connected yet. Please finish the onboarding.", Json.map("connected", "0"));
        return c.ok("Congratulations! Your bank account is connected and payouts are on.", Json.map("connected", "1",
                "account_id", a.get("account_id")));
    }

    /** For tests: the code the onboarding page would hand back for this trainer, or null. */
    static String onboardingCode(Store s, String trainerId) {
        Map<String, Object> a = s.first(Store.STRIPE, "trainer_id", trainerId);
        return a == null ? null : (String) a.get("auth_code");
    }

    // ------------------------------------------------------------------ refer

    static String referLink(Call c) {
        return c.host + "/invite/" + Json.str(c.me.get("trainer_code"));
    }

    private static Reply refer(Call c) {
        Map<String, Object> r = c.store.catalogueObject("refer");
        int invited = c.store.where(Store.INVITATIONS, "trainer_id", c.myId()).size();
        return c.ok("Refer a friend.", Json.map("type", "trainer", "screen_icon", c.url(r.get("screen_icon")),
                "screen_title", r.get("screen_title"), "screen_title_2", Json.str(r.get("screen_title_2")).replace("{count}", String.valueOf(invited)),
                "screen_des_1", r.get("screen_des_1"), "screen_des_2", r.get("screen_des_2"), "screen_des_3", r.get("screen_des_3"),
                "short_link", referLink(c)));
    }

    // ------------------------------------------------------------------ points

    /** Gives the points of an event once a day (settings in the data file's points_settings). */
    static void award(Store s, String userId, String event, String title) {
        Map<String, Object> setting = null;
        for (Map<String, Object> p : s.catalogue("points_settings")) if (event.equals(p.get("event_type"))) setting = p;
        if (setting == null) return;
        String today = Json.day(Json.now());
        for (Map<String, Object> p : s.where(Store.POINTS, "user_id", userId))
            if (event.equals(p.get("event_type")) && today.equals(p.get("event_date"))) return;
        s.insert(Store.POINTS, Json.map("user_id", userId, "event_type", event, "setting_title", setting.get("title"),
                "points_earned", Json.str(setting.get("points")), "event_date", today, "event_time", Json.format(Json.now(), "HH:mm:ss"),
                "is_redeemed", "0"));
    }

    static int points(Store s, String userId) {
        int n = 0;
        for (Map<String, Object> p : s.where(Store.POINTS, "user_id", userId))
            if (!"1".equals(p.get("is_redeemed"))) n += Json.integer(p.get("points_earned"), 0);
        return n;
    }

    private static Reply pointsList(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.store.where(Store.POINTS, "user_id", c.myId())) {
            Map<String, Object> b = Json.copy(p);
            b.remove("user_id");
            out.add(b);
        }
        java.util.Collections.reverse(out);
        return c.ok(out.isEmpty() ? "No points yet." : "Points.", Json.map("records", out));
    }

    private static Reply pointsSummary(Call c) {
        double value = Json.num(c.store.catalogueObject("settings").get("point_value"));
        int total = 0, redeemed = 0;
        for (Map<String, Object> p : c.store.where(Store.POINTS, "user_id", c.myId())) {
            int n = Json.integer(p.get("points_earned"), 0);
            total += n;
            if ("1".equals(p.get("is_redeemed"))) redeemed += n;
        }
        return c.ok("Points summary.", Json.map("point_value", Json.str(value), "total_points", Json.str(total),
                "redeemed_points", Json.str(redeemed), "remain_points", Json.str(total - redeemed),
                "total_amount", Json.fmt(total * value), "redeemed_amount", Json.fmt(redeemed * value),
                "remain_amount", Json.fmt((total - redeemed) * value)));
    }
}
