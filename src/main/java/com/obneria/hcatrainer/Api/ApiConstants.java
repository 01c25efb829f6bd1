/*
 * Holds the service's base address and its relative endpoint paths, all as public static final
 * String fields. Each path has the form resource/action with no leading slash, so Retrofit
 * resolves it against a base URL ending in a slash by appending it. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it. After a value changes, those
 * classes must be recompiled. Constants like these can also serve as annotation values. Some names
 * hold the same path, so one endpoint can be reached under more than one name.
 */
package com.obneria.hcatrainer.Api;

public class ApiConstants {
    /**
     * Retrofit only accepts a base URL whose last segment ends in a slash. With it, LOGIN_API
     * resolves to this address followed by trainers/login. A path that began with a slash would
     * instead resolve from the host root and drop the trainer-web-service and V3 segments.
     */
    final static public String BASE_URL = "https://api.example/trainer-web-service/V3/";

    //Authentication APis
    final static public String LOGIN_API = "trainers/login";
    final static public String RESEND_VERIFICATION = "trainers/resend_email";
    /**
     * SIGNUP_PROFILE and SIGNUP share the trainers/sign_up stem but are separate paths. The server
     * tells them apart only by the full string.
     */
    final static public String SIGNUP_PROFILE = "trainers/sign_up_profile";
    final static public String SIGNUP = "trainers/sign_up";
    final static public String SOCIAL_LOGIN = "trainers/social_sign_up";
    final static public String FORGOT_PASSWORD = "trainers/forgot_password";
    final static public String RESET_PASSWORDOTP = "trainers/validate_forgot_password";
    /**
     * Sits under users/ rather than trainers/ like most of its neighbours. The resource segment is
     * part of the resolved path, so it must stay as written.
     */
    final static public String USER_LOGOUT = "users/logout";
    final static public String SPECIALIZATION_LIST = "trainers/get_specializations";
    final static public String GET_DASHBOARD = "trainers/dashboard";
    /**
     * Holds the same path as GET_DASHBOARD_DATA further down, so both names reach one endpoint and
     * an edit to that path must be made in both.
     */
    final static public String GET_USER_PROFILE = "users/get_user_data";
    final static public String GET_USER_DETAIL = "users/get_user_info";
    final static public String SUBSCRIPTION_PLANS = "user_subscription/subscription_plans_ui";
    final static public String SET_SUBSCRIPTION = "trainers/set_in_app";
    final static public String SUBSCRIPTION_CONFIRMATION = "trainers/get_current_subscription_details";
    /**
     * These three read under trainer_plans/. GET_CURRENCY_NAME's stem get_plan_currencies is
     * reused, with a _details suffix, by GET_TRAINER_ONLINE_PRICING, which is a distinct path.
     */
    final static public String GET_PLAN = "trainer_plans/get_plan_type";
    final static public String GET_PLAN_NAME = "trainer_plans/get_plan_name";
    final static public String GET_CURRENCY_NAME = "trainer_plans/get_plan_currencies";
    /**
     * Save, update and remove for in-person plans use three distinct action names under
     * trainer_plans/. The shared prefix does not make them interchangeable.
     */
    final static public String SAVE_IN_PERSON = "trainer_plans/save_in_person_trainer_plan";
    final static public String UPDATE_PLAN = "trainer_plans/update_in_person_plan";
    final static public String REMOVE_PLAN = "trainer_plans/remove_in_person_plan";
    final static public String GET_PLAN_LIST = "trainer_plans/get_trainers_plan_list";
    final static public String DETAILS_IN_PERSON_LIST = "trainer_plans/get_in_person_plan_detail";
    /**
     * The only path under dynamic_links/. Like the rest, it is relative to the base URL rather
     * than a full address.
     */
    final static public String TRAINER_PROFILE_LINK = "dynamic_links/page";
    final static public String RIBBON_DETAILS = "trainers/ribbon_details";
    final static public String PROFESSIONAL_PROFILE = "trainers/profession_details";
    final static public String UPDATE_PROFESSIONAL_ADDRESS = "trainers/update_address";


