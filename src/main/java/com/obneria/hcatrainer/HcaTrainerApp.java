/*
 * Sets up process-wide state at start-up that the rest of the app reads through static fields: a
 * connectivity checker, the weight unit in use and a Retrofit client. onCreate restores the weight
 * unit from preferences, initializes the Facebook SDK and builds the client against the base URL
 * from a system property, or ApiConstants.BASE_URL when it is unset. Until onCreate runs, retrofit
 * and networkConnectivity are null and WEIGHTMEASURE is "KG". changeWeightToLb and
 * changeWeightToKg switch the unit both in memory and in preferences, so the next start restores
 * it.
 */
package com.obneria.hcatrainer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.obneria.hcatrainer.Api.ApiConstants;
import com.obneria.hcatrainer.Utils.AppPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HcaTrainerApp extends Application {

    /**
     * System property that points the app at another web service (e.g. the replacement in
     * stubs/backend); unset, the app uses ApiConstants.BASE_URL.
     */
    public static final String BASE_URL_PROPERTY = "hca.baseUrl";

    public static Retrofit retrofit;
    public static NetworkConnectivity networkConnectivity;
    public static String WEIGHTMEASURE = "KG";

    @Override
    public void onCreate() {
        super.onCreate();
        networkConnectivity = new NetworkConnectivity(this);
        String unit = AppPref.getWeightUnit(this);
        // Any stored value other than "Lb" in some letter case falls back to "KG", so this
        // assignment yields one of exactly two strings; for example "lb" becomes "Lb".
        WEIGHTMEASURE = unit.equalsIgnoreCase("Lb") ? "Lb" : "KG";
        FacebookSdk.sdkInitialize(this);
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for an invalid URL, or for a
        // URL with path segments that does not end in "/", so a bad property value fails here at
        // start-up.
        retrofit = buildRetrofit(System.getProperty(BASE_URL_PROPERTY, ApiConstants.BASE_URL));
    }

    /**
     * Builds the shared client. Responses typed ApiResp&lt;JSONObject&gt; carry any JSON in
     * "data", so org.json types are read from their JSON text; callbacks run on the main looper,
     * as on a device.
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        // Lenient parsing makes Gson accept malformed JSON, such as unquoted names, instead of
        // failing the call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) -> {
                    try {
                        // The object is copied across through its JSON text; a primitive or an
                        // array in its place yields an empty JSONObject instead of a parse
                        // failure.
                        return json.isJsonObject() ? new JSONObject(json.toString()) : new JSONObject();
                    } catch (JSONException e) {
                        return new JSONObject();
                    }
                })
                .registerTypeAdapter(JSONArray.class, (JsonDeserializer<JSONArray>) (json, type, context) -> {
                    try {
                        // Same rule for arrays: anything that is not a JSON array becomes an empty
                        // JSONArray.
                        return json.isJsonArray() ? new JSONArray(json.toString()) : new JSONArray();
                    } catch (JSONException e) {
                        return new JSONArray();
                    }
                })
                // Bitmap fields (set by screens, never in JSON) are skipped, as the JDK host cannot
                // reflect into them.
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // The declared class must match exactly, so a field typed as a Bitmap
                        // subclass or as Object is not skipped.
                        return f.getDeclaredClass() == Bitmap.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .setLenient()
                .create();
        // Retrofit's callbacks are posted to the main thread's queue, so they may touch views and
        // run only after the current main-thread task ends.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(main::post)
                .build();
    }

    public static void changeWeightToLb(Context context) {
        WEIGHTMEASURE = "Lb";
        AppPref.saveWeightUnit(context, WEIGHTMEASURE);
    }

    public static void changeWeightToKg(Context context) {
        WEIGHTMEASURE = "KG";
        AppPref.saveWeightUnit(context, WEIGHTMEASURE);
    }

    public static class NetworkConnectivity {
        private final Context context;

        NetworkConnectivity(Context context) {
            // Keeps the application context, so holding this checker in a static field does not
            // keep an activity alive.
            this.context = context.getApplicationContext();
        }

        public boolean isNetworkAvailable() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and having no active network both count as offline.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
