/*
 * Hosts an ingredient picker with two tabs, Food and My Recipe, backed by SelectFoodFragment and
 * SelectRecipeFragment in a ViewPager tied to a TabLayout. The Food tab shows first unless the
 * launching intent carries any Constants.DATA string.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Fragments.SelectFoodFragment;
import com.obneria.hcatrainer.Recipe.Fragments.SelectRecipeFragment;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.ViewPagerAdapter;

public class SelectIngActivity extends BaseActivity {
    TabLayout tlAddIngredients;
    ViewPager vpAddIngredients;
    ViewPagerAdapter viewPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ingredients_recipe);
        init();
    }

    private void init() {
        initBack();
        tlAddIngredients = findViewById(R.id.tlAddIngredients);
        vpAddIngredients = findViewById(R.id.vpAddIngredients);
        tlAddIngredients.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // The 2 dp indicator height is converted to pixels for the tab layout.
        tlAddIngredients.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(), 2));
        // Unselected tabs use white text and the selected tab uses light gray.
        tlAddIngredients.setTabTextColors(
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.light_gray)
        );
        setViewPager();
    }

    private void setViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new SelectFoodFragment(), "Food");
        viewPagerAdapter.addFragment(new SelectRecipeFragment(), "My Recipe");
        vpAddIngredients.setAdapter(viewPagerAdapter);
        // Tabs follow the order in which fragments were added, so index 1 is My Recipe.
        tlAddIngredients.setupWithViewPager(vpAddIngredients);
        // Any non-null value selects My Recipe; its content is not read.
        if (getIntent().getStringExtra(Constants.DATA) != null) {
            vpAddIngredients.setCurrentItem(1);
        }

    }
}