    //Upcomming Appoinment
    final static public String UPCOMING_APPOINTMENT = "trainer_appointments/upcoming_appointments";
    final static public String PENDING_APPOINTMENT = "trainer_appointments/fetch_pending_appointments";
    final static public String CANCEL_APPOINTMENT =  " trainer_appointments/cancel_appointment";
    final static public String CHANGE_APPOINTMENT_STATUS =  "trainer_appointments/change_appointment_status";
    final static public String CREATE_CHANNEL =  "trainer_appointments/create_channel";
    final static public String COMPLETE_APPOINTMENT =  "trainer_appointments/complete_app";
    /**
     * Listed among the trainer_appointments/ paths but resolves under trainer_plans/, as does the
     * next one.
     */
    final static public String GET_IN_PERSON_LIST = "trainer_plans/in_person_plan_screen";
    final static public String GET_IN_PERSON_SESSION = "trainer_plans/in_person_plan_sessions";
    final static public String ADD_CALL_RATING = "trainer_appointments/call_rating";
    final static public String SET_AVAILABILITY_STATUS = "trainer_appointments/set_status";
    final static public String ADD_CALL_DURATION = "trainer_appointments/add_duration";


    final static public String UPLOAD_MEDIA = "images/upload";


    final static public String UPDATE_PROFILE = "users/update_profile";
    /**
     * TRAINER_DIETPLAN_LIST and DIETPLAN_LIST hold the identical path trainer_diet_plans/get_list,
     * so either name reaches the same endpoint.
     */
    final static public String TRAINER_DIETPLAN_LIST = "trainer_diet_plans/get_list";
    final static public String DIETPLAN_LIST = "trainer_diet_plans/get_list";


    final static public String UPDATE_TOKEN =  "users/update_token";

    //Trainer Diet Plan
    final static public String TRAINER_DIETPLAN_CREATE = "trainer_diet_plans/save_diet_plan";
    /**
     * These two differ only in get_following_list versus get_followers_list, so a one-word slip
     * points a call at the other list.
     */
    final static public String FOLLOWING_LIST = "trainers/get_following_list";
    final static public String FOLLOWER_LIST = "trainers/get_followers_list";



    /**
     * The follow and unfollow actions live under user_followers/, while the two lists just above
     * are under trainers/. FOLLOWER_LISTING further down is also under user_followers/.
     */
    final static public String FOLLOW_USER = "user_followers/follow_user";
    final static public String UNFOLLOW_USER = "user_followers/unfollow_user";




    final static public String FOODLIST_FAVOURITE = "food_items/get_favourite_list";
    /**
     * This block uses the trainers_diet_plans prefix, with an s. That is a different server path
     * from the trainer_diet_plans prefix of the list and create paths above.
     */
    final static public String GET_DIET_PLAN_RECS = "trainers_diet_plans/get_records";
    final static public String ADD_DIET_PLAN = "trainers_diet_plans/add";
    final static public String DAY_DIET_PLAN = "trainers_diet_plans/get_record_for_day";
    final static public String DIET_ITEM_REMOVE = "trainers_diet_plans/remove";
    final static public String DIET_REMOVE_ALL = "trainers_diet_plans/remove_all_records";

    /**
     * REQUEST_CLIENT, INVITE_USER and USER_LISTING share the client_request/ resource and differ
     * only in their action segment.
     */
    final static public String REQUEST_CLIENT ="client_request/request_client";
    final static public String INVITE_USER = "client_request/client_invitation";
    final static public String USER_LISTING = "client_request/clients";
    final static public String FOLLOWER_LISTING = "user_followers/get_all_follows";

    final static public String SAVE_BANK_ACCOUNT_TOKEN = "trainers/save_token";
    final static public String TRAINER_BANK_ACCOUNT_TEXT = "trainers/congratulation";
    /**
     * Shares the google_fence/ resource with RESTAURAT_GEOFENSING_LIST rather than the
     * restaurants/ paths.
     */
    final static public String VISIT_RESTAURANT ="google_fence/visit_restaurant";


    final static public String CREATE_POST = "posts/add";
    final static public String ADD_FOOD_IMAGE ="food_suggestions/save_data";
    final static public String GET_POST_DETAILS ="posts/post_details";
    /**
     * The like and unlike actions are like_post and un_like_post under post_likes/, not under
     * posts/.
     */
    final static public String POST_LIKE ="post_likes/like_post";
    final static public String POST_DISLIKE ="post_likes/un_like_post";
    final static public String POST_REMOVE ="posts/remove";
    /**
     * POST_GET_RECS, POST_GET_ALLRECS and SEARCH_MY_COMMUNITY are three distinct posts/ actions:
     * get_records, get_all_records and get_redefine_all_records.
     */
    final static public String POST_GET_RECS ="posts/get_records";

