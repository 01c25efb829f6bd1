package com.obneria.hcatrainer.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored session and profile values, kept in one private preferences file. Every method
 * is static and takes a Context. Where a writer and a reader are named differently (for example
 * saveIsPProfessionalCompleted and getIsProfessionalCompleted) both use the same key. Saving null
 * removes the value, so its getter returns the default again. logoutUser clears the whole file.
 */
public class AppPref {

    private static final String PREF_NAME = "hca_trainer_prefs";

    private static final String SECURE_TOKEN = "secure_token";
    private static final String USER_ID = "user_id";
    private static final String TRAINER_ID = "trainer_id";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String CHAT_USER_ID = "chat_user_id";
    private static final String NAME = "name";
    private static final String EMAIL_ID = "email_id";
    private static final String GENDER = "gender";
    private static final String BIRTH_DATE = "birth_date";
    private static final String USER_HEIGHT = "user_height";
    private static final String USER_WEIGHT = "user_weight";
    private static final String TARGET_WEIGHT = "target_weight";
    private static final String TARGET_WEIGHT_UNIT = "target_weight_unit";
    private static final String WEIGHT_UNIT = "weight_unit";
    private static final String USER_BMI = "user_bmi";
    private static final String USER_BMR = "user_bmr";
    private static final String USER_PHONE_NO = "user_phone_no";
    private static final String PHONE_COUNTRY_CODE = "phone_country_code";
    private static final String COUNTRY_CODE = "country_code";
    private static final String PROFILE_IMAGE = "profile_image";
    private static final String CERTIFICATE_IMAGE = "certificate_image";
    private static final String PROFILE_VISIBILITY = "profile_visibility";
    private static final String IS_PROFILE_COMPLETED = "is_profile_completed";
    private static final String IS_PROFESSIONAL_COMPLETED = "is_professional_completed";
    private static final String MEDICAL_CONDITIONS = "medical_conditions";
    private static final String ALLERGIC_CONDITIONS = "allergic_conditions";
    private static final String CUISINES = "cuisines";
    private static final String CUISINE_NAMES = "cuisine_names";
    private static final String SPECIALIZATIONS = "specializations";
    private static final String FREQUENT_EXERCISE = "frequent_exercise";
    private static final String FOOD_EATEN_AT = "food_eaten_at";
    private static final String SPENT_ON_MEAL = "spent_on_meal";
    private static final String DIET_PLAN = "diet_plan";
    private static final String CURRENCY_CODE = "currency_code";
    private static final String CURRENCY_ID = "currency_id";
    private static final String CREATE_SESSION_CURRENCY_CODE = "create_session_currency_code";
    private static final String PLAN_NAME_ID = "plan_name_id";
    private static final String PLAN_TYPE_ID = "plan_type_id";
    private static final String IN_PERSON_DURATION_ID = "in_person_duration_id";
    private static final String IN_PERSON_SESSION_ID = "in_person_session_id";
    private static final String IS_FREE = "is_free";
    private static final String CREATED_ON = "created_on";
    private static final String UPDATED_ON = "updated_on";
    private static final String LOGGED_IN = "logged_in";
    private static final String SUBSCRIBED = "subscribed";
    private static final String STRIPE_ACCOUNT_CREATED = "stripe_account_created";
    private static final String STRIPE_ACCOUNT_STATUS = "stripe_account_status";

    private static final String KG = "KG";

    private AppPref() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored text, or defaultValue when nothing (or, for a non-empty default such as "0" or
     * "KG", only blank text) is stored.
     */
    private static String getString(Context context, String key, String defaultValue) {
        String value = prefs(context).getString(key, defaultValue);
        if (value == null || (!defaultValue.isEmpty() && value.trim().isEmpty())) {
            return defaultValue;
        }
        return value;
    }

    public static void saveSecureToken(Context context, String value) {
        putString(context, SECURE_TOKEN, value);
    }

    /**
     * Session token sent as the "token" header; "" when logged out.
     */
    public static String getSecureToken(Context context) {
        return getString(context, SECURE_TOKEN, "");
    }

