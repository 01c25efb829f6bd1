/*
 * Callbacks a food log list uses to report taps on the like icon, on a row, or on a delete
 * substitute control.
 */
package com.obneria.hcatrainer.Food.listeners;

import android.widget.ImageView;

import com.obneria.hcatrainer.Food.Beans.FoodLogObj;

public interface FoodLogItemClickListener {
    /**
     * The ImageView is passed along so the handler can change the tapped icon itself.
     */
    void OnLikeClicked(String action, String clickedId, ImageView iLikeImg);

    void OnFoodLogClick(FoodLogObj obj);

    void onDeleteSubstitute(String clickedId);
}
