/*
 * Drives service routes that no screen calls, straight through the app's declared Retrofit
 * interface, and checks both the answers and the rows the backend store holds afterwards. Each
 * test signs in a fresh trainer and passes that trainer's secure token to every call. The helpers
 * build a new interface proxy per call and a form map from alternating key and value arguments.
 * Assertions read the store directly, so they see what the routes wrote rather than anything the
 * app kept locally.
 */
package com.obneria.hcatrainer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.NotificationSettings;
import com.obneria.hcatrainer.Groceries.Beans.GroceryResp;
import com.obneria.hcatrainer.MyPoints.Beans.RewardBean;
import com.obneria.hcatrainer.MyPoints.Beans.RewardSummeryResp;
import com.obneria.hcatrainer.Search.Beans.RestaurantBean;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * Jobs 86 (points) and 87 (groceries) have no screen: their calls, and the other calls no screen
 * makes, through ApiInterface as the app declares them.
 */
public class ScreenlessRoutesTest extends AppTest {

    /**
     * A new proxy on each call; ApiClient.getClient() decides where the call goes and how, so
     * every test shares that client's setup.
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Pairs arguments as key, value, key, value: fields("a","1","b","2") gives {a=1, b=2} and
     * fields() gives an empty map. An odd count throws ArrayIndexOutOfBoundsException at the last
     * key, and a repeated key keeps its last value.
     */
    private static Map<String, String> fields(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void theDaysFirstFoodLogEarnsPointsOnce() throws IOException {
        String token = loggedInTrainer(newEmail("points"), true).getSecureToken();
        // The catalogue id is read as a Number and turned into an int string, so a stored 1 or 1.0
        // both send "1".
        String food = String.valueOf(((Number) backend.store().catalogue("foods").get(0).get("id")).intValue());
        // Two logs on the same day at two meal times; the single reward asserted below shows only
        // the first one earned points.
        for (String meal : new String[]{"1", "3"})
            api().addFoodLog(token, fields("item_id", food, "food_type", "food_item", "food_time", meal, "energy", "120",
                    "item_quantity", "100", "item_unit", "g")).execute();

        List<RewardBean> points = api().getUserPoints(fields(), token).execute().body().getData().getRewardBean();
        assertEquals(1, points.size());
        assertEquals("food_log", points.get(0).getEventType());
        RewardSummeryResp summary = api().getPointsSummery(fields(), token).execute().body().getData();
        // Remaining points must equal that one reward. The remaining amount is points times the
        // point value: 10 points at 0.05 must read 0.5, within 1e-9.
        assertEquals(points.get(0).getPointsEarned(), summary.getRemainPoints());
        assertEquals(Integer.parseInt(points.get(0).getPointsEarned()) * Double.parseDouble(summary.getPointValue()),
                Double.parseDouble(summary.getRemainAmount()), 1e-9);
    }

    @Test
    public void aGroceryGoesIntoTheBucketAndIsRemoved() throws IOException {
        LoginData me = loggedInTrainer(newEmail("groceries"), true);
        ApiResp<GroceryResp> added = api().addGroceryBucket(fields("grocery_name", "Oats", "item_quantity", "2", "item_unit", "cup"),
                me.getSecureToken()).execute().body();
        assertEquals(200, added.getCode().intValue());
        // The trainer is new, so the first grocery row under this user id is the one just added,
        // and it starts outside the bucket as "0".
        Map<String, Object> oats = backend.store().first(Store.GROCERIES, "user_id", me.getId());
        assertEquals("0", oats.get("is_bucket"));

        String id = String.valueOf(oats.get("id"));
        // The same route moves and removes: with groceries_id and is_bucket=1 it sets the flag,
        // and with remove=1 below it deletes the row.
        api().addGroceryBucket(fields("groceries_id", id, "is_bucket", "1"), me.getSecureToken()).execute();
        assertEquals("1", backend.store().row(Store.GROCERIES, id).get("is_bucket"));
        // The list's message shows whether anything is left: "Groceries." while the row exists,
        // the empty-list text once it is deleted.
        assertEquals("Groceries.", api().getGroceryList(fields(), me.getSecureToken()).execute().body().getMessage());

        api().addGroceryBucket(fields("groceries_id", id, "remove", "1"), me.getSecureToken()).execute();
        assertNull(backend.store().row(Store.GROCERIES, id));
        assertEquals("Your grocery list is empty.", api().getGroceryList(fields(), me.getSecureToken()).execute().body().getMessage());
    }

    @Test
    public void aNotificationSettingIsKeptAndReadBack() throws IOException {
        String token = loggedInTrainer(newEmail("settings"), true).getSecureToken();
        api().setNotificationSettings(token, fields("Community", "0")).execute();
        NotificationSettings read = api().getNotificationSettings(token, fields()).execute().body().getData();
        assertEquals("0", read.getCommunity());
        // An empty form is refused with 422, so at least one setting must be sent.
        assertEquals(422, api().setNotificationSettings(token, fields()).execute().body().getCode().intValue());
    }

    @Test
    public void theOtherUncalledRoutesAnswerFromStoredState() throws IOException {
        LoginData me = loggedInTrainer(newEmail("routes"), true);
        String token = me.getSecureToken();

        // The first sign-up step stores the name and marks is_first_step_completed; the
        // user-detail route then reads the name back.
        api().userSignup1(fields("full_name", "Dana Step"), token).execute();
        Map<String, Object> stored = backend.store().trainerByEmail(me.getEmailId());
        assertEquals("1", stored.get("is_first_step_completed"));
        assertEquals("Dana Step", api().getUserDetail(token, fields("user_id", me.getId())).execute().body().getData().getFullName());

        assertEquals(200, api().setBurnCals(token, fields("burn_calories", "320")).execute().body().getCode().intValue());
        // Burned calories sit in a per-day field, so the test only checks that 320 appears
        // somewhere in it.
        assertTrue(String.valueOf(stored.get("burned_by_day")).contains("320"));

        // addLocation takes the time in epoch seconds, then the position as strings; the store
        // keeps latitude and longitude joined as "lat,lon".
        assertEquals(200, api().addLocation(token, System.currentTimeMillis() / 1000L, "22.553", "88.352", "5").execute().body().getCode().intValue());
        assertEquals("22.553,88.352", stored.get("user_location"));

        List<RestaurantBean> fence = api().getRestaurantGeoSearch(fields("latitude", "22.553", "longitude", "88.352"), token)
                .execute().body().getData();
        assertEquals("Green Bowl Kitchen", fence.get(0).getRestaurantName());
        // An empty keyword still lists restaurants, and each external restaurant id in the answer
        // must be longer than three characters.
        for (RestaurantBean r : api().getNutritionixRestaurantSearch(fields("latitude", "22.553", "longitude", "88.352", "keyword", ""), token)
                .execute().body().getData())
            assertTrue(r.getNutritionixRestaurantId().length() > 3);
    }
}
