/*
 * A tag cloud of cuisines that the user can toggle on and off, which then reports the chosen
 * names. setCuisines stores the caller's list, draws one tag per entry and installs a click
 * handler. Each tap flips that entry's selected flag and redraws every tag with the colours for
 * its new state. getSelectedCuisines reads the same flags, so it reflects every toggle made so
 * far. Because the list is kept by reference, toggles also change the caller's CuisineBean
 * objects.
 */
package com.obneria.hcatrainer.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.obneria.hcatrainer.Custom.androidtagview.TagContainerLayout;
import com.obneria.hcatrainer.Custom.androidtagview.TagView;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.CuisineBean;

import java.util.ArrayList;
import java.util.List;

public class CuisineFilterView extends TagContainerLayout {
    List<CuisineBean> cuisineBeans;
    public CuisineFilterView(Context context) {
        super(context);
    }

    /**
     * Must be called before tags appear; the plain constructors draw nothing.
     */
    public void setCuisines(final Context context, List<CuisineBean> cuisineBeans){
        this.cuisineBeans = cuisineBeans;
        init();
        setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(final int position, String text) {
                // Tag positions match list indexes because init adds tags in list order, so the
                // position maps straight to its bean.
                if (CuisineFilterView.this.cuisineBeans.get(position).isSelected()) {
                    CuisineFilterView.this.cuisineBeans.get(position).setSelected(false);
                } else {
                    CuisineFilterView.this.cuisineBeans.get(position).setSelected(true);
                }
                // Redraws the whole set, not one tag, so that the toggled tag picks up its new
                // colour array.
                init();

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    private void init() {
        List<String> tagName = new ArrayList<>();
        List<int[]> colors = new ArrayList<int[]>();
        // A null or empty list still reaches setTags with empty lists, which leaves no tags shown.
        if (cuisineBeans!=null && cuisineBeans.size()>0) {
            for (int i = 0; i < cuisineBeans.size(); i++) {
                tagName.add(cuisineBeans.get(i).getCuisineName());
                colors.add(getColorsFor((cuisineBeans.get(i).isSelected())));
            }
        }
        setTags(tagName,1,colors);
    }

    public CuisineFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CuisineFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the four-colour array for one tag, using one palette for selected and another for
     * unselected; the third entry is white in both.
     */
    private int[] getColorsFor(Boolean isSelected) {
        int[] result = new int[4];
        if (isSelected){
            result[0] = getResources().getColor(R.color.food);
            result[1] = getResources().getColor(R.color.progress2);
            result[2] = getResources().getColor(R.color.white);
            result[3] = getResources().getColor(R.color.green);
        }else{
            result[0] = getResources().getColor(R.color.water);
            result[1] = getResources().getColor(R.color.progress3);
            result[2] = getResources().getColor(R.color.white);
            result[3] = getResources().getColor(R.color.water);
        }

        return result;
    }
    /**
     * Joins the selected names in list order with commas and no spaces. For example, selecting
     * Thai and Italian gives "Thai,Italian". It returns an empty string when nothing is selected
     * or no list was set.
     */
    public String getSelectedCuisines() {
        String selectedCuisines = "";
        if (cuisineBeans!= null && cuisineBeans.size() != 0) {
            for (int i = 0; i < cuisineBeans.size(); i++) {
                if (cuisineBeans.get(i).isSelected()) {
                    if (selectedCuisines.length() == 0) {
                        selectedCuisines = selectedCuisines + cuisineBeans.get(i).getCuisineName();
                    } else {
                        selectedCuisines = selectedCuisines + "," + cuisineBeans.get(i).getCuisineName();
                    }
                }
            }
        }
        return selectedCuisines;

    }
}
