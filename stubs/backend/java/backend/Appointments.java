// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// availability and appointment routes. A trainer's day has 48 half-hour slots (UTC); a slot is
// "0" closed, "3" open and "1" booked. Appointments are booked by app users (Store.bookAppointment,
// the companion app's action), start in status "0" pending; the trainer accepts ("1"), rejects
// ("2"), cancels (is_cancel "1") or completes ("5") them; video sessions get a call channel.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Appointments {
    /** Length of one slot in seconds; a session lasts one slot. */
    static final long SLOT_S = 30L * 60L;
    /** Call time of one session in milliseconds. */
    static final long SESSION_MS = SLOT_S * 1000L;

    private Appointments() {
    }

    static void register(Router r) {
        r.auth("trainer_appointments/get_date_time", Appointments::availability);
        r.auth("trainer_appointments/set_status", Appointments::setStatus);
        r.auth("trainer_appointments/upcoming_appointments", Appointments::upcoming);
        r.auth("trainer_appointments/fetch_pending_appointments", Appointments::pending);
        r.auth("trainer_appointments/change_appointment_status", Appointments::changeStatus);
        r.auth("trainer_appointments/cancel_appointment", Appointments::cancel);
        r.auth("trainer_appointments/complete_app", Appointments::complete);
        r.auth("trainer_appointments/create_channel", Appointments::createChannel);
        r.auth("trainer_appointments/add_duration", Appointments::addDuration);
        r.auth("trainer_appointments/call_rating", Appointments::rating);
    }

    // ------------------------------------------------------------------ slots

    /** Slot id: trainer, date and start time, e.g. "7-20240515-0830". */
    static String slotId(String trainerId, long dayStart, int minute) {
        return trainerId + "-" + Json.format(dayStart, "yyyyMMdd") + "-" + String.format(Locale.ROOT, "%02d%02d", minute / 60, minute % 60);
    }

    /** Start (epoch seconds) of a slot id, or -1. */
    static long slotStart(String slotId) {
        String[] p = slotId.split("-");
        if (p.length != 3 || p[1].length() != 8 || !p[2].matches("([01]\\d|2[0-3])[03]0")) return -1;
        long day = Json.parseDate(p[1].substring(0, 4) + "-" + p[1].substring(4, 6) + "-" + p[1].substring(6, 8));
        return day < 0 ? -1 : day + Json.integer(p[2].substring(0, 2), 0) * 3600L + Json.integer(p[2].substring(2), 0) * 60L;
    }

    static String slotStatus(Store s, String slotId) {
        Map<String, Object> r = s.row(Store.AVAILABILITY, slotId);
        return r == null ? "0" : Json.str(r.get("status"));
    }

    private static void setSlot(Store s, String trainerId, String slotId, String status) {
        Map<String, Object> r = s.row(Store.AVAILABILITY, slotId);
        if (r == null) {
            r = Json.map("id", slotId, "trainer_id", trainerId, "start", Json.str(slotStart(slotId)));
            s.insert(Store.AVAILABILITY, r);
        }
        r.put("status", status);
        r.put("updated_on", Json.str(Json.now()));
    }

    /** The three days of a window: from log_date on ("next"), or the three days before it. */
    private static List<Long> window(Call c) {
        long day = Json.startOfDayUtc(Json.dateOrNow(c.f("log_date")));
        String where = c.f("where", "next").toLowerCase(Locale.ROOT);
        List<Long> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) days.add(where.startsWith("prev") ? day - (3 - i) * 86400L : day + i * 86400L);
        return days;
    }

    private static Reply availability(Call c) {
        String trainer = c.f("trainer_id", c.myId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (long day : window(c)) {
            List<Map<String, Object>> slots = new ArrayList<>();
            for (int m = 0; m < 1440; m += 30) {
                String id = slotId(trainer, day, m);
                slots.add(Json.map("id", id, "local_time_slot", Json.slotLabel(m), "utc_time_slot", Json.slotLabel(m),
                        "status", slotStatus(c.store, id), "date", Json.day(day)));
            }
            out.add(Json.map("date", Json.day(day), "local_date", Json.day(day), "day", Json.format(day, "EEEE"), "time_slot", slots));
        }
        return c.ok("Availability.", out);
    }

    private static Reply setStatus(Call c) {
        Reply bad = c.require("id", "status");
        if (bad != null) return bad;
        String id = c.f("id");
        long start = slotStart(id);
        if (start < 0 || !id.startsWith(c.myId() + "-")) return c.missing("Time slot " + id);
        if ("1".equals(slotStatus(c.store, id))) return c.fail(409, "This slot is booked and cannot be changed.");
        String status = "3".equals(c.f("status")) ? "3" : "0";
        if ("3".equals(status) && start + SLOT_S <= Json.now()) return c.fail(422, "This slot is already over.");
        setSlot(c.store, c.myId(), id, status);
        return c.ok("3".equals(status) ? "You are available at this time." : "You are not available at this time.", status);
    }

    // ------------------------------------------------------------------ booking (companion app)

    static Map<String, Object> book(Store s, String userId, String trainerId, String utcStart, String planTypeId) {
        Map<String, Object> u = s.row(Store.USERS, userId);
        Map<String, Object> t = s.row(Store.USERS, trainerId);
        if (u == null || t == null) throw new IllegalArgumentException("unknown user or trainer");
        long start = Json.parseDate(utcStart);
        if (start < 0) throw new IllegalArgumentException("bad start " + utcStart);
        start -= Math.floorMod(start, SLOT_S);
        String slot = slotId(trainerId, Json.startOfDayUtc(start), Json.minuteOfDay(start));
        if ("1".equals(slotStatus(s, slot))) throw new IllegalStateException("slot already booked");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("user_id", userId);
        a.put("trainer_id", trainerId);
        a.put("tac_id", slot);
        a.put("start", Json.str(start));
        a.put("plan_type_id", planTypeId == null || planTypeId.isEmpty() ? "1" : planTypeId);
        a.put("status", "0");
        a.put("is_cancel", "0");
        a.put("is_reschedule", "0");
        a.put("duration_ms", "0");
        List<Map<String, Object>> addresses = Profiles.addresses(s, trainerId);
        a.put("address", "2".equals(a.get("plan_type_id")) && !addresses.isEmpty() ? Json.str(addresses.get(0).get("address")) : "");
        s.insert(Store.APPOINTMENTS, a);
        setSlot(s, trainerId, slot, "1");
        s.notify(trainerId, "APR", "New appointment request", u.get("full_name") + " requested a session on "
                + Json.format(start, "dd MMM yyyy, hh:mm a") + " (UTC).",
                // The app opens the requests on the day after "date:" in the third part.
                a.get("id") + "," + userId + ",date:" + Json.format(start, "yyyy-MM-dd HH:mm"), Json.str(u.get("profile_image")));
        return a;
    }

    static Map<String, Object> ring(Store s, String appointmentId) {
        Map<String, Object> a = s.row(Store.APPOINTMENTS, appointmentId);
        if (a == null || !"1".equals(a.get("status")) || "1".equals(a.get("is_cancel")))
            throw new IllegalStateException("no accepted appointment " + appointmentId);
        Map<String, Object> u = s.row(Store.USERS, Json.str(a.get("user_id")));
        if (Json.empty(a.get("channel_name"))) a.put("channel_name", "session_" + a.get("id") + "_" + Accounts.newToken().substring(0, 8));
        long now = Json.now();
        return s.notify(Json.str(a.get("trainer_id")), "TVO", "Video call request", Accounts.name(u) + " is calling you.",
                a.get("channel_name") + "," + a.get("user_id") + "," + a.get("id") + ","
                        + Json.format(now - Math.floorMod(now, 1800L), "yyyy-MM-dd HH:mm:ss"), Json.str(u.get("profile_image")));
    }

    // ------------------------------------------------------------------ lists

    private static List<Map<String, Object>> ofTrainerOn(Store s, String trainerId, long day) {
        List<Map<String, Object>> l = s.rows(Store.APPOINTMENTS, a -> trainerId.equals(a.get("trainer_id"))
                && Json.num(a.get("start")) >= day && Json.num(a.get("start")) < day + 86400);
        l.sort((a, b) -> Double.compare(Json.num(a.get("start")), Json.num(b.get("start"))));
        return l;
    }

    static Map<String, Object> slotBean(Call c, Map<String, Object> a) {
        Map<String, Object> u = c.store.row(Store.USERS, Json.str(a.get("user_id")));
        Map<String, Object> type = Store.byId(c.store.catalogue("plan_types"), Json.str(a.get("plan_type_id")));
        long start = (long) Json.num(a.get("start"));
        String status = Json.str(a.get("status"));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("appointment_id", a.get("id"));
        b.put("tac_id", a.get("tac_id"));
        b.put("utc_time", Json.format(start, "yyyy-MM-dd HH:mm:ss"));
        b.put("address", Json.str(a.get("address")));
        b.put("mobile", u == null ? "" : Json.str(u.get("phone_number")));
        b.put("user_id", a.get("user_id"));
        b.put("user_name", Accounts.name(u));
        b.put("user_email", u == null ? "" : Json.str(u.get("email_id")));
        b.put("user_bmi", u == null ? "" : Json.str(u.get("user_bmi")));
        b.put("user_bmr", u == null ? "" : Json.str(u.get("user_bmr")));
        b.put("user_weight", u == null ? "" : Json.str(u.get("user_weight")));
        b.put("target_weight", u == null ? "" : Json.str(u.get("target_weight")));
        b.put("user_profile_image", Accounts.imageUrl(c, u));
        b.put("firebase_auth_id", u == null ? "" : Json.str(u.get("firebase_auth_id")));
        b.put("is_reschedule", Json.str(a.get("is_reschedule")));
        b.put("is_cancel", Json.str(a.get("is_cancel")));
        b.put("plan_type_id", Json.str(a.get("plan_type_id")));
        b.put("plan_type_name", type == null ? "" : Json.str(type.get("name")));
        b.put("plan_type_icon", type == null ? "" : c.url(type.get("icon")));
        b.put("status", status);
        b.put("status_label", "1".equals(a.get("is_cancel")) ? "Cancelled" : "0".equals(status) ? "Pending" : "1".equals(status)
                ? "Accepted" : "2".equals(status) ? "Rejected" : "5".equals(status) ? "Completed" : status);
        return b;
    }

    /**
     * One day of the window: slot -> appointments, plus the accepted times of the day. Upcoming
     * appointments are keyed by their start as the app labels the running half hour ("08:30 am");
     * requests by the slot label ("08:30 AM to 09:00 AM").
     */
    private static Map<String, Object> day(Call c, long day, boolean pendingOnly) {
        LinkedHashMap<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        List<Map<String, Object>> times = new ArrayList<>();
        for (Map<String, Object> a : ofTrainerOn(c.store, c.myId(), day)) {
            String status = Json.str(a.get("status"));
            boolean pending = "0".equals(status) && !"1".equals(a.get("is_cancel"));
            boolean booked = "1".equals(status) || "5".equals(status);
            if ("1".equals(status) && !"1".equals(a.get("is_cancel")))
                times.add(Json.map("time", startLabel(a)));
            if (pendingOnly ? !pending : !booked) continue;
            String label = pendingOnly ? Json.slotLabel(Json.minuteOfDay((long) Json.num(a.get("start")))) : startLabel(a);
            groups.computeIfAbsent(label, k -> new ArrayList<>()).add(slotBean(c, a));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("day", Json.format(day, "EEEE"));
        d.put("time", Json.format(day, "dd MMM"));
        d.put("local_date", Json.day(day));
        d.put("utc_date", Json.format(day, "yyyy-MM-dd HH:mm:ss"));
        d.put(pendingOnly ? "pending_appointments" : "appointments", groups);
        d.put("today_appointments", times);
        return d;
    }

    private static String startLabel(Map<String, Object> a) {
        return Json.clock(Json.minuteOfDay((long) Json.num(a.get("start")))).toLowerCase(Locale.ROOT);
    }

    private static Reply upcoming(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (long day : window(c)) out.add(day(c, day, false));
        return c.ok("Appointments.", out);
    }

    private static Reply pending(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (long day : window(c)) out.add(day(c, day, true));
        return c.ok("Appointment requests.", out);
    }

    static int pendingCount(Store s, String trainerId) {
        return s.rows(Store.APPOINTMENTS, a -> trainerId.equals(a.get("trainer_id")) && "0".equals(a.get("status"))
                && !"1".equals(a.get("is_cancel")) && Json.num(a.get("start")) + SLOT_S > Json.now()).size();
    }

    static int upcomingCount(Store s, String trainerId) {
        return s.rows(Store.APPOINTMENTS, a -> trainerId.equals(a.get("trainer_id")) && "1".equals(a.get("status"))
                && !"1".equals(a.get("is_cancel")) && Json.num(a.get("start")) + SLOT_S > Json.now()).size();
    }

    /** Accepted sessions nobody completed whose hour is over, or that began and had a call: the dashboard asks about them. */
    static List<Map<String, Object>> incomplete(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : c.store.rows(Store.APPOINTMENTS, a -> c.myId().equals(a.get("trainer_id"))
                && "1".equals(a.get("status")) && !"1".equals(a.get("is_cancel")) && Json.num(a.get("start")) <= Json.now()
                && (Json.num(a.get("start")) + SLOT_S <= Json.now() || !Json.empty(a.get("channel_name"))))) {
            Map<String, Object> u = c.store.row(Store.USERS, Json.str(a.get("user_id")));
            out.add(Json.map("appointment_id", a.get("id"), "appointment_time",
                    Json.format((long) Json.num(a.get("start")), "yyyy-MM-dd HH:mm:ss"), "full_name", Accounts.name(u),
                    "user_id", a.get("user_id")));
        }
        return out;
    }

    // ------------------------------------------------------------------ changes

    private static Map<String, Object> mine(Call c) {
        Map<String, Object> a = c.store.row(Store.APPOINTMENTS, c.f("appointment_id"));
        return a != null && c.myId().equals(a.get("trainer_id")) ? a : null;
    }

    private static Reply changeStatus(Call c) {
        Reply bad = c.require("appointment_id", "status");
        if (bad != null) return bad;
        Map<String, Object> a = mine(c);
        if (a == null) return c.missing("Appointment " + c.f("appointment_id"));
        if (!"0".equals(a.get("status")) || "1".equals(a.get("is_cancel")))
            return c.fail(409, "This request has already been answered.");
        String status = c.f("status");
        Map<String, Object> u = c.store.row(Store.USERS, Json.str(a.get("user_id")));
        String when = Json.format((long) Json.num(a.get("start")), "dd MMM yyyy, hh:mm a");
        if ("1".equals(status)) {
            a.put("status", "1");
            c.store.notify(Json.str(a.get("user_id")), "APU", "Appointment accepted",
                    Accounts.name(c.me) + " accepted your session on " + when + ".", (String) a.get("id"), Accounts.imageUrl(c, c.me));
        } else if ("2".equals(status)) {
            if (!c.has("reason")) return c.fail(422, "Please give a reason.");
            a.put("status", "2");
            a.put("reason", c.f("reason"));
            setSlot(c.store, c.myId(), Json.str(a.get("tac_id")), "3");
            c.store.notify(Json.str(a.get("user_id")), "APU", "Appointment declined",
                    Accounts.name(c.me) + " declined your session on " + when + ": " + c.f("reason"), (String) a.get("id"), Accounts.imageUrl(c, c.me));
        } else {
            return c.fail(422, "Unknown status " + status);
        }
        a.put("updated_on", Json.str(Json.now()));
        return c.ok("1".equals(status) ? "The appointment has been accepted." : "The appointment has been rejected.",
                Json.map("appointment_id", a.get("id"), "status", a.get("status"),
                        "firebase_auth_id", u == null ? "" : Json.str(u.get("firebase_auth_id"))));
    }

    private static Reply cancel(Call c) {
        Reply bad = c.require("appointment_id");
        if (bad != null) return bad;
        Map<String, Object> a = mine(c);
        if (a == null) return c.missing("Appointment " + c.f("appointment_id"));
        if ("1".equals(a.get("is_cancel"))) return c.fail(409, "This appointment is already cancelled.");
        if ("5".equals(a.get("status"))) return c.fail(409, "A completed appointment cannot be cancelled.");
        a.put("is_cancel", "1");
        a.put("updated_on", Json.str(Json.now()));
        setSlot(c.store, c.myId(), Json.str(a.get("tac_id")), "3");
        c.store.notify(Json.str(a.get("user_id")), "CAPT", "Appointment cancelled", Accounts.name(c.me) + " cancelled your session on "
                + Json.format((long) Json.num(a.get("start")), "dd MMM yyyy, hh:mm a") + ".", (String) a.get("id"), Accounts.imageUrl(c, c.me));
        return c.ok("The appointment has been cancelled.", Json.map("appointment_id", a.get("id")));
    }

    private static Reply complete(Call c) {
        Reply bad = c.require("appointment_id");
        if (bad != null) return bad;
        Map<String, Object> a = mine(c);
        if (a == null) return c.missing("Appointment " + c.f("appointment_id"));
        if ("1".equals(a.get("is_cancel"))) return c.fail(409, "This appointment was cancelled.");
        if (!"1".equals(a.get("status")) && !"5".equals(a.get("status"))) return c.fail(409, "Only accepted appointments can be completed.");
        if (Json.num(a.get("start")) > Json.now()) return c.fail(422, "This appointment has not started yet.");
        a.put("status", "5");
        a.put("completed_on", Json.str(Json.now()));
        return c.ok("The appointment has been marked as completed.", Json.map("appointment_id", a.get("id"), "status", "5"));
    }

    private static Reply createChannel(Call c) {
        Reply bad = c.require("appointment_id");
        if (bad != null) return bad;
        Map<String, Object> a = mine(c);
        if (a == null) return c.missing("Appointment " + c.f("appointment_id"));
        if (!"1".equals(a.get("status")) || "1".equals(a.get("is_cancel"))) return c.fail(409, "This appointment is not active.");
        long remaining = SESSION_MS - (long) Json.num(a.get("duration_ms"));
        if (remaining <= 0) return c.fail(409, "The time of this session is used up.");
        if (Json.empty(a.get("channel_name"))) a.put("channel_name", "session_" + a.get("id") + "_" + Accounts.newToken().substring(0, 8));
        Map<String, Object> u = c.store.row(Store.USERS, Json.str(a.get("user_id")));
        c.store.notify(Json.str(a.get("user_id")), "TVO", "Incoming video call", Accounts.name(c.me) + " is calling you.",
                a.get("channel_name") + "," + Json.day((long) Json.num(a.get("start"))) + ","
                        + Json.slotLabel(Json.minuteOfDay((long) Json.num(a.get("start")))) + ","
                        + Json.format((long) Json.num(a.get("start")), "yyyy-MM-dd HH:mm:ss"), Accounts.imageUrl(c, c.me));
        return c.ok("Channel created.", Json.map("appointment_id", a.get("id"), "channel_name", a.get("channel_name"),
                "user", Json.map("id", a.get("user_id"), "full_name", Accounts.name(u), "profile_image_url", Accounts.imageUrl(c, u)),
                "trainer", Json.map("id", c.myId(), "full_name", Accounts.name(c.me), "profile_image_url", Accounts.imageUrl(c, c.me)),
                "remaining_duration", Json.str(remaining)));
    }

    private static Reply addDuration(Call c) {
        Reply bad = c.require("appointment_id", "duration");
        if (bad != null) return bad;
        Map<String, Object> a = mine(c);
        if (a == null) return c.missing("Appointment " + c.f("appointment_id"));
        long used = (long) Json.num(a.get("duration_ms")) + (long) c.d("duration");
        a.put("duration_ms", Json.str(used));
        long remaining = Math.max(0, SESSION_MS - used);
        return c.ok("Call duration saved.", Json.map("appointment_id", a.get("id"), "remaining_duration", Json.str(remaining)));
    }

    private static Reply rating(Call c) {
        Reply bad = c.require("appointment_id", "rating");
        if (bad != null) return bad;
        Map<String, Object> a = mine(c);
        if (a == null) return c.missing("Appointment " + c.f("appointment_id"));
        a.put("call_rating", Json.str(Math.max(1, Math.min(5, (int) Math.round(c.d("rating"))))));
        return c.ok("Thank you for rating the call.", Json.map("appointment_id", a.get("id"), "rating", a.get("call_rating")));
    }
}