    final static public String POST_GET_ALLRECS ="posts/get_all_records";
    final static public String BODY_MEASUREMENT_ICONS = "body_measures/get_list_placeholders";
    /**
     * Same path as GET_USER_PROFILE.
     */
    final static public String GET_DASHBOARD_DATA = "users/get_user_data";
    final static public String GET_NOTIFICATION_LIST ="notifications/get_list";


    final static public String RATING_ADD = "recipe_ratings/add";
    final static public String RATING_LISTING = "recipe_ratings/get_list";
    final static public String POST_COMMENT_ADD = "post_comments/add";
    final static public String REPORT_POST ="post_report/report_post";
    final static public String POST_COMMENT_GETRECORDS = "post_comments/get_records";
    final static public String POST_COMMENT_REMOVE = "post_comments/remove";
    final static public String POST_FOOD_LOG_COMMENT = "food_log_comments/add";
    final static public String POST_UPDATE = "posts/update";
    final static public String CONTACT_US = "contacts/send_contact";
    final static public String GET_MEDICAL_LIST ="dashboard/get_list";
    final static public String DIET_PLAN_LIST ="diet_plans/get_list";
    final static public String DELETE_SUBSTITUTE = "food_substitute/delete_food_substitute";
    final static public String LIKE_SUBSTITUTE = "food_substitute/like_food_substitute";
    final static public String COPY_DIETPLAN = "user_diet_plans/copy_diet_plan";
    final static public String FOOD_SUGGESTION ="food_substitute/save_substitute";
    final static public String FOOD_SUBSTITUTES_LIST ="food_substitute/get_list";
    final static public String GROCERY_LIST = "groceries/get_list";
    final static public String GET_NOTIFICATION_SETTINGS = "notification_settings/get_list";
    final static public String UPDATE_SETTINGS = "notification_settings/update_setting";
    final static public String REMOVE_NOTIFICATION = "notifications/remove_notification";
    final static public String GET_USER_POINTS = "user_points/get_total_points";
    final static public String POINTS_SUMMERY = "user_points/get_points_summary";
    final static public String TRAINER_REVIEW_LIST = "trainer_reviews/get_list";
    /**
     * Both Stripe paths sit under trainers/, not under a resource of their own.
     */
    final static public String CREATE_STRIPE_ACCOUNT = "trainers/create_stripe_account";
    final static public String EDIT_STRIPE_ACCOUNT ="trainers/get_stripe_update_link";
    final static public String SEARCH_CATEGORIES_MY_COMMUNITY = "posts/get_search_categories";
    final static public String SEARCH_MY_COMMUNITY = "posts/get_redefine_all_records";
    final static public String YOUTUBE_URL_VALIDATION = "trainer_videos/url_validation";
    final static public String UPDATE_FOOD_PREF = "users/update_food_preference";
    final static public String HASHTAG_AUTOCOMPLETE = "hashtags/get";
    final static public String RECIPE_AUTOCOMPLETE = "recipes/auto_complete";
    final static public String ADD_NEW_HASHTAG = "hashtags/create";
    final static public String USER_MEDICAL_CONDITION_UPDATE = "users/update_allergic_and_medical_conditions";
    final static public String CREATE_RECIPE = "recipes/create_recipe";
    final static public String EDIT_RECIPE = "recipes/update_recipe";
    final static public String MY_RECIPE_LIST = "recipes/my_recipes";
    final static public String ALLERGIES_LIST ="allergic_conditions/get_list";
    final static public String REMOVE_RECIPE = "recipes/remove_recipe";
    final static public String SAVE_TRAINER_VIDEOS = "trainer_videos/save_videos";
    final static public String GET_TRAINER_VIDEO_LIST = "trainer_videos/get_list";
    final static public String REMOVE_VIDEO = "trainer_videos/remove";
    final static public String GET_TRAINER_ONLINE_PRICING = "trainer_plans/get_plan_currencies_details";
    final static public String POST_TRAINER_ONLINE_PRICING = "trainer_plans/save_online_trainer_plan";
    final static public String GET_TRAINER_VIDEO_CATEGORIES = "trainer_videos/get_categories";
    final static public String GET_PROFESSIONAL_INFO = "trainers/get_basic_info";
    final static public String UPDATE_USER_PROFILE_IMAGE = "users/upload_profile_image";
    /**
     * The value's action is set_visibility; the GET in the constant's name does not appear in the
     * path.
     */
    final static public String GET_PROFILE_VISIBILITY = "trainers/set_visibility";
    final static public String GET_PORTFOLIO = "trainer_portfolio/get_portfolio";
    final static public String SAVE_PORTFOLIO = "trainer_portfolio/save_portfolio";
    final static public String REMOVE_PORTFOLIO = "trainer_portfolio/remove";


