/*
 * Lets the user pick one of five diet goals from cards and opens CreateDietplanNameActivity with
 * the chosen label under Constants.DATA. Two of the labels sent here ("Define Muscle" and "Weight
 * Loss") differ from that screen's spinner entries, and its dietTypeDefault maps them.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

public class DietplanTypeActivity extends BaseActivity implements View.OnClickListener {
    CardView cvOther,cvMaintainWeight,cvDefineMuscle,cvLoseWeight,cvLowerCholestrol;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dietplantype);

        init();
    }

    private void init() {
        initBack();
        cvOther = findViewById(R.id.cvOther);
        cvMaintainWeight = findViewById(R.id.cvMaintainWeight);
        cvDefineMuscle = findViewById(R.id.cvDefineMuscle);
        cvLoseWeight = findViewById(R.id.cvLoseWeight);
        cvLowerCholestrol = findViewById(R.id.cvLoweringCholestrol);
        cvLowerCholestrol.setOnClickListener(this);

        cvOther.setOnClickListener(this);
        cvMaintainWeight.setOnClickListener(this);
        cvDefineMuscle.setOnClickListener(this);
        cvLoseWeight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvOther:
                startCreateDietActivity("Other");
                break;
            case R.id.cvMaintainWeight:
                startCreateDietActivity("Maintain Weight");
                break;
            case R.id.cvDefineMuscle:
                startCreateDietActivity("Define Muscle");
                break;
            case R.id.cvLoseWeight:
                startCreateDietActivity("Weight Loss");
                break;
            case R.id.cvLoweringCholestrol:
                startCreateDietActivity("Lowering Cholestrol");
                break;
        }
    }

    /**
     * Finishing this screen means going back from the form returns to whatever opened the type
     * picker.
     */
    private void startCreateDietActivity(String status) {
        Intent intent = new Intent(this,CreateDietplanNameActivity.class);
        intent.putExtra(Constants.DATA,status);
        startActivity(intent);
        finish();
    }
}
