/*
 * A single holder of shared literals: Intent and Bundle key names, display labels, page addresses,
 * unit conversion factors and a few numeric settings. Most fields are static final and fixed at
 * class load. Several are plain public statics, such as READ, City, Latitude and numberFormat. Any
 * class may reassign those at runtime, and every reader sees whatever was written last in the
 * process. Key strings must match on both the writing and the reading side, so renaming a value
 * breaks any extras or preferences saved under the old text.
 */
package com.obneria.hcatrainer.Utils;

import java.text.DecimalFormat;

public class Constants {
    public static final String FROM = "from";
    /**
     * Not final, so the value can be reassigned anywhere in the app and every comparison against
     * it follows.
     */
    public static String READ = "read";
    public static String UNREAD = "unread";
    public static final int LOCATION_REQUEST = 1001;
    public static final int SUCCESS_CODE = 200;
    public static final String AVERAGE_CALORIES_PER_DAY = "average_calories_per_day";
    public static final String SNACKS = "snacks";
    /**
     * City, Country and COUNTRYCODE are mutable process-wide fields rather than constants; they
     * hold whatever was last assigned.
     */
    public static String City="";
    public static String Country="";
    public static String COUNTRYCODE="";
    /**
     * Declared as CharSequence, not String, so it can't be passed where a String is required
     * without calling toString.
     */
    public static final CharSequence MESSAGE ="message" ;
    public static final String LAST_WATER_TIME = "last_water_time";
    public static final String FOOD_ITEMS = "food_items";
    public static String SEARCH_DATA ="search_DATA" ;
    public static String DATA = "data";
    public static final String TRAINER_ID = "trainer_id";
    public static final String TRAINER_NAME = "trainer_name";
    public static final String NO_OF_DAYS = "no_of_days";
    public static final String PLAN_TYPE_ID = "plan_type_id";
    public static final String COST_TEXT = "cost_text";
    public static final String COST_VALUE = "cost_value";
    /**
     * ENERGY, PROTEIN, FAT and CARBS are literal nutrient names, not key names; their commas,
     * capitals and parentheses are part of the value.
     */
    public static final String ENERGY = "Energy";
    public static final String PROTEIN = "Protein";
    public static final String FAT = "Total lipid (fat)";
    public static final String CARBS = "Carbohydrate, by difference";
    public static final String COST_LIST_DATA = "cost_list_data";
    public static final String DIET_PLAN_ID = "diet_plan_id";
    public static final String DIET_PLAN_NAME = "diet_plan_name";
    public static final String DIET_PLAN_DESCRIPTION = "diet_plan_description";
    public static final String IS_FROM_EDIT_DIETPLAN = "from_edit_diet_plan";
    /**
     * Ends with the q= query parameter, so a location or search text is expected to be appended
     * directly to it.
     */
    public static final String GOOGLE_MAP_URL = "http://maps.google.co.in/maps?q=";
    public static String CLOSED = "closed";
    public static final String HCA_DB = "fatsecret";
    public static final String NDBNUMBER = "ndb_number";
    public static final String FRAGMENT_POS = "fragment_pos";
    public static final String DEFINE_MUSCLE = "Define Muscle";
    public static final String LOWERING_CHOLESTROL = "Lowering Cholestrol";
    public static final String WEIGHT_LOSS = "Weight Loss";
    public static final String WEIGHT_GAIN = "Weight Gain";
    public static final String MAINTAIN_WEIGHT = "Maintain Weight";
    public static final String VIDEO_CALL_REQUEST = "TVO";
    public static final String CHAT = "CHAT";
    public static final String IN_PERSON = "2";
    /**
     * Inches per foot: 66 inches splits into 66 / 12 = 5 feet and 66 % 12 = 6 inches.
     */
    public static final int INCHTOFEET = 12;
    /**
     * Centimetres per inch, so 170 cm is 170 / 2.54 ≈ 66.9 inches; mutable, unlike INCHTOFEET.
     */
    public static double CMTOINCH = 2.54;
    /**
     * Pounds per kilogram: 70 kg × 2.205 = 154.35 lb; also mutable.
     */
    public static double KGTOLBS = 2.205;
    public static final String PRIVACY_POLICY = "https://coachapp.example/coach/privacy-notice/";
    public static final String OUR_POLICY = "https://coachapp.example/web-services/content_pages/get_list/reward-program";
    public static final String DISCLAIMER = "https://coachapp.example/coach/disclaimer/";
    public static final String TERMSCONDITION_URL = "https://coachapp.example/coach/terms-of-use/";
    public static final String MASTER_LABEL = "master_label";
    public static final String NOTIFICATION_TYPE = "nt";
    public static final String ONLINE_PLAN = "1";
    public static final String DIET_PLAN = "diet_plan";
    public static final String SESSION_DATA = "session_data";
    public static final String CHOOSE_PLAN_LABEL = "choose_plan_label";
    public static final String MENU_ID = "menu_id";
    public static final String NOTIFICATION_ID = "notify_id";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String RECIPIENT = "recipient";
    public static final String RECIPIENT_FULLNAME = "recipient_fullname";
    public static final String SENDER = "sender";
    public static final String SENDER_FULLNAME = "sender_fullname";
    public static final String UID = "uid";
    public static final String TIMESTAMP = "timestamp";
    public static final String SOURCE = "source";
    public static final String DEEPLINK_NOTIFY_TYPE = "deeplink_notify_id";
    public static final String DEEPLINK_ID = "deeplink_id";
    public static final String DEEPLINK_TRAINER_CODE = "deeplink_trainer_code";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String FROM_DEEPLINK = "from_deeplink";
    public static final String NOTIFICATION_CLICK = "NotificationClick";
    public static final String SHARE_URL = "https://coachapp.example";
    public static final String HOW_TO_EARN = "https://coachapp.example/web-services/content_pages/get_list/how-earn";
    public static final float GEOFENCE_RADIUS_IN_METERS = 30;
    /**
     * Private and only used to derive the millisecond value below, which is what other classes
     * read.
     */
    private static final long GEOFENCE_EXPIRATION_IN_HOURS = 1;
    /**
     * As a per-step factor, 5000 steps × 0.04 gives 200.
     */
    public static final double STEP_TO_CAL = 0.04 ;
    /**
     * Evaluated in long arithmetic because the hour count is long: 1 × 60 × 60 × 1000 = 3,600,000
     * ms.
     */
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;
    /**
     * Latitude and Longitude are shared mutable fields that start at 0.0 until something assigns
     * them.
     */
    public static double Latitude ;
    public static double Longitude ;
    public static final String CURRENCY_ID = "currency_id";
    public static final String CALLING_FROM = "calling_from";
    /**
     * WALKING, RUNNING, CYCLING and MEI_CONSTANT are non-final doubles, so any class can change
     * them at runtime.
     */
    public static double WALKING =  3.5;
    public static double RUNNING =  6.0;
    public static double CYCLING =  4.5;
    public static double MEI_CONSTANT =  0.0175;
    public static final String IS_FROM_SIGNUP = "is_from_signup";
    public static String FOLLOWUP = "followup";
    public static final String ISFOLLWER = "is_follower";
    public static final String RETURN_URL = "return_url";
    public static String burn_cals ="How long it will take to burn ";
    public static final String VIEW_RECIPE = "view_recipe";
    public static final String ISDETAILPAGE = "is_detail_page";
    public static final String WEIGHT_MEASURE = "weight_measure";
    public static final String KGS = "Kg" ;
    public static final String LBS = "Lb";
    /**
     * GM and OZ are display labels paired with GM_VALUE and OZ_VALUE, their gram weights per unit.
     */
    public static final String GM = "gm - 1g";
    public static final String OZ = "oz - 28g";
    public static final String SUGGESTION = "Suggestion" ;
    public static final String SELGRAMS = "selgrams";
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String YOUTUBE = "youtube";
    public static final String GRAMS = "grams";
    public static final double GM_VALUE = 1;
    /**
     * Grams per ounce as used here: 3 oz × 28 = 84 g, against 3 × 1 = 3 g for the gram unit.
     */
    public static final double OZ_VALUE = 28;
    public static final String CALS = "Kcal";
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_TYPE = "address_type";
    public static final String ADDRESS_LATITUDE = "address_latitude";
    public static final String ADDRESS_LONGITUDE = "address_longitude";
    public static String SEARCH_ID = "search_id";
    public static final String SUB_LABEL = "sub_label";
    /**
     * A user-facing message rather than a key.
     */
    public static final String server_error = "oops! something went wrong. please try again later";
    /**
     * One shared formatter that always prints two decimals with the default half-even rounding:
     * 3.14159 becomes "3.14" and 7 becomes "7.00".
     */
    public static DecimalFormat numberFormat = new DecimalFormat("0.00");
    public static final String FOOD_TIME = "food_time";
    /**
     * The meal labels mix capitalised and lower-case values, so comparisons against them are
     * case-sensitive as written.
     */
    public static final String MORNINGSNACK = "Morning Snack";
    public static final String BREAKFAST = "breakfast";
    public static final String EVENINGSNACK = "Evening Snack";
    public static final String LUNCH = "lunch";
    public static final String DINNER = "dinner";
    public static final String OTHER = "Other";
    public static final String POS = "position";
    public static final String TITLE = "title";
    public static final String FOOD = "food";
    public static final String RECIPE = "recipe";
    public static final String NEXT_API_CALL = "next_api_call";
    public static String ISFood = "isFood";
    public static final String PLAN_ID = "plan_id";
    public static final String FEMALE = "female";
    public static final String MALE= "male";
    public static final String SESSION_NAME= "session_name";
    public static final String SESSION_DESCRIPTION = "session_description";
    /**
     * Despite the name, it holds the full extra key text that Firebase Dynamic Links uses, not a
     * link.
     */
    public static String DYNAMIC_lINK = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";
}
