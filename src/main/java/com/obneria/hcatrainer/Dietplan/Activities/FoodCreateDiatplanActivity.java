/*
 * Shows a two-tab pager, Food and then Recipe, whose two fragments get the same argument Bundle
 * carrying Constants.DATA. That value comes from the launching intent, or is "diet_plan" when the
 * intent has none. The "from" extra picks the heading text. When a RESULT_OK result reaches this
 * activity, its data intent is handed unchanged to this activity's caller and the screen closes.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Food.Fragments.MyRecipeFragment;
import com.obneria.hcatrainer.Food.Fragments.SearchFoodFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.ViewPagerAdapter;

public class FoodCreateDiatplanActivity extends BaseActivity {

    TabLayout tlAddFood;
    ViewPager vpAddFood;
    ViewPagerAdapter viewPagerAdapter;
    SearchFoodFragment addFoodFragment;
    MyRecipeFragment myRecipeFragment;

    TextView tvFoodTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_diat_plan);
        init();
    }

    private void init() {
        initBack();
        tlAddFood = findViewById(R.id.tlAddFood);
        vpAddFood = findViewById(R.id.vpAddFood);
        tvFoodTime = findViewById(R.id.tvFoodTime);

        // setTabTextColors takes (normal, selected), so unselected tab text is white and the
        // selected tab's text is light gray, while the indicator is white.
        tlAddFood.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tlAddFood.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(),2));
        tlAddFood.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.light_gray));

        setViewPager();
    }

    private void setViewPager() {
        Bundle bundle = new Bundle();
        // One Bundle instance is shared by both fragments, so each reads the same DATA value.
        if(getIntent().getStringExtra(Constants.DATA)!=null)
            bundle.putString(Constants.DATA, getIntent().getStringExtra(Constants.DATA));
        else
            bundle.putString(Constants.DATA, "diet_plan");

        // The heading changes only when "from" is present: "Recipe-Substitute" in any letter case
        // gives "Create Substitute", and any other value, such as "Diet-Day-Adapter", gives
        // "Create Diet Plan". With no "from" extra the layout's own text stays.
        if(getIntent().getStringExtra("from")!=null){
            if(getIntent().getStringExtra("from").equalsIgnoreCase("Recipe-Substitute")){
                tvFoodTime.setText("Create Substitute");
            }else {
                tvFoodTime.setText("Create Diet Plan");
            }
        }
        addFoodFragment = new SearchFoodFragment();
        addFoodFragment.setArguments(bundle);
        myRecipeFragment = new MyRecipeFragment();
        myRecipeFragment.setArguments(bundle);

        // Tab titles and their order come from the addFragment calls, so Food is page 0 and Recipe
        // is page 1.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(addFoodFragment,"Food");
        viewPagerAdapter.addFragment(myRecipeFragment,"Recipe");
        vpAddFood.setAdapter(viewPagerAdapter);
        tlAddFood.setupWithViewPager(vpAddFood);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded, with the same data intent; any other result code leaves
        // this screen open.
        if(resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
