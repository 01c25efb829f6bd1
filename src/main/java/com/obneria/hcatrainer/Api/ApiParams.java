/*
 * Holds string keys plus a few fixed mixed-case values as public static fields, all final except
 * To_DAY. Most values are lowercase snake_case names, and the value rather than the constant name
 * is what ends up in any map or form built with them. Several constants hold the same string, so
 * one key can be reached under more than one name. The final fields are compile-time constants
 * that javac copies into the classes that read them.
 */
package com.obneria.hcatrainer.Api;

public class ApiParams {

    final static public String UPC_NUMBER = "upc_number";
    final static public String GENDER = "gender";
    final static public String USER_HEIGHT = "user_height";
    final static public String BIRTH_DATE = "birth_date";
    final static public String USER_WEIGHT = "user_weight";
    final static public String TARGET_WEIGHT = "target_weight";
    final static public String DIET_ID = "diet_id";
    final static public String FROM_DAY = "from_day";
    final static public String FROM_DATE = "from_date";
    final static public String TO_DATE = "to_date";
    final static public String FOOD_ITEM_ID = "food_item_id";
    final static public String RECIPE_ID = "recipe_id";
    final static public String ITEM_ID = "item_id";
    final static public String ITEM_QUANTITY = "item_quantity";
    final static public String QUANTITY = "quantity";
    final static public String ITEM_UNIT = "item_unit";
    /**
     * The two *_IDS keys are plural, while OTHER_MEDICAL_CONDITION and OTHER_ALLERGY_CONDITION map
     * to the shorter other_medical and other_allergy.
     */
    final static public String MEDICAL_CONDITION_IDS = "medical_condition_ids";
    final static public String ALLERGIC_CONDITION_IDS = "allergic_condition_ids";
    final static public String OTHER_MEDICAL_CONDITION = "other_medical";
    final static public String OTHER_ALLERGY_CONDITION = "other_allergy";
    final static public String RESTAURANT = "restaurant";
    final static public String LATITUDE = "latitude";
    final static public String LONGITUDE = "longitude";
    final static public String DISTANCE = "distance";

    //Authntication APIS
    final static public String ID = "id";
    final static public String EMAIL_ID = "email_id";
    final static public String PASSWORD = "password";
    final static public String NEW_PASSWORD = "new_password";
    final static public String DATE = "date";
    final static public String FULL_NAME = "full_name";
    final static public String PROFILE_IMAGE = "profile_image";
    final static public String FIREBASE_AUTH_ID = "firebase_auth_id";

    final static public String FCM_ID = "fcm_id";
    final static public String TIMEZONE = "timezone";
    final static public String CATEGORY = "category";
    final static public String GOOGLE_ACCOUNT_ID = "google_account_id";
    final static public String FACEBOOK_ID = "facebook_id";
    final static public String OS_TYPE = "os_type";
    final static public String IS_FREE = "is_free";
    final static public String USER_ID = "user_id";
    final static public String EXIST = "exist";
    final static public String CODE = "code";
    final static public String TOKEN = "token";
    /**
     * The names abbreviate while the values are spelled out: PHONE_NO is phone_number and TNC is
     * terms_and_conditions.
     */
    final static public String PHONE_NO = "phone_number";
    final static public String COUNTRY_CODE = "country_code";
    final static public String TNC = "terms_and_conditions";

    //Appoitment

    final static public String APPOINTMENT_ID = "appointment_id";
    final static public String TRAINER_SESSION_DETAILS = "session_details";
    final static public String PLAN_TYPE = "plan_type";
    final static public String PLAN_TYPE_ID = "plan_type_id";
    final static public String PLAN_DAYS = "plan_days";
    /**
     * PLAN_PRICE and MANAGE_PRICE both hold price, so either name produces the same key.
     */
    final static public String PLAN_PRICE = "price";
    final static public String SUBSCRIPTION_NAME = "subscription_name";
    final static public String PLAN_NAME_ID = "plan_name_id";
    /**
     * Despite the name, the value is plan_currency_id, the same as MANAGE_PLAN_CURRENCY_ID.
     * SELECTED_CURRENCY_ID is the different key currency_id.
     */
    final static public String PLAN_CURRENT_ID = "plan_currency_id";
    final static public String SELECTED_CURRENCY_ID = "currency_id";
    /**
     * Holds plan_id, not plan_type. It is a different key from PLAN_TYPE.
     */
    final static public String MANAGE_PLAN_TYPE = "plan_id";
    /**
     * MANAGE_PLAN_TYPE_ID and MANAGE_PLAN_NAME_ID repeat the values of PLAN_TYPE_ID and
     * PLAN_NAME_ID above.
     */
    final static public String MANAGE_PLAN_TYPE_ID = "plan_type_id";
    final static public String MANAGE_PLAN_NAME_ID = "plan_name_id";
    final static public String MANAGE_IS_CHECK = "is_check";
    final static public String MANAGE_CAN_CHANGED = "can_changed";
    /**
     * The string description is also held by DESCRIPTION and VIDEO_DESC.
     */
    final static public String MANAGE_DESCRIPTION = "description";
    final static public String MANAGE_PRICE = "price";
    final static public String MANAGE_PLAN_CURRENCY_ID = "plan_currency_id";
    final static public String MANAGE_TRAINER_PLANS_SESSION_ID = "trainer_plans_sessions_id";
    final static public String MANAGE_SESSION_JSON = "session_json";
    final static public String MANAGE_IN_PERSON_SESSION_ID = "in_person_session_id";
    final static public String MANAGE_IN_PERSON_DURATION_ID = "in_person_durations_id";

