package com.obneria.hcatrainer.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;



import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.AppPref;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;
import okhttp3.OkHttpClient;
import retrofit2.Response;

/** Shared steps of the recipe tests: recipes made through the app's own API, rows of a list. */
abstract class RecipeTest extends AppTest {

    /** Creates a recipe of the signed-in trainer (100 g of food 1, 2 servings) and returns its id. */
    static String createRecipe(String name, boolean isPublic) {
        Map<String, String> map = new HashMap<>();
        map.put("recipe_name", name);
        map.put("num_of_serving", "2");
        map.put("serving_size", "50");
        map.put("item_unit", "gm - 1g");
        map.put("is_public", isPublic ? "1" : "0");
        map.put("ingredients", "[{\"food_item_id\":\"1\",\"quantity\":\"100\",\"unit\":\"gm - 1g\"}]");
        Response<ApiResp<JSONObject>> r = execute(ApiClient.getClient().create(ApiInterface.class)
                .addNewRecipe(AppPref.getSecureToken(context()), map, null));
        assertEquals(200, (int) r.body().getCode());
        Map<String, Object> row = null;
        for (Map<String, Object> x : backend.store().where(Store.RECIPES, "recipe_name", name)) row = x;
        assertNotNull(row);
        return (String) row.get("id");
    }

    /** The recipe as the lists hand it to the next screen. */
    static RecipeBean recipeBean(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return execute(ApiClient.getClient().create(ApiInterface.class)
                .getRecipe(AppPref.getSecureToken(context()), map)).body().getData();
    }

    /** Rates a recipe as the signed-in trainer. */
    static void rate(String id, int stars, String comment) {
        Map<String, String> map = new HashMap<>();
        map.put("recipe_id", id);
        map.put("rating", "" + stars);
        map.put("comment", comment);
        execute(ApiClient.getClient().create(ApiInterface.class).addRating(AppPref.getSecureToken(context()), map));
    }

    /** Requests on a route sent with the signed-in trainer's token. */
    static List<Request> mine(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : backend.store().requests(path))
            if (AppPref.getSecureToken(context()).equals(r.header("token"))) out.add(r);
        return out;
    }

    /** Waits until every call the app made has been answered and its answer handled. */
}
