/*
 * Turns a height scale in centimetres and a weight scale in kilograms into a body mass index,
 * shown as a rotated arrow, a value and a category. Each ScaleView listener stores its converted
 * value and updates its label. Once the arrow's global layout has set the initialised flag, each
 * later change calls calculateBmi, which passes an angle to rotate. The getters return the last
 * stored height and weight.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Custom.ScaleView;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

public class BmiFragment extends BaseFragment {
    View mainView;
    ScaleView svHeight, svWeight;
    TextView tvFeet, tvWeight, tvBmiText, tvObsLevel;
    ImageView ivArrow;
    Double heightMetre, bmi;
    int weightKg, heightInches;
    Boolean initialised = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_bmi, null);
        init();
        return mainView;
    }

    private void init() {
        svHeight = mainView.findViewById(R.id.svHeight);
        tvFeet = mainView.findViewById(R.id.tvFeet);
        svWeight = mainView.findViewById(R.id.svWeight);
        tvWeight = mainView.findViewById(R.id.tvWeight);
        ivArrow = mainView.findViewById(R.id.ivArrow);
        tvBmiText = mainView.findViewById(R.id.tvBmiText);
        tvObsLevel = mainView.findViewById(R.id.tvObsLevel);
        svHeight.setSelectScaleListener(new ScaleView.SelectScaleListener() {
            @Override
            public void selectScale(int cm) {
                // Inches are truncated to a whole number before the split, so feet is the integer
                // quotient by INCHTOFEET and inches is the remainder; the label never shows
                // fractional inches.
                double inch = cm / Constants.CMTOINCH;
                heightInches = (int) inch;
                int feet = (int) inch / Constants.INCHTOFEET;
                int inches = (int) inch - feet * Constants.INCHTOFEET;
                tvFeet.setText(feet + " ft " + inches + " in | " + cm + " cms");
                // Until a height has been selected heightMetre stays null, and unboxing it in
                // calculateBmi throws, which that method's catch block absorbs.
                heightMetre = cm / 100.0;
                if (initialised == true) {
                    calculateBmi();
                }
            }
        });

        svWeight.setSelectScaleListener(new ScaleView.SelectScaleListener() {
            @Override
            public void selectScale(int selectedScale) {
                int pounds = (int) (selectedScale * Constants.KGTOLBS);
                tvWeight.setText(selectedScale + " Kg   |  " + pounds + " lbs");
                weightKg = selectedScale;
                if (initialised == true) {
                    calculateBmi();
                }
            }
        });

        // BMI is only recalculated once the arrow has been laid out
        ivArrow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initialised = true;
            }
        });

    }

    private void calculateBmi() {
        try {
            // Integer kilograms divided by a double gives a double; for 70 kg at 175 cm, 70 /
            // (1.75 × 1.75) ≈ 22.86.
            bmi = weightKg / (heightMetre * heightMetre);
            int degree = 60;
            // BMI maps linearly to an angle at 8 degrees per unit between 10 and 40, held at 60
            // below and 300 above; BMI 22.86 gives 60 + (int)(12.86 × 8) = 162.
            if (bmi <= 10)
                degree = 60;
            else if (bmi > 10 && bmi <= 40)
                degree = 60 + (int) ((bmi - 10.0) * 8.0);
            else
                degree = 300;
            rotate(degree);
            tvBmiText.setText(Constants.numberFormat.format(bmi) + " kg/m2");
            // The bounds use strict less-than, so a BMI of exactly 25 reads as Overweight and
            // 30 as Obesity.
            if (bmi < 18.5)
                tvObsLevel.setText("Underweight");
            else if (bmi < 25)
                tvObsLevel.setText("Normal Weight");
            else if (bmi < 30)
                tvObsLevel.setText("Overweight");
            else
                tvObsLevel.setText("Obesity");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rotate(int degree) {
        Matrix matrix = new Matrix();
        // setImageMatrix only takes effect when the scale type is MATRIX, so this must be set
        // before the matrix is applied.
        ivArrow.setScaleType(ImageView.ScaleType.MATRIX);//required
        // The pivot is the view's centre in pixels, read from its current size, so the view must
        // already be measured for the arrow to turn about its middle.
        matrix.postRotate((float) degree, ivArrow.getWidth() / 2, ivArrow.getHeight() / 2);
        ivArrow.setImageMatrix(matrix);
    }

    public double getHeightmetres() {
        return heightMetre;
    }

    public int getWeight() {
        return weightKg;
    }

    public int getHeightInches() {
        return heightInches;
    }
}
