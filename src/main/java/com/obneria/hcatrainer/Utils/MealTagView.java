/*
 * Turns a list of FoodLogBean into parallel lists of tag texts and color sets, hands both to
 * TagContainerLayout.setTags, and replaces the tag listener on every call. A null list gives no
 * tags. A null item or name still takes a slot, as empty text with the food-item colors, so tag
 * indices stay equal to item indices.
 */
package com.obneria.hcatrainer.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.obneria.hcatrainer.Custom.androidtagview.TagContainerLayout;
import com.obneria.hcatrainer.Custom.androidtagview.TagView;
import com.obneria.hcatrainer.Food.Beans.FoodLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tags, one per logged item of a meal, named by the item and colored by its kind (food
 * item, restaurant menu, recipe). A tap or long press reports the tag's index in the list.
 */
public class MealTagView extends TagContainerLayout {
    public MealTagView(Context context) {
        super(context);
    }

    public MealTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MealTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param position the adapter row; the tags' callbacks report the item index within
     *                 items, not this row
     */
    public void setMealTags(List<FoodLogBean> items, int position,
                            final ItemClickListener itemClickListener,
                            final ItemLongClickListener itemLongClickListener) {
        List<String> names = new ArrayList<>();
        List<int[]> colors = new ArrayList<>();
        if (items != null) {
            for (FoodLogBean item : items) {
                String name = item != null ? item.getItemName() : null;
                names.add(name == null ? "" : name);
                colors.add(colorsFor(item != null ? item.getFoodType() : null));
            }
        }
        // Set again on every bind, so a recycled row reports to the listeners passed with its
        // latest items; drags and cross clicks are ignored.
        setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int index, String text) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(index);
                }
            }

            @Override
            public void onTagLongClick(int index, String text) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.OnItemLongClick(index);
                }
            }

            @Override
            public void onSelectedTagDrag(int index, String text) {
            }

            @Override
            public void onTagCrossClick(int index) {
            }
        });
        setTags(names, THEME_NONE, colors);
    }

    /**
     * Matching ignores case: null and "food_item" give green, "menu" gives orange, and any other
     * value gives blue.
     */
    private int[] colorsFor(String foodType) {
        int accent;
        if (foodType == null || foodType.equalsIgnoreCase("food_item")) {
            accent = Color.parseColor("#43A047");
        } else if (foodType.equalsIgnoreCase("menu")) {
            accent = Color.parseColor("#FB8C00");
        } else {
            accent = Color.parseColor("#1E88E5");
        }
        // Background and pressed colors are the accent at alpha 40 and 110 out of 255, about 16%
        // and 43% opacity, so the resting tint is lighter than the pressed one.
        int background = Color.argb(40, Color.red(accent), Color.green(accent), Color.blue(accent));
        int pressed = Color.argb(110, Color.red(accent), Color.green(accent), Color.blue(accent));
        // Holds, in this order, background, accent, a dark text color and pressed.
        return new int[]{background, accent, Color.parseColor("#212121"), pressed};
    }
}
