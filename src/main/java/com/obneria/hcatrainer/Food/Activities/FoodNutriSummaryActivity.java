/*
 * Lists a food's nutrients grouped by group name. init reads a FoodDetailBeanRecord and the
 * "grams" and "selgrams" doubles from the intent; each defaults to 100 when absent, and a grams of
 * 0 also becomes 100. initValues then buckets the nutrients into NutGroupBeans and hands the
 * groups and both gram values to NutritionGroupAdapter.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Food.Adapters.NutritionGroupAdapter;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.NutGroupBean;
import com.obneria.hcatrainer.Food.Beans.NutrientBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;

public class FoodNutriSummaryActivity extends BaseActivity {

    RecyclerView rvNutrients;
    TextView tvNutritionString;
    ArrayList<NutGroupBean> nutGroupBeans;
    FoodDetailBeanRecord foodDetailBeanRecord;
    /**
     * grams is the amount named in the header, and both values are passed on to the adapter.
     */
    double grams = 100;
    double selGrams = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foodnutrisummary);
        init();

    }

    private void init()
    {
        initBack();

        rvNutrients =  findViewById(R.id.rvNutrients);
        tvNutritionString =  findViewById(R.id.tvNutritionString);
        foodDetailBeanRecord = (FoodDetailBeanRecord) getIntent().getSerializableExtra(Constants.DATA);

        grams = getIntent().getDoubleExtra("grams",100);
        selGrams = getIntent().getDoubleExtra("selgrams",100);

        // getDoubleExtra only defaults when the extra is absent, so a sent 0 is replaced here. The
        // adapter also receives the replaced value.
        if (grams == 0)
        {
            grams = 100;
        }

        // A double prints with a decimal part, so 250 shows as "250.0 gms".
        tvNutritionString.setText("Nutrients values are calculated on "+grams+" gms");

        initValues(foodDetailBeanRecord);
    }

    private void initValues(FoodDetailBeanRecord foodDetailBeanRecord)
    {
        nutGroupBeans = new ArrayList<>();

        // Groups keep the order in which their names first appear, and names are matched ignoring
        // case. Nutrients A (Vitamins), B (Minerals) and C (vitamins) give two groups: "Vitamins"
        // [A, C] and "Minerals" [B]. A group is created only when nothing matches, so each
        // nutrient lands in exactly one group.
        for (int i = 0; i < foodDetailBeanRecord.getNutrients().size(); i++)
        {

            NutrientBean bean = foodDetailBeanRecord.getNutrients().get(i);
            boolean isMatch = false;

            for (int j = 0; j < nutGroupBeans.size(); j++)
            {
                if (nutGroupBeans.get(j).getNutTitle().equalsIgnoreCase(bean.getGroupName()))
                {
                    nutGroupBeans.get(j).getNutrientBeans().add(bean);
                    isMatch = true;
                }
            }

            if (!isMatch)
            {
                NutGroupBean nutGroupBean = new NutGroupBean();
                nutGroupBean.setNutTitle(foodDetailBeanRecord.getNutrients().get(i).getGroupName());
                ArrayList<NutrientBean> nutrientBeans = new ArrayList<>();
                nutrientBeans.add(bean);
                nutGroupBean.setNutrientBeans(nutrientBeans);
                nutGroupBeans.add(nutGroupBean);
            }

        }

        // Only logs each group's title and size at error level under the tag "Size"; it has no
        // effect on what is shown.
        for (int i = 0; i < nutGroupBeans.size(); i++)
        {
            Log.e("Size",nutGroupBeans.get(i).getNutTitle()+" ::"+nutGroupBeans.get(i).getNutrientBeans().size());
        }

        LinearLayoutManager llmNutrients = new LinearLayoutManager(this);
        rvNutrients.setLayoutManager(llmNutrients);
        rvNutrients.setAdapter(new NutritionGroupAdapter(FoodNutriSummaryActivity.this,nutGroupBeans,grams,selGrams));

    }
}
