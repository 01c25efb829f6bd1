/*
 * Lets the user pick a target weight on a ScaleView and shows it in both kilograms and pounds.
 * Once the arrow has been laid out, each new value recomputes BMI from the height taken from the
 * hosting AddProfileActivity, then turns the arrow and sets the BMI text. The host reads the
 * chosen weight and the exercise frequency back through the public getters.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Custom.ScaleView;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

public class TargetBmiFragment extends BaseFragment {


    ScaleView svWeight;
    ImageView ivArrow;
    TextView tvWeight, tvBmiText;
    View mainView;
    Double heightMetre;
    Boolean initialised = false;
    int weightKg;
    RadioGroup rgExerciseFreq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_tagetbmi, null);
        // The host must be an AddProfileActivity because of this cast. Its height in metres is
        // read once here, and setHeightmetres can replace it later.
        heightMetre = ((AddProfileActivity) getActivity()).getHeightMetres();
        Log.e("Height", "received:" + heightMetre);
        init();
        return mainView;
    }

    private void init() {
        svWeight = mainView.findViewById(R.id.svWeight);
        tvWeight = mainView.findViewById(R.id.tvWeight);
        ivArrow = mainView.findViewById(R.id.ivArrow);
        tvBmiText = mainView.findViewById(R.id.tvBmiText);
        svWeight.setSelectScaleListener(new ScaleView.SelectScaleListener() {
            @Override
            public void selectScale(int offset) {
                // The pound figure is truncated to an int, while the scale offset itself is the
                // weight in kilograms.
                int inPound = (int) (offset * Constants.KGTOLBS);
                tvWeight.setText(offset + " Kg   |  " + inPound + " lbs");
                weightKg = offset;
                // BMI is worked out only after the arrow's first layout pass, because rotate
                // pivots on the arrow's width and height, which are still zero before layout.
                if (initialised) {
                    calculateBmi();
                }
            }
        });
        ivArrow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initialised = true;
            }
        });
        rgExerciseFreq = mainView.findViewById(R.id.rgExerciseFreq);
    }

    private void calculateBmi() {
        try {
            // The int weight divided by the Double height gives a double BMI. For example, 70 kg
            // and 1.75 m give 22.86. A null height makes the unboxing throw, and the catch below
            // only prints the stack trace.
            Double bmi = weightKg / (heightMetre * heightMetre);
            Log.e("BMI", "Found:" + bmi);
            int rotation = 0;
            // Six degrees of arrow turn per BMI unit, so 22.86 becomes 137 degrees. A BMI of zero
            // or below, or of 60 or more, leaves the rotation at 0.
            if (bmi > 0 && bmi < 60)
                rotation = (int) (bmi * 6);

            rotate(rotation);
            String message = "m0";
            // The label is chosen from the rotation: 60 to 120 degrees gives m1, and otherwise the
            // first upper bound of 180, 240, 300 or 360 that holds picks the label, so 137 degrees
            // gives m2.
            if (rotation >= 60 && rotation <= 120)
                message = "m1";
            else if (rotation <= 180)
                message = "m2";
            else if (rotation <= 240)
                message = "m3";
            else if (rotation <= 300)
                message = "m4";
            else if (rotation <= 360)
                message = "m5";

            tvBmiText.setText(Constants.numberFormat.format(bmi) + " kg/" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void rotate(int degrees) {
        Matrix matrix = new Matrix();
        // The arrow must use the MATRIX scale type for the image matrix set below to take effect.
        ivArrow.setScaleType(ImageView.ScaleType.MATRIX);   //required
        matrix.postRotate(degrees, ivArrow.getWidth() / 2, ivArrow.getHeight() / 2);
        ivArrow.setImageMatrix(matrix);
    }


    public void setHeightmetres(double heightmetres) {
        this.heightMetre = heightmetres;
    }

    public int getTargetWeight() {
        return weightKg;
    }

    public String getExerciseFreq() {
        // Maps the checked radio button to the value sent for exercise frequency. When no button
        // is checked the id is -1, which falls to the default and returns "do_not".
        switch (rgExerciseFreq.getCheckedRadioButtonId()) {
            case R.id.rb1_3Week:
                return "1_3_days";

            case R.id.rb3_5Week:
                return "3_5_days";

            case R.id.rbDailly:
                return "daily";


            default:
                return "do_not";

        }

    }
}
