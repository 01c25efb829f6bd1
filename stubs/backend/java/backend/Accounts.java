// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// account routes: sign-up, login, social sign-in, password reset, e-mail verification, logout,
// device token and the sign-up profile steps. Answers in the LoginData / SocialLoginBean shape.
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Keys every account view carries ("" when unset), so the app never reads null. */
    private static final String[] VIEW_KEYS = {"id", "trainer_code", "is_experience_completed", "is_user", "is_trainer",
            "is_active_trainer", "full_name", "gender", "phone_number", "birth_date", "email_id", "password",
            "terms_and_conditions", "user_height", "user_bmi", "user_bmr", "user_weight", "is_profile_completed",
            "target_weight", "frequently_exercise", "food_mostly_eaten_at", "cuisine_ids", "spent_on_meal", "diet_plan",
            "diet_plan_name", "time_zone", "medical_condition_ids", "allergic_condition_ids", "other_medical", "other_allergy",
            "is_verified", "is_active", "is_deleted", "created_on", "updated_on", "deleted_on", "profile_image",
            "user_location", "weight_changed_on", "height_changed_on", "facebook_id", "google_account_id", "instagram_id",
            "social_profile_image", "profile_image_url", "secure_token", "country_code", "is_visible", "is_email_verified",
            "is_trainer_email_verified", "trainer_created_date", "is_first_step_completed", "is_second_step_completed",
            "is_third_step_completed", "is_fourth_step_completed", "user_code", "email_verified_token"};
    /** Stored keys never handed out. */
    private static final String[] HIDDEN = {"password", "reset_otp", "reset_otp_time", "fcm_id", "email_verified_token"};

    private Accounts() {
    }

    static void register(Router r) {
        r.open("trainers/sign_up", Accounts::signUp);
        r.open("trainers/login", Accounts::login);
        r.open("trainers/social_sign_up", Accounts::socialSignUp);
        r.open("trainers/forgot_password", Accounts::forgotPassword);
        r.open("trainers/validate_forgot_password", Accounts::validateForgotPassword);
        r.open("trainers/resend_email", Accounts::resendEmail);
        r.auth("users/logout", Accounts::logout);
        r.auth("users/update_token", Accounts::updateToken);
        r.auth("trainers/sign_up_profile", Accounts::signUpProfile);
        r.auth("users/sign_up_step_1", c -> signUpStep(c, "is_first_step_completed"));
        r.auth("users/sign_up_step_2", c -> signUpStep(c, "is_second_step_completed"));
        r.auth("users/sign_up_step_3", c -> signUpStep(c, "is_third_step_completed"));
        r.auth("users/sign_up_step_4", c -> signUpStep(c, "is_fourth_step_completed"));
    }

    // ------------------------------------------------------------------ views

    /** The account as the app's LoginData / SocialLoginBean / MyProfileData / UserBean read it. */
    static Map<String, Object> view(Call c, Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : VIEW_KEYS) v.put(k, "");
        for (Map.Entry<String, Object> e : u.entrySet()) v.put(e.getKey(), e.getValue());
        for (String k : HIDDEN) v.put(k, "");
        v.remove("reset_otp");
        v.remove("reset_otp_time");
        v.remove("fcm_id");
        v.put("profile_image_url", imageUrl(c, u));
        v.put("diet_plan_name", Profiles.titles(c.store.catalogue("diet_plan_types"), Json.str(u.get("diet_plan"))));
        if (u.get("trainer_code") == null) v.put("trainer_code", "");
        return v;
    }

    /** Short card of a person: id, name, picture (used inside other answers). */
    static String imageUrl(Call c, Map<String, Object> u) {
        if (u == null) return "";
        String img = Json.str(u.get("profile_image"));
        if (img.isEmpty()) img = Json.str(u.get("social_profile_image"));
        return c.url(img);
    }

    static String name(Map<String, Object> u) {
        return u == null ? "" : Json.str(u.get("full_name"));
    }

    // ------------------------------------------------------------------ sign-up and login

    private static Reply signUp(Call c) {
        Reply bad = c.require("email_id", "password");
        if (bad != null) return bad;
        String email = c.f("email_id").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return c.fail(422, "Please provide a valid email address");
        if (c.store.trainerByEmail(email) != null)
            return c.fail(409, "An account with this email already exists. Please log in.");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("email_id", email);
        t.put("password", c.f("password"));
        t.put("full_name", c.f("full_name", email.substring(0, email.indexOf('@'))));
        t.put("gender", c.f("gender"));
        t.put("birth_date", c.f("birth_date"));
        t.put("terms_and_conditions", c.f("terms_and_conditions", "0"));
        t.put("country_code", c.f("country_code"));
        t.put("fcm_id", c.f("fcm_id"));
        t.put("os_type", c.f("os_type"));
        t.put("firebase_auth_id", c.f("firebase_auth_id"));
        Map<String, Object> created = create(c.store, t);
        if (c.store.autoVerifySignUps()) markVerified(created, true);
        String msg = "1".equals(created.get("is_trainer_email_verified"))
                ? "Your account has been created successfully."
                : "Your account has been created. A verification link has been sent to " + email + ".";
        return c.ok(msg, view(c, created));
    }

    /** Stores a new trainer account with its token, code and default flags. */
    static Map<String, Object> create(Store s, Map<String, Object> t) {
        long now = Json.now();
        t.put("is_trainer", "1");
        t.put("is_user", "0");
        t.put("is_active_trainer", "1");
        t.put("is_active", "1");
        t.put("is_deleted", "0");
        t.put("is_profile_completed", "0");
        t.put("is_experience_completed", "0");
        t.put("is_visible", "0");
        t.put("created_on", Json.str(now));
        t.put("updated_on", Json.str(now));
        t.put("trainer_created_date", Json.day(now));
        t.put("secure_token", newToken());
        t.put("email_verified_token", newToken());
        markVerified(t, false);
        Map<String, Object> rec = s.insert(Store.USERS, t);
        rec.put("trainer_code", String.format(Locale.ROOT, "TR%05d", Integer.parseInt((String) rec.get("id"))));
        Profiles.defaultSettings(s, (String) rec.get("id"));
        return rec;
    }

    static void markVerified(Map<String, Object> t, boolean verified) {
        String v = verified ? "1" : "0";
        t.put("is_trainer_email_verified", v);
        t.put("is_email_verified", v);
        t.put("is_verified", v);
        if (verified) t.remove("email_verified_token");
        else if (t.get("email_verified_token") == null) t.put("email_verified_token", newToken());
    }

    private static Reply login(Call c) {
        Reply bad = c.require("email_id");
        if (bad != null) return bad;
        Map<String, Object> t = c.store.trainerByEmail(c.f("email_id"));
        if (t == null)
            return c.fail(424, "No account is registered with " + c.f("email_id") + ". Would you like to sign up with this email?");
        if (!"1".equals(t.get("is_trainer_email_verified"))) {
            Map<String, Object> d = Json.map("id", t.get("id"), "trainer_code", t.get("trainer_code"), "email_id", t.get("email_id"));
            return Reply.fail(423, "Your email address is not verified yet. Please open the link sent to "
                    + t.get("email_id") + " or resend it.", d);
        }
        if (Json.empty(t.get("password")))
            return c.fail(422, "This account signs in with Google or Facebook. Please use that option.");
        if (!Json.str(t.get("password")).equals(c.f("password")))
            return c.fail(422, "The password you entered is incorrect.");
        if ("1".equals(t.get("is_deleted"))) return c.fail(403, "This account has been deactivated.");
        if (Json.empty(t.get("secure_token"))) t.put("secure_token", newToken());
        t.put("fcm_id", c.f("fcm_id"));
        t.put("os_type", c.f("os_type"));
        if (c.has("firebase_auth_id")) t.put("firebase_auth_id", c.f("firebase_auth_id"));
        return c.ok("Login successful.", view(c, t));
    }

    private static Reply socialSignUp(Call c) {
        Reply bad = c.require("email_id", "type");
        if (bad != null) return bad;
        String type = c.f("type").toLowerCase(Locale.ROOT);
        String key = type.startsWith("face") ? "facebook_id" : type.startsWith("insta") ? "instagram_id" : "google_account_id";
        String channel = c.f("social_channel_id", c.f("email_id"));
        Map<String, Object> t = c.store.trainerByEmail(c.f("email_id"));
        String msg;
        if (t == null) {
            t = new LinkedHashMap<>();
            t.put("email_id", c.f("email_id").toLowerCase(Locale.ROOT));
            t.put("password", "");
            t.put("full_name", c.f("name"));
            t.put("country_code", c.f("country_code"));
            t.put("terms_and_conditions", "0");
            t = create(c.store, t);
            msg = "Your account has been created successfully.";
        } else {
            msg = "Login successful.";
        }
        // The provider has confirmed the address.
        markVerified(t, true);
        t.put(key, channel);
        if (c.has("profile_image")) t.put("social_profile_image", c.f("profile_image"));
        if (Json.empty(t.get("full_name"))) t.put("full_name", c.f("name"));
        t.put("fcm_id", c.f("fcm_id"));
        t.put("os_type", c.f("os_type"));
        if (c.has("firebase_auth_id")) t.put("firebase_auth_id", c.f("firebase_auth_id"));
        if (Json.empty(t.get("secure_token"))) t.put("secure_token", newToken());
        return c.ok(msg, view(c, t));
    }

    // ------------------------------------------------------------------ password reset, verification

    private static Reply forgotPassword(Call c) {
        Reply bad = c.require("email_id");
        if (bad != null) return bad;
        Map<String, Object> t = c.store.trainerByEmail(c.f("email_id"));
        if (t == null) return c.fail(404, "No account is registered with " + c.f("email_id") + ".");
        String otp = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        t.put("reset_otp", otp);
        t.put("reset_otp_time", Json.str(Json.now()));
        return c.ok("An email containing the OTP has been sent to " + t.get("email_id") + ".", Json.map("email_id", t.get("email_id")));
    }

    private static Reply validateForgotPassword(Call c) {
        Reply bad = c.require("email_id", "token", "new_password");
        if (bad != null) return bad;
        Map<String, Object> t = c.store.trainerByEmail(c.f("email_id"));
        if (t == null) return c.fail(404, "No account is registered with " + c.f("email_id") + ".");
        Object otp = t.get("reset_otp");
        if (otp == null) return c.fail(422, "Please request a new OTP first.");
        if (Json.now() - Json.num(t.get("reset_otp_time")) > 3600) {
            t.remove("reset_otp");
            return c.fail(422, "This OTP has expired. Please request a new one.");
        }
        if (!otp.equals(c.f("token"))) return c.fail(422, "The OTP you entered is invalid.");
        if (c.f("new_password").length() < 6) return c.fail(422, "The password must have at least 6 characters.");
        t.put("password", c.f("new_password"));
        t.remove("reset_otp");
        t.remove("reset_otp_time");
        t.put("updated_on", Json.str(Json.now()));
        return c.ok("Your password has been reset successfully.", Json.map("email_id", t.get("email_id")));
    }

    private static Reply resendEmail(Call c) {
        String key = c.f("trainer_id", c.f("email_id"));
        Map<String, Object> t = null;
        for (Map<String, Object> u : c.store.where(Store.USERS, "is_trainer", "1"))
            if (key.equalsIgnoreCase(Json.str(u.get("trainer_code"))) || key.equals(u.get("id"))
                    || key.equalsIgnoreCase(Json.str(u.get("email_id")))) t = u;
        if (t == null) return c.fail(404, "No trainer account matches " + key + ".");
        if ("1".equals(t.get("is_trainer_email_verified")))
            return c.ok("Your email address " + t.get("email_id") + " is already verified.", Json.map("email_id", t.get("email_id")));
        t.put("email_verified_token", newToken());
        t.put("verification_sent_on", Json.str(Json.now()));
        return c.ok("A verification link has been sent to " + t.get("email_id") + ".",
                Json.map("email_id", t.get("email_id"), "verify_url", c.host + TrainerBackend.PREFIX + "verify_email?token=" + t.get("email_verified_token")));
    }

    /** GET verify_email?token=..: the link of the verification e-mail. */
    static String verifyLink(Store s, String token) {
        synchronized (s) {
            if (token != null)
                for (Map<String, Object> u : s.where(Store.USERS, "is_trainer", "1"))
                    if (token.equals(u.get("email_verified_token"))) {
                        markVerified(u, true);
                        return "Your email address " + u.get("email_id") + " is verified. You can log in now.";
                    }
            return "This verification link is invalid or has already been used.";
        }
    }

    private static Reply logout(Call c) {
        c.me.remove("secure_token");
        c.me.put("fcm_id", "");
        return c.ok("You have been logged out.", Json.map("id", c.me.get("id")));
    }

    private static Reply updateToken(Call c) {
        Reply bad = c.require("fcm_id");
        if (bad != null) return bad;
        c.me.put("fcm_id", c.f("fcm_id"));
        return c.ok("Device token updated.", Json.map("id", c.me.get("id")));
    }

    // ------------------------------------------------------------------ profile steps

    private static Reply signUpProfile(Call c) {
        // Height (inches) and weights (kg) that are 0 or missing leave the stored values as they were.
        Profiles.applyBody(c, c.me);
        for (String k : new String[]{"frequently_exercise", "food_mostly_eaten_at", "cuisine_ids", "spent_on_meal", "diet_plan",
                "medical_condition_ids", "allergic_condition_ids", "other_medical", "other_allergy"})
            if (c.req.fields.containsKey(k)) c.me.put(k, c.f(k));
        c.me.put("is_profile_completed", "1");
        c.me.put("updated_on", Json.str(Json.now()));
        return c.ok("Your profile has been saved.", view(c, c.me));
    }

    /** users/sign_up_step_N: stores the fields of one step and marks the step done. */
    private static Reply signUpStep(Call c, String flag) {
        for (Map.Entry<String, String> e : c.req.fields.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || k.equals("secure_token") || k.equals("password") || k.startsWith("is_")) continue;
            c.me.put(k, e.getValue().trim());
        }
        if (c.req.fields.containsKey("user_height") || c.req.fields.containsKey("user_weight")) Profiles.applyBody(c, c.me);
        c.me.put(flag, "1");
        if ("1".equals(c.me.get("is_first_step_completed")) && "1".equals(c.me.get("is_second_step_completed"))
                && "1".equals(c.me.get("is_third_step_completed")) && "1".equals(c.me.get("is_fourth_step_completed")))
            c.me.put("is_profile_completed", "1");
        c.me.put("updated_on", Json.str(Json.now()));
        return c.ok("Saved.", view(c, c.me));
    }

    static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }
}
