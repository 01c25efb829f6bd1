package com.obneria.hcatrainer.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.obneria.hcatrainer.DashboardLoginSplash.SplashActivity;
import com.obneria.hcatrainer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: lenient number parsing, date stepping and formatting,
 * input checks, small device and UI helpers, and the system notifications built from pushes.
 *
 * Date text formats used across the app (each parser reads what its formatter writes):
 * <ul>
 * <li>getDay: "EEE dd MMM yyyy" in English, e.g. "Mon 05 Feb 2024"; callers cut the day name from
 * characters 0-4 and the day number from 4-6.</li>
 * <li>getMonth: "MMMM yyyy", e.g. "February 2024"; isTodayDate(String) reads "dd " + that label.</li>
 * <li>getDate(Calendar), convertIsoStringIntoDate, getDateFromString: "yyyy-MM-dd" in local time.</li>
 * <li>getDateFromCalendar, convertStringIntoDate: "yyyy-MMM-dd" (short month name, as the food-log
 * date strip builds it).</li>
 * <li>getDateTimeinUtc, convertStringIntoDateFormat: "yyyy-MM-dd HH:mm:ss" in UTC.</li>
 * <li>getTimeInHHMM, getCurrentTimeObject: half-hour slot labels "hh:mm am/pm".</li>
 * </ul>
 * A text that cannot be parsed never yields null: parsers fall back to the current time (for
 * calendars) or the epoch (for slot times and compared dates), and number parsers return 0.
 */
public class Utils {

    private static final String TAG = "Utils";

    private static final String DAY_PATTERN = "EEE dd MMM yyyy";
    private static final String MONTH_PATTERN = "MMMM yyyy";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String STRIP_DATE_PATTERN = "yyyy-MMM-dd";
    private static final String UTC_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SLOT_TIME_PATTERN = "hh:mm a";
    private static final String DISPLAY_DATE_PATTERN = "dd MMM yyyy";

    private static final String CHANNEL_GENERAL = "hca_general";
    private static final String CHANNEL_CHAT = "hca_chat";

    private Utils() {
    }

    // ------------------------------------------------------------------ numbers

