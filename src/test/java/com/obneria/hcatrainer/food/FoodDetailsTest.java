/*
 * Checks the food detail screen and its serving scaling, starting the food screen from an Intent
 * as the app does. In detail mode the oats food shows its name, nutrient count and favourite star,
 * and the add button is hidden. The nutrient link opens the grouped nutrient list. In picker mode,
 * pick() selects a serving unit and quantity, presses add and reads back the FoodBean in the
 * result Intent. servingUnitsConvertToGrams compares that energy against 379 kcal per 100 g.
 */
package com.obneria.hcatrainer.food;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.diet.DietScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Job 53: a food's nutrients, its favourite star and the full nutrient list; serving conversions. */
public class FoodDetailsTest extends DietScreens {

    /** ActivitySelectFood as a plan item's name (DietItemAdapter) or a food picker opens it. */
    private static ActivitySelectFood open(String foodId, boolean detailPage) {
        // Source and NDB number are sent empty, so the screen looks the food up by its catalogue
        // id alone.
        Intent intent = new Intent(context(), ActivitySelectFood.class);
        intent.putExtra(Constants.DATA, foodId);
        intent.putExtra("source", "");
        intent.putExtra("ndb_number", "");
        intent.putExtra("is_detail_page", detailPage);
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, intent).setup().get();
        // The details load after setup, so callers get the screen only once the name is filled in.
        idleUntil("the food", () -> ((TextView) food.findViewById(R.id.tvItemName)).getText().length() > 0);
        return food;
    }

    @Test
    public void job53_showsTheFoodMarksItFavouriteAndListsAllNutrients() {
        LoginData me = loggedInTrainer(newEmail("fd53"), true);
        ActivitySelectFood food = open("1", true);
        assertEquals("Oats, rolled", ((TextView) food.findViewById(R.id.tvItemName)).getText().toString());
        assertEquals("Food Details", ((TextView) food.findViewById(R.id.tvFoodTime)).getText().toString());
        // Detail mode hides the add button and labels the header Food Details.
        assertEquals(View.GONE, food.findViewById(R.id.btnAdd).getVisibility());
        assertEquals("7 LISTED NUTRIENTS", ((TextView) food.findViewById(R.id.tvTotalNutrients)).getText().toString());

        food.findViewById(R.id.ivFavourite).performClick();
        // The store changes before the answer reaches the app: wait for the answer's dialog.
        idleUntil("the favourite", () -> ShadowDialog.getLatestDialog() != null && withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Oats, rolled has been added to your favourites.") != null);
        // Checked only after the dialog shows, since the store row alone does not prove the app
        // got the answer.
        assertEquals("1", backend.store().first(Store.FAVOURITES, "user_id", me.getId()).get("food_item_id"));

        food.findViewById(R.id.tvTotalNutrients).performClick();
        FoodNutriSummaryActivity all = next(food, FoodNutriSummaryActivity.class);
        RecyclerView groups = all.findViewById(R.id.rvNutrients);
        assertEquals(2, count(groups));
        assertEquals("Proximates", ((TextView) row(groups, 0).findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView proximates = row(groups, 0).findViewById(R.id.rvIngredients);
        // Six proximate rows are listed, with energy first, shown to two decimals.
        assertEquals(6, count(proximates));
        assertEquals("379.00 kcal", ((TextView) row(proximates, 0).findViewById(R.id.tvNutritionSize)).getText().toString());
        assertEquals("Lipids", ((TextView) row(groups, 1).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The picked serving, converted to grams, scales the food's values (oats: 379 kcal per 100 g). */
    @Test
    public void servingUnitsConvertToGrams() {
        loggedInTrainer(newEmail("fd53s"), true);
        // 1 cup is 81 g, so 81 × 3.79 = 306.99; 2 oz is 56 g, so 56 × 3.79 = 212.24; 150 g gives
        // 150 × 3.79 = 568.5.
        assertEquals("306.99", pick("1 cup - 81.0 g", "1").getEnergy());
        assertEquals("212.24", pick("oz - 28g", "2").getEnergy());
        FoodBean grams = pick("gm - 1g", "150");
        assertEquals("568.5", grams.getEnergy());
        assertEquals("gm - 1g", grams.getItemUnit());
        assertEquals("150", grams.getQty());
    }

    private static FoodBean pick(String unit, String qty) {
        ActivitySelectFood food = open("1", false);
        Spinner units = food.findViewById(R.id.spnServingUnit);
        idleUntil("the serving units", () -> {
            // The units arrive with the food, so this waits until the wanted label is in the
            // spinner.
            for (int i = 0; i < units.getCount(); i++) if (unit.equals(units.getItemAtPosition(i))) return true;
            return false;
        });
        for (int i = 0; i < units.getCount(); i++) if (unit.equals(units.getItemAtPosition(i))) units.setSelection(i);
        assertEquals(unit, units.getSelectedItem());
        // Lets the spinner's selection callback run before the quantity is typed, so the new unit
        // is in effect when add is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) food.findViewById(R.id.etServingSize)).setText(qty);
        food.findViewById(R.id.btnAdd).performClick();
        // The screen sets its result without finishing through a parent, so the FoodBean is read
        // from the result Intent.
        return (FoodBean) shadowOf(food).getResultIntent().getSerializableExtra(Constants.DATA);
    }
}
