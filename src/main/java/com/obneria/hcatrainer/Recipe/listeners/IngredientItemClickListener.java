/*
 * Callbacks for substituting ingredients, deleting a substitute at a position, and liking an item
 * by id and type.
 */
package com.obneria.hcatrainer.Recipe.listeners;

import com.obneria.hcatrainer.Recipe.Beans.RecipeIngredients;

public interface IngredientItemClickListener {
    void onSubstituteIngredients(RecipeIngredients recipeIngredients);
    void onDeleteSubstitute(String s,int position);
    void OnLikeClicked(String id,String type);
}
