/*
 * Hosts three tabs for food search, meals and the user's recipes under a header holding a
 * meal-time label, which starts from the DATA extra. getFoodTime turns that label into a 1-based
 * index. The index selects the spinner entry and is passed as "food_time" to the search and meal
 * fragments. The spinner frame is shown only on the Meals tab, and picking a time while that tab
 * is current tells AddMealFragment to reload. init sets the label before setSpinner and
 * setViewPager because both read it through getFoodTime.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.ViewPagerAdapter;
import com.obneria.hcatrainer.Food.Fragments.AddMealFragment;
import com.obneria.hcatrainer.Food.Fragments.MyRecipeFragment;
import com.obneria.hcatrainer.Food.Fragments.SearchFoodFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.Arrays;
import java.util.List;

public class AddFoodActivity extends BaseActivity {

    TabLayout tlAddFood;
    ViewPager vpAddFood;
    ViewPagerAdapter viewPagerAdapter;
    SearchFoodFragment addFoodFragment;
    AddMealFragment addMealFragment;
    MyRecipeFragment myRecipeFragment;
    TextView tvFoodTime;
    Spinner spnFoodTime;
    /**
     * Meal-time label from the intent; empty when no extra is passed, which makes setRemainingCals
     * hide the calorie line.
     */
    String foodTime = "";
    ImageView ivAddFood;
    TextView tvCals;
    /**
     * Keeps the slide-in from replaying on later resumes of the same instance.
     */
    Boolean isAnimationDone = false;
    FrameLayout flSpinner;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfood);

        init();
    }


    private void init() {
        initBack();
        if (getIntent().hasExtra(Constants.DATA))
            foodTime = getIntent().getStringExtra(Constants.DATA);

        tlAddFood = (TabLayout) findViewById(R.id.tlAddFood);
        vpAddFood = (ViewPager) findViewById(R.id.vpAddFood);
        tlAddFood.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tlAddFood.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(), 2));

        tlAddFood.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.light_gray));
        tvFoodTime = (TextView) findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        ivAddFood = findViewById(R.id.ivAddFood);
        tvCals = findViewById(R.id.tvCals);
        flSpinner = findViewById(R.id.flSpinner);
        tvTitle = findViewById(R.id.tvTitle);


        // Must come first: setSpinner and setViewPager both derive the index from this text.
        tvFoodTime.setText(foodTime);
        // tvFoodTime holds the passed label first, so the spinner and the fragments get that
        // label's index.
        setSpinner(spnFoodTime, tvFoodTime, getResources().getStringArray(R.array.food_time_list));
        setViewPager();
        ivAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddFoodActivity.this, AddFoodImageActivity.class);
                startActivity(intent);
            }
        });


        setRemainingCals();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRemainingCals();
        if (!isAnimationDone) {
            tvCals.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top));
            isAnimationDone = true;
        }
    }

    private void setViewPager() {

        // Fragments are created only if absent, so a repeated call reuses the same instances.
        if (addFoodFragment == null) {
            addFoodFragment = new SearchFoodFragment();
        }

        if (addMealFragment == null) {
            addMealFragment = new AddMealFragment();
        }
        if (myRecipeFragment == null) {
            myRecipeFragment = new MyRecipeFragment();
        }
        // One bundle is shared by the search and meal fragments, and MyRecipeFragment gets none.
        // The time is fixed here; later picks reach only AddMealFragment, through foodTimeChanged.
        Bundle b = new Bundle();
        b.putString("food_time", getFoodTime());
        addFoodFragment.setArguments(b);
        addMealFragment.setArguments(b);


        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the tab positions 0, 1 and 2 that onPageSelected switches on.
        viewPagerAdapter.addFragment(addFoodFragment, "Food");
        viewPagerAdapter.addFragment(addMealFragment, "Meals");
        viewPagerAdapter.addFragment(myRecipeFragment, "Recipe");
        vpAddFood.setAdapter(viewPagerAdapter);

        tlAddFood.setupWithViewPager(vpAddFood);

        vpAddFood.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 1 is Meals, the only tab that shows the spinner. No code here sets
                // visibility for the first page, so it comes from the layout until a page change.
                switch (i) {
                    case 0:
                    case 2:
                        hideSpinner();
                        break;
                    case 1:
                        showSpinner();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showSpinner() {
        flSpinner.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
    }

    private void hideSpinner() {
        flSpinner.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Binds items to the spinner and opens it when the label is tapped. Each selection writes the
     * chosen text into the label and reloads the meal fragment only when the Meals tab is current.
     */
    public void setSpinner(Spinner spinner, TextView tvItem, String[] items) {
        final List<String> stringsList = Arrays.asList(items);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.raw_spinner, stringsList);
        spinner.setAdapter(adapter);

        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.performClick();
            }
        });


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tvItem.setText(stringsList.get(i));

                if (vpAddFood.getCurrentItem() == 1) {
                    addMealFragment.foodTimeChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The label's 1-based index minus one is the spinner position, so a label matching the
        // second entry selects position 1. An empty or unknown label also gets "2" and selects
        // position 1, and the listener then writes that entry into the label.
        spinner.setSelection(Integer.parseInt(getFoodTime()) - 1);


    }

    /**
     * Returns the 1-based position of the label in food_time_list, or "2" when nothing matches,
     * e.g. the first entry gives "1".
     */
    public String getFoodTime() {
        String foodTime = tvFoodTime.getText().toString().trim();
        String[] foodtimeList = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < foodtimeList.length; i++) {
            if (foodTime.equalsIgnoreCase(foodtimeList[i])) {
                return (i + 1) + "";
            }
        }
        return "2";
    }

    /**
     * Only hides the line when no meal time was passed; it never shows or fills it.
     */
    public void setRemainingCals() {
        if (foodTime == null || foodTime.length() <= 0) {
            tvCals.setVisibility(View.GONE);
        }
    }
}
