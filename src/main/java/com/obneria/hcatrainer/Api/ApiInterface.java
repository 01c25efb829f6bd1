/*
 * Declares the Retrofit service contract for the app's backend. Each method maps to one POST
 * endpoint relative to the base URL set on the Retrofit instance. Calling a method returns an
 * unexecuted Call whose body is converted into the declared type. Most methods send form-encoded
 * fields from a String map plus a session value in the "token" header; some upload files as
 * multipart parts, and a few send no body fields at all. Most responses arrive inside the generic
 * ApiResp envelope, whose type argument picks the payload class, while a few endpoints are parsed
 * straight into their own response class. The interface holds no state, and nothing in it ties one
 * call to another, so any order between requests is up to the callers.
 */
package com.obneria.hcatrainer.Api;

import com.obneria.hcatrainer.Appointments.Beans.AppointmentBean;
import com.obneria.hcatrainer.Appointments.Beans.ChangeAppointmentStatusResponse;
import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.Appointments.Beans.CompleteAppointmentResponse;
import com.obneria.hcatrainer.Appointments.Beans.UserDetail;
import com.obneria.hcatrainer.Availability.Beans.Availability;
import com.obneria.hcatrainer.Beans.AddlatlongResponse;
import com.obneria.hcatrainer.Beans.AllergiesData;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.DData;
import com.obneria.hcatrainer.Beans.EmptyUrlResponse;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Beans.MedicalData;
import com.obneria.hcatrainer.Beans.SocialLoginBean;
import com.obneria.hcatrainer.Beans.WaterLogRecord;
import com.obneria.hcatrainer.Clients.Beans.ClientDataBean;
import com.obneria.hcatrainer.Community.Beans.CommentBean;
import com.obneria.hcatrainer.Community.Beans.CommentDataBean;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.CommunitySearchResponse;
import com.obneria.hcatrainer.Community.Beans.FileDataBean;
import com.obneria.hcatrainer.Community.Beans.FollowerDataBean;
import com.obneria.hcatrainer.Community.Beans.FollowersResponse;
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.Community.Beans.PostDataBean;
import com.obneria.hcatrainer.Community.Beans.RibbonDetailResponse;
import com.obneria.hcatrainer.Community.Beans.communityCategories.CommunityCategoriesResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.DashboardData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.MyProfileData.MyProfileData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.NotificationDataBean;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.NotificationSettings;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TrainerProfileLink;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.UpcomingAppointment;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.UserBean;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.VersionResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.publicProfile.PublicProfileResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.specializationData.Specialization;
import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans.GetProfessionalResponse;
import com.obneria.hcatrainer.Dietplan.Beans.DayDietTimeObj;
import com.obneria.hcatrainer.Dietplan.Beans.DietDataObj;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanDataBean;
import com.obneria.hcatrainer.Food.Beans.FoodDataRecord;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.FoodLogDataObj;
import com.obneria.hcatrainer.Food.Beans.FoodLogObj;
import com.obneria.hcatrainer.Food.Beans.FoodLogRecord;
import com.obneria.hcatrainer.Food.Beans.FoodLogReportResponse;
import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.Food.Beans.HastagSuggestionsBean;
import com.obneria.hcatrainer.Food.Beans.SearchDataBean;
import com.obneria.hcatrainer.Groceries.Beans.GroceryResp;
import com.obneria.hcatrainer.MyPoints.Beans.RewardSummeryResp;
import com.obneria.hcatrainer.MyPoints.Beans.RewardsResp;
import com.obneria.hcatrainer.Profile.Beans.WeightRecord;
import com.obneria.hcatrainer.Recipe.Beans.RatingData;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDataRecord;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDetailDataRecord;
import com.obneria.hcatrainer.Search.Beans.MenuBean;
import com.obneria.hcatrainer.Search.Beans.ResRatingData;
import com.obneria.hcatrainer.Search.Beans.RestaurantBean;
import com.obneria.hcatrainer.bodyMeasurement.models.Data;
import com.obneria.hcatrainer.buildProfile.Beans.EmptyResponseBean;
import com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio.GetPortfolioResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.CurrencyNameResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanNameResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanTypeResonse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson.InPersonResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.InPersonSessionResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.planListing.PlanListResponse;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.OnlinePricingResponse;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.PlanDetailResponse;
import com.obneria.hcatrainer.buildProfile.Beans.uploadTrainerVideos.TrainerVideosResponse;
import com.obneria.hcatrainer.buildProfile.Beans.videoCategories.CategoriesBeanResponse;
import com.obneria.hcatrainer.buildProfile.Beans.videosListResponse.TrainerVideoListResponse;
import com.obneria.hcatrainer.chat.video.onetoone.model.AddDurationResponse;
import com.obneria.hcatrainer.connectvendor.models.BankAccountResponse;
import com.obneria.hcatrainer.connectvendor.models.StripeAddBankAccountResponse;
import com.obneria.hcatrainer.referFriend.response.referFriend.ReferFriendResponse;
import com.obneria.hcatrainer.subscription.models.SubscriptionApiResponse;
import com.obneria.hcatrainer.subscription.models.SubscriptionConfirmationResponse;
import com.obneria.hcatrainer.subscription.models.SubscriptionUiResponse;
import com.obneria.hcatrainer.user.model.RatingDataCoach;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit.create builds the implementation at runtime from these annotations. Each returned Call
 * can be executed or enqueued only once, and must be cloned to retry. Arguments reach the request
 * only through their annotations, so the varying order of the token and map parameters across
 * methods changes nothing on the wire. It does matter for Java overloads, as getDietPlanList
 * shows.
 */