    //CREATE RECIPE APIS
    final static public String RECIPE_LIST = "recipes/get_list";
    final static public String ADD_GROCERY = "groceries/grocery_bucket";
    final static public String GET_RECIPE_DETAILS = "recipes/get_details";

    final static public String SEARCH_UPC = "food_items/get_search_upc";
    /**
     * FOOD_HISTORY is under food_log/ like GET_FOOD_LOG, while FOOD_LOG_REPORT resolves under
     * user_health_report/ despite its name.
     */
    final static public String FOOD_HISTORY = "food_log/latest_food_items";
    final static public String FOOD_AUTOCOMPLETE = "food_items/auto_complete";
    final static public String FOOD_DETAILS = "food_items/get_details";
    final static public String FOOD_LIST = "food_items/get_list";
    final static public String FOOD_SEARCH = "food_items/search";
    final static public String ADD_FOOD_LOG = "food_log/create_food_log";
    final static public String FOOD_LOG_REPORT = "user_health_report/health_report";
    final static public String GET_FOOD_LOG = "food_log/get_records";
    final static public String WATER_LOG = "water_logs/add_water_log";


    /**
     * FOOD_ADDFAVOURITE and ADD_FAVOURITE hold the same path, as do FOOD_REMOVEFAVOURITE and
     * REMOVE_FAOURITE below. Each pair reaches one endpoint.
     */
    final static public String FOOD_ADDFAVOURITE= "favourite_food_items/add_favourite";
    final static public String ADD_FAVOURITE= "favourite_food_items/add_favourite";
    final static public String FOOD_REMOVEFAVOURITE= "favourite_food_items/remove_favourite";
    final static public String REMOVE_FAOURITE= "favourite_food_items/remove_favourite";
    final static public String FOOD_LOG_REMOVE = "food_log/delete_food_log";


    final static public String WATER_ANALYSIS = "water_logs/get_history";
    /**
     * The two restaurant searches differ only in the source suffix of the action name; the server
     * picks the source from that path.
     */
    final static public String RESTAURANT_SEARCH_NUTRINIX = "restaurants/get_list_from_nutritionix";
    final static public String RESTAURANT_SEARCH_GOOGLE = "restaurants/get_list_from_google";
    final static public String RESTAURAT_LIST = "restaurants/get_list_restaurant";
    final static public String RESTAURAT_GEOFENSING_LIST = "google_fence/get_restaurant_fence";
    final static public String GET_RESTAURANT_MENU = "restaurants/get_menu_restaurant";
    final static public String GET_MENU_DETAIL = "restaurant_menu/get_menu_details";
    final static public String GET_RESTAURANT_REVIEWS = "restaurants/get_restaurant_data";
    final static public String REQUEST_RESTAURANT_MENU = "restaurant_menu/save_menu_request";

    final static public String ADD_USER_LOCATIONS = "user_locations/add_location";


    final static public String SHARE_DIET_PLAN = "share_dietplan/share_diet_plan";
    /**
     * The four numbered steps live under users/, while SIGNUP and SIGNUP_PROFILE are under
     * trainers/. Each step is its own endpoint, sign_up_step_1 through sign_up_step_4.
     */
    final static public String SIGNUP_1 = "users/sign_up_step_1";
    final static public String SIGNUP_2 = "users/sign_up_step_2";
    final static public String SIGNUP_3 = "users/sign_up_step_3";
    final static public String SIGNUP_4 = "users/sign_up_step_4";
    final static public String GET_WEIGHT_STATS = "user_weights/get_list";
    final static public String BURN_CALORIES = "users/update_burn_calories";
    final static public String APP_VERSION = "dashboard/get_version";
    /**
     * Resolves under trainer_appointments/ like the appointment paths, not under trainer_plans/.
     */
    final static public String AVAILABILITY_LIST = "trainer_appointments/get_date_time";
    /**
     * Under trainers/ with the action refer_user_app.
     */
    final static public String REFER_FRIEND_API = "trainers/refer_user_app";

}