    //Dashboard List

    final static public String PAGE_NO = "page_no";
    final static public String STATUS = "status";
    /**
     * Unlike the lowercase keys around them, these hold mixed-case strings. Their casing is part
     * of the value, so a change of case yields a different string.
     */
    final static public String GROCERY_LIST_UPDATE = "Grocery_list_update";
    final static public String SOMEONE_LIKE_MY_POST = "Someone_Likes_My_Post";
    final static public String COMMENT_ON_MY_POST = "Comment_On_My_Post";
    final static public String FOOD_LOG_REMINDER = "Food_log_reminder";
    final static public String WATER_REMINDER = "Water_reminder";
    final static public String FOOD_SUGGESTION = "Food_suggestion";
    final static public String DIETITIAN_APPOINTMENT = "Dietitian_Appointment";
    final static public String NOTI_FOR = "noti_for";
    final static public String SHOW_NOTIFICATION = "Show_Notification";
    final static public String DESCRIPTION = "description";
    final static public String TYPE = "type";
    final static public String INGREDIENTS = "ingredients";
    final static public String PREPARE_TIME = "prepare_time";
    final static public String SERVING_SIZE = "serving_size";

    final static public String CARBOHYDRATE = "carbohydrate";
    final static public String ENERGY = "energy";
    final static public String LIPID_FAT = "lipid_fat";
    final static public String PROTEIN = "protein";
    final static public String EQV = "eqv";
    final static public String UNIT = "unit";

    final static public String HASHTAG = "hashtag";
    final static public String RECIPE_NAME = "recipe_name";
    final static public String RECIPE_IMAGE = "recipe_image";
    final static public String RECIPE_NOTE = "recipe_notes";
    final static public String RECIPE_WEIGHT = "recipe_weight";
    final static public String RATING = "rating";
    final static public String DURATION_ID = "duration_id";
    final static public String DIET_TYPE = "diet_type";
    final static public String HASHTAGS = "hashtags";
    final static public String RECIPE_TYPE = "recipe_type_id";
    final static public String SCREEN = "screen";
    /**
     * Despite the name, the value is video_category_id.
     */
    final static public String USER_CATEGORY_ID = "video_category_id";
    final static public String ABOUT_YOURSELF = "about_yourself";
    final static public String EXPERIENCE = "experience";
    final static public String SPECIALIZATION = "specialization";


    //Food Log Report
    final static public String AVG_CAL_PER_DAY = "average_cal_per_day";
    /**
     * Holds no_of_days, which differs from DAY's num_of_days. The two constants produce distinct
     * keys.
     */
    final static public String NUM_OF_DAYS_NEW_DIET_PLAN = "no_of_days";
    final static public String BURN_CAL = "burn_cal";
    final static public String SPENT_ON_MEAL = "spent_on_meal";
    final static public String REPORT = "report";
    final static public String YEAR = "yaer";
    final static public String MONTH = "month";

    final static public String FOOD_TIME = "food_time";
    final static public String FOOD_TITLE = "food_title";
    final static public String FOOD_LOGDATE = "food_logdate";
    final static public String FOOD_LOG_ID = "food_log_id";
    final static public String NUM_OF_SERVING = "num_of_serving";
    final static public String TAC_ID = "tac_id";
    /**
     * LOG_DATE, LOG_DATE2 and FOOD_LOGDATE hold three different keys: log_date, logdate and
     * food_logdate.
     */
    final static public String LOG_DATE = "log_date";
    final static public String LOG_DATE2 = "logdate";
    final static public String FOOD_TYPE = "food_type";
    final static public String TOTAL_GLASS = "total_glass";
    final static public String AS_INGREDIENTS = "as_ingradient";
    final static public String POST_ID = "post_id";
    final static public String POST_COMMENT = "post_comment";


    final static public String LIKED_SUBSTITUTE = "liked_substitute";