    public static void saveUserID(Context context, String value) {
        putString(context, USER_ID, value);
    }

    public static String getUserId(Context context) {
        return getString(context, USER_ID, "");
    }

    public static void saveTrainerID(Context context, String value) {
        putString(context, TRAINER_ID, value);
    }

    public static void saveDeviceToken(Context context, String value) {
        putString(context, DEVICE_TOKEN, value);
    }

    /**
     * Push (FCM) token of this install.
     */
    public static String getDeviceToken(Context context) {
        return getString(context, DEVICE_TOKEN, "");
    }

    public static void saveChatUserId(Context context, String value) {
        putString(context, CHAT_USER_ID, value);
    }

    public static void saveName(Context context, String value) {
        putString(context, NAME, value);
    }

    public static String getName(Context context) {
        return getString(context, NAME, "");
    }

    public static void saveEmailId(Context context, String value) {
        putString(context, EMAIL_ID, value);
    }

    public static String getEmailId(Context context) {
        return getString(context, EMAIL_ID, "");
    }

    public static void saveGender(Context context, String value) {
        putString(context, GENDER, value);
    }

    public static String getGender(Context context) {
        return getString(context, GENDER, "");
    }

    public static void saveBirthDate(Context context, String value) {
        putString(context, BIRTH_DATE, value);
    }

    /**
     * Birth date as the service sends it (epoch seconds as text).
     */
    public static String getBirthDate(Context context) {
        return getString(context, BIRTH_DATE, "");
    }

    public static void saveUserHeight(Context context, String value) {
        putString(context, USER_HEIGHT, value);
    }

    /**
     * Height as numeric text; "0" when unknown, because screens parse it as a number.
     */
    public static String getUserHeight(Context context) {
        return getString(context, USER_HEIGHT, "0");
    }

    public static void saveUserWeight(Context context, String value) {
        putString(context, USER_WEIGHT, value);
    }

    /**
     * Weight in kilograms as numeric text; "0" when unknown, because screens parse it with
     * Double.parseDouble.
     */
    public static String getUserWeight(Context context) {
        return getString(context, USER_WEIGHT, "0");
    }

    public static void saveTargetWeight(Context context, String value) {
        putString(context, TARGET_WEIGHT, value);
    }

    /**
     * Target weight in kilograms as numeric text; "0" when unknown (parsed like the weight).
     */
    public static String getTargetWeight(Context context) {
        return getString(context, TARGET_WEIGHT, "0");
    }

    public static void saveTargetWeightUnit(Context context, String value) {
        putString(context, TARGET_WEIGHT_UNIT, value);
    }

    /**
     * Unit label last chosen for the target weight ("KG" or "Lb"); "KG" by default, the unit
     * the service stores weights in.
     */
    public static String getTargetWeightUnit(Context context) {
        return getString(context, TARGET_WEIGHT_UNIT, KG);
    }

    public static void saveWeightUnit(Context context, String value) {
        putString(context, WEIGHT_UNIT, value);
    }

    /**
     * App-wide weight unit label ("KG" or "Lb"); "KG" by default. HcaTrainerApp loads
     * WEIGHTMEASURE from it at start.
     */
    public static String getWeightUnit(Context context) {
        return getString(context, WEIGHT_UNIT, KG);
    }

    public static void saveUserBmi(Context context, String value) {
        putString(context, USER_BMI, value);
    }

    public static String getUserBmi(Context context) {
        return getString(context, USER_BMI, "");
    }

    public static void saveUserBmr(Context context, String value) {
        putString(context, USER_BMR, value);
    }

    public static String getUserBmr(Context context) {
        return getString(context, USER_BMR, "");
    }

    public static void saveUserPhoneNo(Context context, String value) {
        putString(context, USER_PHONE_NO, value);
    }

    public static String getUserPhoneNo(Context context) {
        return getString(context, USER_PHONE_NO, "");
    }