    /**
     * Whole number of a numeric text; a decimal is cut to its whole part ("154.35" gives 154).
     * Empty, null or non-numeric text gives 0.
     */
    public static int convertToInt(String value) {
        String text = clean(value);
        if (text == null) return 0;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Number of a numeric text; empty, null or non-numeric text gives 0.
     */
    public static double convertToDbl(String value) {
        String text = clean(value);
        if (text == null) return 0;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether id stands whole among comma-separated ids, so "1" is not found in "12,3".
     */
    public static boolean hasId(String ids, String id) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static float convertToFloat(String value) {
        return (float) convertToDbl(value);
    }

    /**
     * Whole number of a numeric text as long; a decimal is cut to its whole part. Empty, null or
     * non-numeric text gives 0.
     */
    public static long convertToLong(String value) {
        String text = clean(value);
        if (text == null) return 0;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * At most two decimals, without trailing zeros and with a point: 12.5 gives "12.5", 3.0 gives
     * "3", 0.456 gives "0.46".
     */
    public static String formatNumber(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        String text = format.format(value);
        return text.equals("-0") ? "0" : text;
    }

    private static String clean(String value) {
        if (value == null) return null;
        String text = value.trim();
        return text.isEmpty() ? null : text;
    }

    // ------------------------------------------------------------------ calendar stepping

    /**
     * Moves the calendar by delta days, unless first is set (then it stays where it is), and
     * returns its day as "EEE dd MMM yyyy" in English, e.g. "Mon 05 Feb 2024".
     */
    public static String getDay(int delta, boolean first, Calendar calendar) {
        if (!first) {
            calendar.add(Calendar.DATE, delta);
        }
        return new SimpleDateFormat(DAY_PATTERN, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Moves the calendar by delta months (the day of month is kept where the month allows),
     * unless first is set, and returns the month label "MMMM yyyy", e.g. "February 2024".
     */
    public static String getMonth(int delta, boolean first, Calendar calendar) {
        if (!first) {
            calendar.add(Calendar.MONTH, delta);
        }
        return new SimpleDateFormat(MONTH_PATTERN, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Puts the calendar back on the current moment and returns it.
     */
    public static Calendar setCalendarForCurrentMonth(Calendar calendar) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public static boolean isCurrentMonth(Calendar calendar) {
        return monthIndex(calendar) == monthIndex(Calendar.getInstance());
    }

    /**
     * True when the month before the calendar's month lies in the past, i.e. the calendar is in
     * the current month or earlier, so a screen must not step further back.
     */
    public static Boolean isPreviousMonth(Calendar calendar) {
        return monthIndex(calendar) <= monthIndex(Calendar.getInstance());
    }

    /**
     * True when the month after the calendar's month lies in the future, i.e. the calendar is in
     * the current month or later, so a screen must not step further forward.
     */
    public static boolean isFutureMonth(Calendar calendar) {
        return monthIndex(calendar) >= monthIndex(Calendar.getInstance());
    }

    public static Boolean isTodayDate(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Checks a label built as the day number, a space and the getMonth label ("05 February 2024")
     * against today.
     */
    public static Boolean isTodayDate(String dayAndMonth) {
        if (dayAndMonth == null) return false;
        String today = new SimpleDateFormat("dd " + MONTH_PATTERN, Locale.ENGLISH).format(new Date());
        return today.equalsIgnoreCase(dayAndMonth.trim());
    }

    private static int monthIndex(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    // ------------------------------------------------------------------ formatting

    /**
     * The calendar's local date as "yyyy-MM-dd".
     */
    public static String getDate(Calendar calendar) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * A change time given as epoch seconds (text) shown as "dd MMM yyyy"; text that is not a
     * number is returned unchanged ("" for null).
     */
    public static String getDate(String changedOn) {
        String text = clean(changedOn);
        if (text == null) return "";
        try {
            long seconds = (long) Double.parseDouble(text);
            return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return changedOn;
        }
    }

    /**
     * The calendar's date as "yyyy-MMM-dd" (e.g. "2024-Feb-05"), the form the food-log date strip
     * hands to convertStringIntoDate.
     */
    public static String getDateFromCalendar(Calendar calendar) {
        return new SimpleDateFormat(STRIP_DATE_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The calendar's moment as "yyyy-MM-dd HH:mm:ss" in UTC, the date-time form sent to the
     * service; convertStringIntoDateFormat reads it back.
     */
    public static String getDateTimeinUtc(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(UTC_DATE_TIME_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /**
     * Short date of a moment in milliseconds: the time ("hh:mm am") when it is today, otherwise
     * "dd MMM yyyy".
     */
    public static String getChatDate(long millis) {
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(millis);
        if (isTodayDate(when)) {
            return slotFormat().format(when.getTime());
        }
        return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(when.getTime());
    }

    /**
     * Date and time of a moment in milliseconds, e.g. "05 Feb 2024, 02:30 pm".
     */
    public static String getFormatedDate(long millis) {
        return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(new Date(millis))
                + ", " + slotFormat().format(new Date(millis));
    }

    /**
     * Date of a moment in milliseconds, e.g. "05 Feb 2024".
     */
    public static String getFormattedDate(long millis) {
        return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Day and month of a moment in milliseconds, e.g. "05/02" (chart labels).
     */
    public static String getdmDate(long millis) {
        return new SimpleDateFormat("dd/MM", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * When a client last logged food: "Today", "Yesterday" or the date "dd MMM yyyy".
     */
    public static String getLastFoodLogDate(Long millis) {
        if (millis == null) return "";
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(millis);
        if (isTodayDate(when)) return "Today";
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        if (when.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && when.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        }
        return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(when.getTime());
    }

    /**
     * A 24-hour time "HH:mm" or "HH:mm:ss" as a slot label "hh:mm am/pm" ("14:30:00" gives
     * "02:30 pm"). Text that is not a time is returned unchanged.
     */
    public static String getTimeInHHMM(String time) {
        if (time == null) return "";
        try {
            Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time.trim());
            return slotFormat().format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Short day name of a Calendar.DAY_OF_WEEK number (1 Sunday to 7 Saturday); "" otherwise.
     */
    public static String getDayStringFromNo(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "Sun";
            case Calendar.MONDAY:
                return "Mon";
            case Calendar.TUESDAY:
                return "Tue";
            case Calendar.WEDNESDAY:
                return "Wed";
            case Calendar.THURSDAY:
                return "Thu";
            case Calendar.FRIDAY:
                return "Fri";
            case Calendar.SATURDAY:
                return "Sat";
            default:
                return "";
        }
    }

    /**
     * Date and time format for post times, following the device's 12/24-hour setting.
     */
    public static DateFormat getDateFormat(Context context) {
        boolean is24 = android.text.format.DateFormat.is24HourFormat(context);
        return new SimpleDateFormat(is24 ? "dd MMM yyyy, HH:mm" : "dd MMM yyyy, hh:mm a", Locale.getDefault());
    }

    private static SimpleDateFormat slotFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SLOT_TIME_PATTERN, Locale.ENGLISH);
        java.text.DateFormatSymbols symbols = format.getDateFormatSymbols();
        symbols.setAmPmStrings(new String[]{"am", "pm"});
        format.setDateFormatSymbols(symbols);
        return format;
    }

    // ------------------------------------------------------------------ parsing

    /**
     * Reads "yyyy-MMM-dd" (as written by getDateFromCalendar) into a calendar at local midnight;
     * unreadable text gives the current moment.
     */
    public static Calendar convertStringIntoDate(String date) {
        Calendar calendar = parseCalendar(date, STRIP_DATE_PATTERN, Locale.getDefault(), null);
        if (calendar == null) {
            calendar = parseCalendar(date, STRIP_DATE_PATTERN, Locale.ENGLISH, null);
        }
        return calendar != null ? calendar : Calendar.getInstance();
    }

    /**
     * Reads "yyyy-MM-dd" (anything after the date, such as a time, is ignored) into a calendar at
     * local midnight; unreadable text gives the current moment.
     */
    public static Calendar convertIsoStringIntoDate(String date) {
        Calendar calendar = parseCalendar(date, DATE_PATTERN, Locale.ENGLISH, null);
        return calendar != null ? calendar : Calendar.getInstance();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in UTC (as written by getDateTimeinUtc) back into a calendar;
     * unreadable text gives the current moment.
     */
    public static Calendar convertStringIntoDateFormat(String dateTime) {
        Calendar calendar = parseCalendar(dateTime, UTC_DATE_TIME_PATTERN, Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
        return calendar != null ? calendar : Calendar.getInstance();
    }

    /**
     * Reads "yyyy-MM-dd" into a date at local midnight; unreadable text gives the epoch.
     */
    public static Date getDateFromString(String date) {
        Calendar calendar = parseCalendar(date, DATE_PATTERN, Locale.ENGLISH, null);
        return calendar != null ? calendar.getTime() : new Date(0);
    }

    /**
     * Reads a slot label "hh:mm am/pm" into a time on 1 Jan 1970, so two labels compare by time of
     * day; unreadable text gives the epoch.
     */
    public static Date getCurrentTimeObject(String time) {
        if (time == null) return new Date(0);
        try {
            return slotFormat().parse(time.trim());
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static Calendar parseCalendar(String text, String pattern, Locale locale, TimeZone zone) {
        if (text == null) return null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
            if (zone != null) format.setTimeZone(zone);
            Date date = format.parse(text.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ validation and device

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password needs at least 6 characters and no spaces.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 6) return false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isWhitespace(password.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isGpsEnabled(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Log.e(TAG, "GPS state unknown", e);
            return false;
        }
    }

    /**
     * Tells the user there is no connection when isConnected is false; does nothing otherwise.
     */
    public static void showNetworkAlert(boolean isConnected, Activity activity) {
        if (isConnected || activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dp2px(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static void copyToClipboard(String text, Context context, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * Shows the address in a maps app; without one, in the browser on Google Maps.
     */
    public static void openGoogleMapWithAddress(String address, Context context) {
        String query = Uri.encode(address == null ? "" : address);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GOOGLE_MAP_URL + query));
            if (!(context instanceof Activity)) web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                Log.e(TAG, "No app to show the address", e2);
            }
        }
    }

    /**
     * Writes the bitmap as JPEG (quality 90) to path, creating missing folders, and returns path;
     * null when there is no bitmap or the file cannot be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return null;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null;
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Could not save image " + path, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ------------------------------------------------------------------ notifications

    /**
     * Shows a push that is not a chat message. Data keys: "title", "message" (or "body"), "nt"
     * (notification type) and "notify_id". Tapping it opens SplashActivity with the extras "nt"
     * and "notify_id", which route on to the screen of that type.
     */
    public static void sendNotification(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get(Constants.TITLE);
        String message = data.get(Constants.MESSAGE.toString());
        if (TextUtils.isEmpty(message)) message = data.get("body");
        String type = data.get(Constants.NOTIFICATION_TYPE);
        String notifyId = data.get(Constants.NOTIFICATION_ID);

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(Constants.NOTIFICATION_TYPE, type);
        intent.putExtra(Constants.NOTIFICATION_ID, notifyId);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        show(context, CHANNEL_GENERAL, "Notifications", id,
                TextUtils.isEmpty(title) ? appName(context) : title, message == null ? "" : message, intent);
    }

    /**
     * Shows a one-to-one chat message. Tapping it opens SplashActivity with the extras "sender",
     * "sender_fullname" and "channel_type", which open that conversation. Messages from one sender
     * replace each other.
     */
    public static void sendDirectNotification(String sender, String senderFullName, String text, String channelType, Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(Constants.SENDER, sender);
        intent.putExtra(Constants.SENDER_FULLNAME, senderFullName);
        intent.putExtra(Constants.CHANNEL_TYPE, channelType);
        show(context, CHANNEL_CHAT, "Chat", idOf(sender),
                TextUtils.isEmpty(senderFullName) ? appName(context) : senderFullName, text == null ? "" : text, intent);
    }

    /**
     * Shows a group chat message as "sender: text" under the group's name. Tapping it opens the
     * group conversation: the group goes in the "sender" and "sender_fullname" extras, which
     * SplashActivity reads for any chat.
     */
    public static void sendGroupNotification(String recipient, String recipientFullName, String senderFullName, String text, String channelType, Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(Constants.SENDER, recipient);
        intent.putExtra(Constants.SENDER_FULLNAME, recipientFullName);
        intent.putExtra(Constants.CHANNEL_TYPE, channelType);
        String body = (TextUtils.isEmpty(senderFullName) ? "" : senderFullName + ": ") + (text == null ? "" : text);
        show(context, CHANNEL_CHAT, "Chat", idOf(recipient),
                TextUtils.isEmpty(recipientFullName) ? appName(context) : recipientFullName, body, intent);
    }

    private static void show(Context context, String channelId, String channelName, int id, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    private static int idOf(String key) {
        return key == null ? 0 : key.hashCode() & 0x7fffffff;
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