    final static public String COMMENT = "comment";

    final static public String POST_IMAGES = "post_images";
    final static public String POST_TITLE = "post_title";

    final static public String REASON = "reason";

    final static public String DIET_PLAN = "diet_plan";
    final static public String FILE_TYPE = "file_type";
    final static public String ALL = "all";

    //New Api params
    final static public String MYCLIENTS = "myclients";
    final static public String COMMUNITY = "Community";
    final static public String FROM_USER = "from_user";
    final static public String WHERE = "where";
    final static public String NAME = "name";
    final static public String DAY = "num_of_days";
    final static public String CUISINE_IDS = "cuisine_ids";
    final static public String LANDMARK = "landmark";

    final static public String KEYWORD = "keyword";
    /**
     * SEARCH and COMMUNITY_SEARCH hold the same string.
     */
    final static public String SEARCH = "search";
    final static public String FOOD_LOG_COMMENT = "food_log_comment";
    final static public String BACK_IMAGE = "back_image";
    final static public String FRONT_IMAGE = "front_image";
    final static public String FOOD_MOSTLY_EATEN_AT = "food_mostly_eaten_at";
    final static public String FREQUENTLY_EXERCISE = "frequently_exercise";
    final static public String ZIPCODE = "zipcode";
    final static public String ADDRESS = "address";
    final static public String CUISINES = "cuisines";
    final static public String DIETS_CUISINE = "diets";
    final static public String FILE_DATA = "file_data";
    final static public String IS_VISIBLE = "is_visible";
    final static public String CITY = "city";
    final static public String COMMUNITY_SEARCH = "search";
    /**
     * CATEGORY, COMMUNITY_SEARCH_CATEGORY and CATEGORY_PORTFOLIO all hold category.
     */
    final static public String COMMUNITY_SEARCH_CATEGORY = "category";
    /**
     * The value is groceries_id, in plural.
     */
    final static public String GRODERY_ID = "groceries_id";



    final static public String IS_BUCKET = "is_bucket";
    final static public String RESTAURANT_ID = "restaurant_id";
    final static public String PURCHASE_TOKEN = "purchase_token";
    final static public String TRAINER_ID = "trainer_id";
    final static public String DURATION = "duration";
    /**
     * The only field here that is not final. Any code can reassign it at runtime, and later
     * readers then see the new string. It is also not a compile-time constant, so it cannot be
     * used as an annotation value.
     */
    public static  String To_DAY = "to_day";
    /**
     * VIDEO_TITLE maps to the bare key title.
     */
    final static public String VIDEO_TITLE = "title";
    final static public String VIDEO_SOURCE = "video_source";
    final static public String TRAINER_VIDEO = "trainer_video";
    final static public String CATEGORY_PORTFOLIO = "category";
    final static public String VIDEO_CATEGORY = "video_category";
    final static public String VIDEO_DESC = "description";
    final static public String CERTIFICATE = "certificate";
    final static public String MENU_ID = "menu_id";
    final static public String CERTIFICATEFILE = "certificatefile";
    final static public String EXERCISE = "Excercise";
    final static public String SOCIAL_CHANNEL_ID = "social_channel_id";
    final static public String TRAINER_ADDRESS = "trainer_address";
    /**
     * Capitalized strings, like the notification values above. They differ in case from the
     * lowercase keys.
     */
    final static public String EDAMAM = "Edamam";
    final static public String NUTRITIONIX = "Nutritionix";
    final static public String OPENSTATUS = "open_status";
    final static public String PLAN_PRICE_PER_MINUTE = "plan_price_per_minute";
    /**
     * IS_PPUBLIC and IS_PUBLIC both hold is_public.
     */
    final static public String IS_PPUBLIC = "is_public";
    final static public String IS_PUBLIC = "is_public";
    final static public String IS_DIETIEN = "is_dietitian";
    final static public String RECEIPT = "receipt";
    final static public String RESTAURANT_TYPE = "restaurant_type";
    final static public String CUISINE = "cuisine";
    final static public String DELETE_AADRESS = "delete_address";
    final static public String FOODLOG_ITEM_ID = "foodlog_item_id";
    final static public String FEEDBACK_TYPE = "feedback_type";
    final static public String DIET_PLAN_NAME = "diet_plan_name";
    final static public String PENDING = "pending";

    /**
     * TRAINER_DES_ID holds session_des_id. That value shares no stem with its name, while
     * TRAINER_PLAN_NAME_ID and TRAINER_PLAN_ID keep the trainer_plan prefix.
     */
    final static public String TRAINER_PLAN_NAME_ID = "trainer_plan_name_id";
    final static public String TRAINER_DES_ID = "session_des_id";
    final static public String TRAINER_PLAN_ID = "trainer_plan_id";

}