    public static void savePhoneCountryCode(Context context, String value) {
        putString(context, PHONE_COUNTRY_CODE, value);
    }

    /**
     * Dialling code of the saved phone number (e.g. "+91"); "" when none is saved.
     */
    public static String getPhoneCountryCode(Context context) {
        return getString(context, PHONE_COUNTRY_CODE, "");
    }

    public static void saveCountryCode(Context context, String value) {
        putString(context, COUNTRY_CODE, value);
    }

    public static void saveProfileImage(Context context, String value) {
        putString(context, PROFILE_IMAGE, value);
    }

    public static String getProfileImage(Context context) {
        return getString(context, PROFILE_IMAGE, "");
    }

    public static void saveCertifacteImage(Context context, String value) {
        putString(context, CERTIFICATE_IMAGE, value);
    }

    /**
     * Written by saveCertifacteImage (same key).
     */
    public static String getCertificateImage(Context context) {
        return getString(context, CERTIFICATE_IMAGE, "");
    }

    public static void saveProfileVisibility(Context context, String value) {
        putString(context, PROFILE_VISIBILITY, value);
    }

    /**
     * "1" public, "0" hidden, "" not known yet.
     */
    public static String getProfileVisibility(Context context) {
        return getString(context, PROFILE_VISIBILITY, "");
    }

    public static void saveIsProfileCompleted(Context context, String value) {
        putString(context, IS_PROFILE_COMPLETED, value);
    }

    /**
     * "1" or "0" as last reported by the service; "" when never reported, which the routing
     * treats like a completed profile (only an explicit "0" sends the trainer to the wizard).
     */
    public static String getIsProfileCompleted(Context context) {
        return getString(context, IS_PROFILE_COMPLETED, "");
    }

    public static void saveIsPProfessionalCompleted(Context context, String value) {
        putString(context, IS_PROFESSIONAL_COMPLETED, value);
    }

    /**
     * Written by saveIsPProfessionalCompleted (same key). "1" or "0"; "" when never reported,
     * which the routing treats like completed (only an explicit "0" opens the professional form).
     */
    public static String getIsProfessionalCompleted(Context context) {
        return getString(context, IS_PROFESSIONAL_COMPLETED, "");
    }

    public static void saveMedicalConditions(Context context, String value) {
        putString(context, MEDICAL_CONDITIONS, value);
    }

    /**
     * Comma-separated ids.
     */
    public static String getMedicalConditions(Context context) {
        return getString(context, MEDICAL_CONDITIONS, "");
    }

    public static void saveAllergicConditions(Context context, String value) {
        putString(context, ALLERGIC_CONDITIONS, value);
    }

    /**
     * Written by saveAllergicConditions (same key). Comma-separated ids.
     */
    public static String getAllergicCondition(Context context) {
        return getString(context, ALLERGIC_CONDITIONS, "");
    }

    public static void saveCuisines(Context context, String value) {
        putString(context, CUISINES, value);
    }

    /**
     * Comma-separated ids.
     */
    public static String getCuisines(Context context) {
        return getString(context, CUISINES, "");
    }

    public static void setCuisineNames(Context context, String value) {
        putString(context, CUISINE_NAMES, value);
    }

    public static void setSpecializations(Context context, String value) {
        putString(context, SPECIALIZATIONS, value);
    }

    public static void saveFrequentExercise(Context context, String value) {
        putString(context, FREQUENT_EXERCISE, value);
    }

    /**
     * One of do_not, 1_3_days, 3_5_days, daily; "" when unknown.
     */
    public static String getFrequentExercise(Context context) {
        return getString(context, FREQUENT_EXERCISE, "");
    }

    public static void saveFoodEatenAt(Context context, String value) {
        putString(context, FOOD_EATEN_AT, value);
    }

    public static void saveSpentOnMeal(Context context, String value) {
        putString(context, SPENT_ON_MEAL, value);
    }

    public static void saveDietPlan(Context context, String value) {
        putString(context, DIET_PLAN, value);
    }

    public static void saveCurrencyCode(Context context, String value) {
        putString(context, CURRENCY_CODE, value);
    }