public interface ApiInterface {

    /**
     * There is no token header here, so this can be called before any session exists. Every map
     * entry becomes a form field. Retrofit rejects a null map, or a map holding a null key or
     * value, with IllegalArgumentException once the request is built.
     */
    @FormUrlEncoded
    @POST("trainers/login")
    Call<ApiResp<LoginData>> userLogin(@FieldMap Map<String, String> stringMap);

    /**
     * Tokenless like userLogin, but the payload is parsed into SocialLoginBean rather than
     * LoginData, so callers handle the two login paths with different result types.
     */
    @FormUrlEncoded
    @POST("trainers/social_sign_up")
    Call<ApiResp<SocialLoginBean>> socialLogin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("users/get_user_data")
    Call<ApiResp<UserBean>> getUserProfile(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * The four numbered sign-up steps share one shape: form fields, a token header and a LoginData
     * payload. Which fields each step needs, and the order of the steps, are set by the callers
     * and the server, not by these declarations.
     */
    @FormUrlEncoded
    @POST("users/sign_up_step_1")
    Call<ApiResp<LoginData>> userSignup1(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/sign_up_step_2")
    Call<ApiResp<LoginData>> userSignup2(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/sign_up_step_3")
    Call<ApiResp<LoginData>> userSignup3(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/sign_up_step_4")
    Call<ApiResp<LoginData>> userSignup4(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * Unlike the numbered steps under users/, this profile step posts under trainers/, but it
     * still returns the same LoginData payload.
     */
    @FormUrlEncoded
    @POST("trainers/sign_up_profile")
    Call<ApiResp<LoginData>> signupProfile(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/update_food_preference")
    Call<ApiResp<JSONObject>> updateFoodPref(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * The update endpoint and getNotificationSettings both return NotificationSettings, so a
     * caller can refresh its settings screen from either response. Note that the token comes first
     * here, unlike many neighbouring methods.
     */
    @FormUrlEncoded
    @POST("notification_settings/update_setting")
    Call<ApiResp<NotificationSettings>> setNotificationSettings(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("notification_settings/get_list")
    Call<ApiResp<NotificationSettings>> getNotificationSettings(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("users/update_allergic_and_medical_conditions")
    Call<ApiResp<UserBean>> setMedicalCondition(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/update_burn_calories")
    Call<ApiResp<JSONObject>> setBurnCals(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("diet_plans/get_list")
    Call<ApiResp<DData>> getDietPlanList(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * getAllergies and getMedicalConditions post to the same path with the same payload type. With
     * identical URL and header, the fields placed in the map are the only way the request can tell
     * the two lists apart.
     */
    @FormUrlEncoded
    @POST("allergic_conditions/get_list")
    Call<ApiResp<AllergiesData>> getAllergies(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("allergic_conditions/get_list")
    Call<ApiResp<AllergiesData>>
    getMedicalConditions(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * Despite the name, this posts to the dashboard list endpoint and parses the payload as
     * MedicalData.
     */
    @FormUrlEncoded
    @POST("dashboard/get_list")
    Call<ApiResp<MedicalData>> getMedicalList(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * Tokenless, like the other password-recovery and sign-up calls, since a user resetting a
     * password has no session yet.
     */
    @FormUrlEncoded
    @POST("trainers/forgot_password")
    Call<ApiResp<JSONObject>> forgotPassword(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("users/update_token")
    Call<ApiResp<JSONObject>> submitFcmToken(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @POST("users/logout")
    Call<ApiResp<JSONObject>> logoutUser(@Header("token") String token);

    @FormUrlEncoded
    @POST("contacts/send_contact")
    Call<ApiResp<JSONObject>> submitContactus(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * getSearchedFoods, searchUpcProduct and getFoodsHistory all parse into FoodDataRecord, so one
     * result handler can serve text search, barcode lookup and recent items.
     */
    @FormUrlEncoded
    @POST("food_items/get_list")
    Call<ApiResp<FoodDataRecord>> getSearchedFoods(@FieldMap Map<String, String> stringMap,
                                                   @Header("token") String token);

    /**
     * Returns SearchDataBean rather than FoodDataRecord, so the suggestion list is handled
     * separately from full search results; getRecipeSuggestions shares this type.
     */
    @FormUrlEncoded
    @POST("food_items/auto_complete")
    Call<ApiResp<SearchDataBean>> getFoodSuggestions(@FieldMap Map<String, String> stringMap,
                                                     @Header("token") String token);

    @FormUrlEncoded
    @POST("food_items/get_search_upc")
    Call<ApiResp<FoodDataRecord>> searchUpcProduct(@FieldMap Map<String, String> stringMap,
                                                   @Header("token") String token);

    @FormUrlEncoded
    @POST("food_log/create_food_log")
    Call<ApiResp<FoodLogResp>> addFoodLog(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Here the payload is a bare List of FoodLogRecord inside the envelope rather than a wrapper
     * object; getFavouriteFood uses the same list type.
     */
    @FormUrlEncoded
    @POST("food_log/get_records")
    Call<ApiResp<List<FoodLogRecord>>> getFoodLog(@Header("token") String token, @FieldMap Map<String, String> stringMap);
    @FormUrlEncoded
    @POST("food_log/latest_food_items")
    Call<ApiResp<FoodDataRecord>> getFoodsHistory(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("food_items/get_favourite_list")
    Call<ApiResp<List<FoodLogRecord>>> getFavouriteFood(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * removeFavouriteFood and removeFoodFromFavourite are declared identically and reach the same
     * endpoint, so either one can be used.
     */
    @FormUrlEncoded
    @POST("favourite_food_items/remove_favourite")
    Call<ApiResp<JSONObject>> removeFavouriteFood(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("favourite_food_items/remove_favourite")
    Call<ApiResp<JSONObject>> removeFoodFromFavourite(@Header("token") String token,
                                                      @FieldMap Map<String, String> stringMap);

    /**
     * addFavouriteFood and addFoodToFavourite are declared identically and reach the same
     * endpoint; the paired remove calls use a separate path, so callers choose between them based
     * on the item's current favourite state.
     */
    @FormUrlEncoded
    @POST("favourite_food_items/add_favourite")
    Call<ApiResp<JSONObject>> addFavouriteFood(@Header("token") String token,
                                               @FieldMap Map<String, String> stringMap);


    @FormUrlEncoded
    @POST("favourite_food_items/add_favourite")
    Call<ApiResp<JSONObject>> addFoodToFavourite(@Header("token") String token,
                                                 @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("food_items/get_details")
    Call<ApiResp<FoodDetailBeanRecord>> getFoodDetails(@FieldMap Map<String, String> stringMap,
                                                       @Header("token") String token);

    /**
     * Each PartMap entry becomes its own form-data part named by its key, and image is added as a
     * prebuilt MultipartBody.Part that carries its own name and headers. A null image is skipped
     * while the map parts are still sent.
     */
    @Multipart
    @POST("images/upload")
    Call<ApiResp<FileDataBean>> addNewMedia(@Header("token") String token, @PartMap Map<String, String> params,
                                            @Part MultipartBody.Part image);

    /**
     * The file is the only part. If it is null, Retrofit skips it and OkHttp then throws
     * IllegalStateException, because a multipart body must contain at least one part.
     */
    @Multipart
    @POST("users/upload_profile_image")
    Call<ApiResp<MyProfileData>>
    updateUserPhoto(@Header("token") String token, @Part MultipartBody.Part file);

    /**
     * updateMyProfile and updateProfile post to the same path but read the payload as different
     * classes, MyProfileData here and LoginData below. Picking the wrong method means the response
     * is parsed into the other shape.
     */
    @FormUrlEncoded
    @POST("users/update_profile")
    Call<ApiResp<MyProfileData>> updateMyProfile(@Header("token") String token, @FieldMap Map<String, String> stringMap);
    @FormUrlEncoded
    @POST("users/update_profile")
    Call<ApiResp<LoginData>> updateProfile(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * The payload is a list of CommentBean, so the caller gets the comment list back after adding,
     * not just a status.
     */
    @FormUrlEncoded
    @POST("food_log_comments/add")
    Call<ApiResp<List<CommentBean>>> addFoodLogComment(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("posts/add")
    Call<ApiResp<JSONObject>> createPost(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Two separate image parts are sent alongside the map parts. Either image may be null and is
     * then dropped from the body.
     */
    @Multipart
    @POST("food_suggestions/save_data")
    Call<ApiResp<JSONObject>> addFoodByImages(@Header("token") String token, @PartMap Map<String, String> stringMap,
                                              @Part MultipartBody.Part image1, @Part MultipartBody.Part image2);

    /**
     * addFoodSuggestion and addRecipeSuggestion share this path; they differ only in how the
     * payload is parsed, as a JSONObject here and as FoodLogObj below.
     */
    @FormUrlEncoded
    @POST("food_substitute/save_substitute")
    Call<ApiResp<JSONObject>>
    addFoodSuggestion(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("food_substitute/save_substitute")
    Call<ApiResp<FoodLogObj>>
    addRecipeSuggestion(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * The substitute list comes back as a List of FoodLogDataObj, while the delete and like calls
     * return a single FoodLogObj.
     */
    @FormUrlEncoded
    @POST("food_substitute/get_list")
    Call<ApiResp<List<FoodLogDataObj>>>
    getFoodSubstitutesList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("food_substitute/delete_food_substitute")
    Call<ApiResp<FoodLogObj>>
    deleteFoodSuggestion(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("food_substitute/like_food_substitute")
    Call<ApiResp<FoodLogObj>>
    likeFoodSuggestion(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("food_log/delete_food_log")
    Call<ApiResp<JSONObject>> removeFoodLogItem(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * getRecipeList and getMyRecipeList both parse into RecipeDataRecord from different paths, so
     * the same list handling fits both.
     */
    @FormUrlEncoded
    @POST("recipes/get_list")
    Call<ApiResp<RecipeDataRecord>> getRecipeList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Same path as getRecipe, but the payload is parsed into RecipeDetailDataRecord instead of
     * RecipeBean.
     */
    @FormUrlEncoded
    @POST("recipes/get_details")
    Call<ApiResp<RecipeDetailDataRecord>> getRecipeDetails(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("water_logs/add_water_log")
    Call<ApiResp<JSONObject>> addWaterLog(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("water_logs/get_history")
    Call<ApiResp<WaterLogRecord>> getWaterAnalysis(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST(" trainer_appointments/cancel_appointment")
    Call<ApiResp<JSONObject>> cancelAppointment(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("groceries/get_list")
    Call<ApiResp<GroceryResp>> getGroceryList(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("user_points/get_total_points")
    Call<ApiResp<RewardsResp>> getUserPoints(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("user_points/get_points_summary")
    Call<ApiResp<RewardSummeryResp>> getPointsSummery(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("groceries/grocery_bucket")
    Call<ApiResp<GroceryResp>> addGroceryBucket(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * Creating a plan returns a DietPlanBean, which the caller presumably uses to identify the
     * plan in later item calls.
     */
    @FormUrlEncoded
    @POST("trainer_diet_plans/save_diet_plan")
    Call<ApiResp<DietPlanBean>> createTrainerDietPlan(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainers_diet_plans/add")
    Call<ApiResp<JSONObject>> addFoodDietPlan(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * This overloads the earlier getDietPlanList. With token first it reaches
     * trainer_diet_plans/get_list and yields DietPlanDataBean; with the map first it reaches
     * diet_plans/get_list and yields DData. Swapping the argument order therefore quietly changes
     * both the endpoint and the result type.
     */
    @FormUrlEncoded
    @POST("trainer_diet_plans/get_list")
    Call<ApiResp<DietPlanDataBean>> getDietPlanList(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainers_diet_plans/get_records")
    Call<ApiResp<DietDataObj>> getDietPlan(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Unlike the diet-plan calls around it, this takes the map first. The payload is a list of
     * DayDietTimeObj for the requested day.
     */
    @FormUrlEncoded
    @POST("trainers_diet_plans/get_record_for_day")
    Call<ApiResp<List<DayDietTimeObj>>> getDayDietPlan(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    /**
     * removeDietItem removes one entry, while removeAllDietItem clears many. The form fields sent
     * decide the scope, since both share the same header and payload shape.
     */
    @FormUrlEncoded
    @POST("trainers_diet_plans/remove")
    Call<ApiResp<JSONObject>> removeDietItem(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainers_diet_plans/remove_all_records")
    Call<ApiResp<JSONObject>> removeAllDietItem(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("user_diet_plans/copy_diet_plan")
    Call<ApiResp<JSONObject>> copyDietPlan(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * getPostAllRecords and getUserPostRecords both return PostDataBean from different paths, so
     * one feed display can render either the full feed or a single user's posts.
     */
    @FormUrlEncoded
    @POST("posts/get_all_records")
    Call<ApiResp<PostDataBean>> getPostAllRecords(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Returns a single PostBean, unlike the feed calls that return PostDataBean.
     */
    @FormUrlEncoded
    @POST("posts/post_details")
    Call<ApiResp<PostBean>> getPostDetails(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);
    /**
     * Liking and unliking are separate endpoints rather than a toggle, so the caller must pick one
     * based on the post's current like state.
     */
    @FormUrlEncoded
    @POST("post_likes/like_post")
    Call<ApiResp<JSONObject>> likePost(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("post_likes/un_like_post")
    Call<ApiResp<JSONObject>> unlikePost(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);
    /**
     * The parameters are split across lines here, but the shape is the same token-plus-fields form
     * used by the other comment calls.
     */
    @FormUrlEncoded
    @POST("post_comments/get_records")
    Call<ApiResp<CommentDataBean>>
    getPostComments(@Header("token") String token,
                    @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("post_comments/add")
    Call<ApiResp<JSONObject>> addPostComment(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("post_comments/remove")
    Call<ApiResp<JSONObject>> removePostComments(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Despite its generic name, this deletes a post through posts/remove.
     */
    @FormUrlEncoded
    @POST("posts/remove")
    Call<ApiResp<JSONObject>> hitDeleteApi(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Creating a hashtag returns the same list type as getHashTagSuggestion, so the caller can
     * refresh its suggestions from the create response.
     */
    @FormUrlEncoded
    @POST("hashtags/create")
    Call<ApiResp<List<HastagSuggestionsBean>>> addNewHashTag(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("hashtags/get")
    Call<ApiResp<List<HastagSuggestionsBean>>> getHashTagSuggestion(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Has the same multipart shape as updateRecipe: text fields come as separate parts from the
     * map, and the single image part may be null.
     */
    @Multipart
    @POST("recipes/create_recipe")
    Call<ApiResp<JSONObject>> addNewRecipe(@Header("token") String token, @PartMap Map<String, String> params,
                                           @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("recipes/my_recipes")
    Call<ApiResp<RecipeDataRecord>> getMyRecipeList(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Same path as getRecipeDetails, but the payload is parsed into RecipeBean, so the same server
     * response feeds two different bean types.
     */
    @FormUrlEncoded
    @POST("recipes/get_details")
    Call<ApiResp<RecipeBean>> getRecipe(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("recipe_ratings/get_list")
    Call<ApiResp<RatingData>> getRating(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("recipe_ratings/add")
    Call<ApiResp<JSONObject>> addRating(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Same request shape and response type as getNutritionixRestaurantSearch, so callers can switch between
     * the two paths without changing how they handle the result.
     */
    @FormUrlEncoded
    @POST("restaurants/get_list_restaurant")
    Call<ApiResp<List<RestaurantBean>>> getRestaurantSearch(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("restaurants/get_list_from_nutritionix")
    Call<ApiResp<List<RestaurantBean>>> getNutritionixRestaurantSearch(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    /**
     * The menu comes back as a List of MenuBean, while getMenuDetail returns a single MenuBean
     * from a different path.
     */
    @FormUrlEncoded
    @POST("restaurants/get_menu_restaurant")
    Call<ApiResp<List<MenuBean>>> getMenu(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    /**
     * Returns ResRatingData, which is separate from the recipe RatingData type even though both
     * hold ratings.
     */
    @FormUrlEncoded
    @POST("restaurants/get_restaurant_data")
    Call<ApiResp<ResRatingData>> getRestaurantREviews(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    /**
     * Posted under trainers/; it returns RibbonDetailResponse from the Community beans package.
     */
    @FormUrlEncoded
    @POST("trainers/ribbon_details")
    Call<ApiResp<RibbonDetailResponse>> getRibbonDescription(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("restaurant_menu/get_menu_details")
    Call<ApiResp<MenuBean>> getMenuDetail(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    /**
     * Returns the same List of RestaurantBean as the text searches, so the location-based results
     * can reuse their display.
     */
    @FormUrlEncoded
    @POST("google_fence/get_restaurant_fence")
    Call<ApiResp<List<RestaurantBean>>> getRestaurantGeoSearch(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    /**
     * Only a status payload is expected; the requested menu is not returned here.
     */
    @FormUrlEncoded
    @POST("restaurant_menu/save_menu_request")
    Call<ApiResp<JSONObject>> requestMenu(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    @FormUrlEncoded
    @POST("recipes/auto_complete")
    Call<ApiResp<SearchDataBean>> getRecipeSuggestions(@FieldMap Map<String,
            String> stringMap, @Header("token") String token);

    @Multipart
    @POST("recipes/update_recipe")
    Call<ApiResp<JSONObject>> updateRecipe(@Header("token") String token, @PartMap Map<String, String> params,
                                           @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("recipes/remove_recipe")
    Call<ApiResp<JSONObject>> removeRecipeItem(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Parses into the body-measurement Data model.
     */
    @FormUrlEncoded
    @POST("body_measures/get_list_placeholders")
    Call<ApiResp<Data>>
    getIcons(@FieldMap Map<String, String> stringMap, @Header("token") String token);

    /**
     * Sends no form fields, only the token header, so the request body is empty.
     */
    @POST("user_weights/get_list")
    Call<ApiResp<WeightRecord>> getWeightStats(@Header("token") String token);

    /**
     * Declares each field separately instead of using a map. date is a primitive long, so it is
     * always sent as a decimal string. A null latitude, longitude or accuracy String is simply
     * left out of the form. The response is parsed straight into AddlatlongResponse with no
     * ApiResp envelope.
     */
    @FormUrlEncoded
    @POST("user_locations/add_location")
    Call<AddlatlongResponse> addLocation(@Header("token") String token, @Field("date") long date,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("accuracy") String accuracy);

    /**
     * The health report payload is a FoodLogReportResponse.
     */
    @FormUrlEncoded
    @POST("user_health_report/health_report")
    Call<ApiResp<FoodLogReportResponse>> getFoodLogReport(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * The video list and its categories come from separate endpoints and parse into different
     * response classes.
     */
    @FormUrlEncoded
    @POST("trainer_videos/get_list")
    Call<ApiResp<TrainerVideoListResponse>> getTrainerVideoList(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_videos/get_categories")
    Call<ApiResp<CategoriesBeanResponse>> getTrainerVideosCategories(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * saveTrainerVideos and saveYoutubeVideos post to the same path with different encodings: this
     * one sends multipart with a video file part, while the other sends plain form fields. The
     * server therefore receives two content types at one URL.
     */
    @Multipart
    @POST("trainer_videos/save_videos")
    Call<ApiResp<TrainerVideosResponse>> saveTrainerVideos(
            @Header("token") String accessToken,
            @PartMap Map<String, String> params,
            @Part MultipartBody.Part video);

    @FormUrlEncoded
    @POST("trainer_videos/save_videos")
    Call<ApiResp<TrainerVideosResponse>> saveYoutubeVideos(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_videos/remove")
    Call<ApiResp<JSONObject>> removeVideo(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Parsed directly into EmptyUrlResponse rather than an ApiResp envelope, so callers read its
     * fields without unwrapping.
     */
    @FormUrlEncoded
    @POST("trainer_videos/url_validation")
    Call<EmptyUrlResponse> youtubeUrlValidation(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Portfolio items are read here, saved through the multipart savePortfolio, and deleted with
     * removePortfolio.
     */
    @FormUrlEncoded
    @POST("trainer_portfolio/get_portfolio")
    Call<ApiResp<GetPortfolioResponse>> getPortfolioList(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_portfolio/remove")
    Call<ApiResp<JSONObject>> removePortfolio(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Like updateProfessionalAddress, the response is parsed into EmptyResponseBean directly
     * rather than through ApiResp. A null imagePath is skipped, leaving only the map parts.
     */
    @Multipart
    @POST("trainer_portfolio/save_portfolio")
    Call<EmptyResponseBean> savePortfolio(
            @Header("token") String accessToken,
            @PartMap Map<String, String> params,
            @Part MultipartBody.Part imagePath);

    @FormUrlEncoded
    @POST("trainers/get_basic_info")
    Call<ApiResp<GetProfessionalResponse>> getProfessionalInfo(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainers/update_address")
    Call<EmptyResponseBean> updateProfessionalAddress(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Sends two independent image parts after the map parts, and either may be null. The payload
     * is LoginData, the same type the sign-up steps return.
     */
    @Multipart
    @POST("trainers/profession_details")
    Call<ApiResp<LoginData>> professionalProfile(
            @Header("token") String accessToken,
            @PartMap Map<String, String> params,
            @Part MultipartBody.Part imagePath, @Part MultipartBody.Part imagePath1);

    /**
     * Saving an in-person plan returns only a status. The plan list comes separately from
     * getPlanList, and a single plan from getInPersonPlanDetails.
     */
    @FormUrlEncoded
    @POST("trainer_plans/save_in_person_trainer_plan")
    Call<ApiResp<JSONObject>> saveInPerson(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/get_trainers_plan_list")
    Call<ApiResp<PlanListResponse>> getPlanList(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/remove_in_person_plan")
    Call<ApiResp<JSONObject>> removePlan(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Posts to the visibility endpoint and returns the resulting PublicProfileResponse.
     */
    @FormUrlEncoded
    @POST("trainers/set_visibility")
    Call<ApiResp<PublicProfileResponse>> getPublicProfile(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/get_in_person_plan_detail")
    Call<ApiResp<PlanDetailResponse>> getInPersonPlanDetails(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/update_in_person_plan")
    Call<ApiResp<JSONObject>> updatePlan(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * getInPersonList and getInPersonSession feed the in-person plan screens with separate
     * response classes.
     */
    @FormUrlEncoded
    @POST("trainer_plans/in_person_plan_screen")
    Call<ApiResp<InPersonResponse>> getInPersonList(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/in_person_plan_sessions")
    Call<ApiResp<InPersonSessionResponse>> getInPersonSession(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Returns OnlinePricingResponse for the plan currencies details endpoint, which is different
     * from the currency list that getCurrencyName returns.
     */
    @FormUrlEncoded
    @POST("trainer_plans/get_plan_currencies_details")
    Call<ApiResp<OnlinePricingResponse>> getOnlinePricing(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/save_online_trainer_plan")
    Call<ApiResp> saveOnlinePricing(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * getPlanType, getPlanName and getCurrencyName each fetch one lookup list for building a plan,
     * each with its own response class.
     */
    @FormUrlEncoded
    @POST("trainer_plans/get_plan_type")
    Call<ApiResp<PlanTypeResonse>> getPlanType(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/get_plan_name")
    Call<ApiResp<PlanNameResponse>> getPlanName(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("trainer_plans/get_plan_currencies")
    Call<ApiResp<CurrencyNameResponse>> getCurrencyName(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    @FormUrlEncoded
    @POST("posts/get_records")
    Call<ApiResp<PostDataBean>> getUserPostRecords(@Header("token") String token, @FieldMap Map<String,
            String> stringMap);

    /**
     * Sends no form fields, only the token header, and returns VersionResponse.
     */
    @POST("dashboard/get_version")
    Call<ApiResp<VersionResponse>> getAppVersion( @Header("token") String token);

    /**
     * Sends no form fields; removing a notification uses the form-encoded removeNotification
     * below.
     */
    @POST("notifications/get_list")
    Call<ApiResp<NotificationDataBean>> getNotificationListing( @Header("token") String token);

    @FormUrlEncoded
    @POST("notifications/remove_notification")
    Call<ApiResp<JSONObject>> removeNotification(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Availability arrives as a bare List of Availability inside the envelope.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/get_date_time")
    Call<ApiResp<List<Availability>>> getAvailabilityList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * The payload is declared as a plain String, as it is for inviteUser and shareDietPlan, so no
     * object is parsed from it.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/set_status")
    Call<ApiResp<String>> setAvailabilityOfTrainer(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Creating the channel returns a ChannelResponse, which the caller needs before a call can
     * begin. The duration and rating for that call are sent afterwards through addCallDuration and
     * addCallRating.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/create_channel")
    Call<ApiResp<ChannelResponse>> getCallDetails(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * The client list arrives as a ClientDataBean, while getUserDetail returns a single user's
     * UserDetail.
     */
    @FormUrlEncoded
    @POST("client_request/clients")
    Call<ApiResp<ClientDataBean>> getUserListing(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("users/get_user_info")
    Call<ApiResp<UserDetail>> getUserDetail(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainer_reviews/get_list")
    Call<ApiResp<RatingDataCoach>> getUserRating(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Upcoming and pending appointments come from different endpoints and parse into different
     * element types, UpcomingAppointment and AppointmentBean.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/upcoming_appointments")
    Call<ApiResp<List<UpcomingAppointment>>> getUpcomingAppointnments(@Header("token") String token,
                                                                      @FieldMap Map<String, String> stringMap);

    /**
     * Completing an appointment returns CompleteAppointmentResponse; status changes go through
     * changeAppointmentStatus instead.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/complete_app")
    Call<ApiResp<CompleteAppointmentResponse>> completeAppointment(@Header("token") String token,
                                                                              @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainer_appointments/fetch_pending_appointments")
    Call<ApiResp<List<AppointmentBean>>> getPendingAppointnments(@Header("token") String token,
                                                                 @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("client_request/client_invitation")
    Call<ApiResp<String>> inviteUser(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Requesting a client returns only a status, whereas inviteUser returns a String payload.
     */
    @FormUrlEncoded
    @POST("client_request/request_client")
    Call<ApiResp<JSONObject>> requestClient(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("share_dietplan/share_diet_plan")
    Call<ApiResp<String>> shareDietPlan(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Tokenless like userLogin, since an account is being created.
     */
    @FormUrlEncoded
    @POST("trainers/sign_up")
    Call<ApiResp<LoginData>> userSignup(@FieldMap Map<String, String> stringMap);

    /**
     * The community search results and their filter categories come from two separate posts/
     * endpoints.
     */
    @FormUrlEncoded
    @POST("posts/get_redefine_all_records")
    Call<ApiResp<CommunitySearchResponse>> getCommunitySearchList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("posts/get_search_categories")
    Call<ApiResp<CommunityCategoriesResponse>> getCommunityCategoriesList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Following and unfollowing are separate endpoints, so the caller must choose based on the
     * current follow state.
     */
    @FormUrlEncoded
    @POST("user_followers/follow_user")
    Call<ApiResp<JSONObject>> followUser(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("user_followers/unfollow_user")
    Call<ApiResp<JSONObject>> unfollowUser(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Sends only the token header with an empty body, unlike the form-based followers and
     * following lists below.
     */
    @POST("user_followers/get_all_follows")
    Call<ApiResp<FollowerDataBean>> getFollowers(@Header("token") String token);

    /**
     * getFollowersList and getFollowingList share FollowersResponse, so one list display can show
     * either direction.
     */
    @FormUrlEncoded
    @POST("trainers/get_followers_list")
    Call<ApiResp<FollowersResponse>> getFollowersList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainers/get_following_list")
    Call<ApiResp<FollowersResponse>> getFollowingList(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Specializations arrive as a bare List of Specialization.
     */
    @FormUrlEncoded
    @POST("trainers/get_specializations")
    Call<ApiResp<List<Specialization>>> getSpecialization(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainer_appointments/add_duration")
    Call<ApiResp<AddDurationResponse>> addCallDuration(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainer_appointments/change_appointment_status")
    Call<ApiResp<ChangeAppointmentStatusResponse>> changeAppointmentStatus(@Header("token") String token, @FieldMap Map<String, String> stringMap);


    @FormUrlEncoded
    @POST("trainer_appointments/call_rating")
    Call<ApiResp<JSONObject>> addCallRating(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainers/refer_user_app")
    Call<ApiResp<ReferFriendResponse>> hitReferFriendApi(
            @Header("token") String token,
            @FieldMap Map<String, String> stringMap
    );

    /**
     * Tokenless; it is used during password recovery alongside forgotPassword.
     */
    @FormUrlEncoded
    @POST("trainers/validate_forgot_password")
    Call<ApiResp<JSONObject>> forgotOtpPassword(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("users/get_user_data")
    Call<ApiResp<UserBean>> getDashboardData(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Unlike getDashboardData, which reads users/get_user_data, this reads trainers/dashboard into
     * DashboardData.
     */
    @FormUrlEncoded
    @POST("trainers/dashboard")
    Call<ApiResp<DashboardData>> getDashboardInfo(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainers/save_token")
    Call<ApiResp<JSONObject>> saveBankAccountToken(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * editBankAccountApi and addBankAccountApi both return BankAccountResponse from different
     * trainer endpoints.
     */
    @FormUrlEncoded
    @POST("trainers/get_stripe_update_link")
    Call<ApiResp<BankAccountResponse>> editBankAccountApi(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainers/create_stripe_account")
    Call<ApiResp<BankAccountResponse>> addBankAccountApi(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Returns StripeAddBankAccountResponse for the confirmation page, a different class from the
     * link calls above.
     */
    @FormUrlEncoded
    @POST("trainers/congratulation")
    Call<ApiResp<StripeAddBankAccountResponse>> getDetailsofBankAccountPage(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Tokenless, so a verification email can be re-sent before login.
     */
    @FormUrlEncoded
    @POST("trainers/resend_email")
    Call<ApiResp<JSONObject>> resendVerificationLink(@FieldMap Map<String, String> stringMap);

    /**
     * The current subscription details, the available plans, and the result of setting one each
     * parse into their own subscription model.
     */
    @FormUrlEncoded
    @POST("trainers/get_current_subscription_details")
    Call<ApiResp<SubscriptionConfirmationResponse>> getSubscriptionConfirmation(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("dynamic_links/page")
    Call<ApiResp<TrainerProfileLink>> getTrainerProfileLink(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("user_subscription/subscription_plans_ui")
    Call<ApiResp<SubscriptionUiResponse>> getSubscriptionPlans(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("trainers/set_in_app")
    Call<ApiResp<SubscriptionApiResponse>> setSubscription(@Header("token") String token, @FieldMap Map<String, String> stringMap);

    /**
     * Reporting a post returns only a status payload.
     */
    @FormUrlEncoded
    @POST("post_report/report_post")
    Call<ApiResp<JSONObject>> reportPost(@Header("token") String token, @FieldMap Map<String, String> stringMap);
}