    public static void saveCurrencyId(Context context, String value) {
        putString(context, CURRENCY_ID, value);
    }

    public static String getCurrencyId(Context context) {
        return getString(context, CURRENCY_ID, "");
    }

    public static void saveCreateSessionCurrencyCode(Context context, String value) {
        putString(context, CREATE_SESSION_CURRENCY_CODE, value);
    }

    public static String getCreateSessionCurrencyCode(Context context) {
        return getString(context, CREATE_SESSION_CURRENCY_CODE, "");
    }

    public static void savePlanNameId(Context context, String value) {
        putString(context, PLAN_NAME_ID, value);
    }

    public static String getPlanNameId(Context context) {
        return getString(context, PLAN_NAME_ID, "");
    }

    public static void savePlanTypeId(Context context, String value) {
        putString(context, PLAN_TYPE_ID, value);
    }

    public static String getPlanTypeId(Context context) {
        return getString(context, PLAN_TYPE_ID, "");
    }

    public static void saveInPersonDurationId(Context context, String value) {
        putString(context, IN_PERSON_DURATION_ID, value);
    }

    public static String getInPersonDurationId(Context context) {
        return getString(context, IN_PERSON_DURATION_ID, "");
    }

    public static void saveInPersonSessionId(Context context, String value) {
        putString(context, IN_PERSON_SESSION_ID, value);
    }

    public static String getInPersonSessionId(Context context) {
        return getString(context, IN_PERSON_SESSION_ID, "");
    }

    public static void saveIsFree(Context context, String value) {
        putString(context, IS_FREE, value);
    }

    public static String getIsFree(Context context) {
        return getString(context, IS_FREE, "");
    }

    public static void saveCreatedOn(Context context, long seconds) {
        prefs(context).edit().putLong(CREATED_ON, seconds).apply();
    }

    /**
     * Epoch seconds; 0 when unknown.
     */
    public static long getCreatedOn(Context context) {
        return prefs(context).getLong(CREATED_ON, 0L);
    }

    public static void saveUpdatedOn(Context context, long seconds) {
        prefs(context).edit().putLong(UPDATED_ON, seconds).apply();
    }

    /**
     * Epoch seconds; 0 when unknown.
     */
    public static long getUpdatedOn(Context context) {
        return prefs(context).getLong(UPDATED_ON, 0L);
    }

    public static void setLogin(Context context) {
        prefs(context).edit().putBoolean(LOGGED_IN, true).apply();
    }

    /**
     * Set by setLogin, cleared by logoutUser; false on a new install.
     */
    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(LOGGED_IN, false);
    }

    public static void setSubscription(Context context, boolean value) {
        prefs(context).edit().putBoolean(SUBSCRIBED, value).apply();
    }

    /**
     * Written by setSubscription from the dashboard answer; false until the service says otherwise.
     */
    public static boolean isSubscribed(Context context) {
        return prefs(context).getBoolean(SUBSCRIBED, false);
    }

    public static void saveIsStripeAccountCreated(Context context, boolean value) {
        prefs(context).edit().putBoolean(STRIPE_ACCOUNT_CREATED, value).apply();
    }

    /**
     * Written by saveIsStripeAccountCreated (same key).
     */
    public static boolean isStripeAccountCreated(Context context) {
        return prefs(context).getBoolean(STRIPE_ACCOUNT_CREATED, false);
    }

    public static void saveStripeAccountStatus(Context context, boolean value) {
        prefs(context).edit().putBoolean(STRIPE_ACCOUNT_STATUS, value).apply();
    }

    /**
     * Written by saveStripeAccountStatus (same key): whether the payout account is connected.
     */
    public static boolean getStripeAccountStatus(Context context) {
        return prefs(context).getBoolean(STRIPE_ACCOUNT_STATUS, false);
    }

    /**
     * Forgets everything stored: session, profile, flags and cached plan choices.
     */
    public static void logoutUser(Context context) {
        prefs(context).edit().clear().apply();
    }
}
