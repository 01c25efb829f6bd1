/*
 * Builds a meal-summary dialog entirely in the richer constructor from one FoodLogResp. It
 * converts the response's string fields to doubles, compares energy taken with the meal's calorie
 * goal for the headline, and shows remaining or exceeded calories and macros. It also fills one
 * seek bar per macro with the share of its goal already used. Nothing is recomputed after
 * construction, so a new dialog is needed for new data.
 */
package com.obneria.hcatrainer.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

public class FoodLogDialog extends Dialog {
    TextView tvMessage,tvMainMessage,tvRemainingCal,tvRemainingCalNum;
    TextView tvRemainFat,tvRemainCarbs,tvRemainProtein;
    SeekBar sbFat,sbCarbs,sbProtein;
    TextView tvOk;
    String foodTime;
    Context mContext;

    /**
     * Applies only the theme: no layout is set and every view field stays null here.
     */
    public FoodLogDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public FoodLogDialog(@NonNull Context context, int themeResId, FoodLogResp foodLogResp,String foodTime,View.OnClickListener listener) {
        super(context, themeResId);
        // Clears the default window background so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext =context;
        // Must run before the findViewById calls below, which look up views in this content.
        setContentView(R.layout.dialog_foodlog);
        setCanceledOnTouchOutside(true);
        this.foodTime = foodTime;

        tvMessage = findViewById(R.id.tvMessage);
        tvMainMessage= findViewById(R.id.tvMainMessage);
        tvRemainingCal = findViewById(R.id.tvRemainingCal);
        tvRemainingCalNum = findViewById(R.id.tvRemainingCalNum);
        tvRemainFat = findViewById(R.id.tvRemainFat);
        tvRemainCarbs = findViewById(R.id.tvRemainCarbs);
        tvRemainProtein = findViewById(R.id.tvRemainProtein);
        sbFat = findViewById(R.id.sbFat);
        sbCarbs = findViewById(R.id.sbCarbs);
        sbProtein = findViewById(R.id.sbProtein);
        tvOk =findViewById(R.id.tvOk);
        // A caller-supplied listener replaces the default OK action, so the dialog is then
        // dismissed only if that listener does it.
        if(listener!=null){
            tvOk.setOnClickListener(listener);
        }else {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        double remainingCal =Utils.convertToDbl(foodLogResp.getRequiredCalories());
        double protein = Utils.convertToDbl(foodLogResp.getRequiredProtein());
        double carbs =Utils.convertToDbl(foodLogResp.getRequiredCarbohydrate());
        double fat = Utils.convertToDbl(foodLogResp.getRequiredLipidFat());
        double goalCal =Utils.convertToDbl(foodLogResp.getGoalEnergy());
        double goalProtein =Utils.convertToDbl(foodLogResp.getGoalProtein());
        double goalCarbs =Utils.convertToDbl(foodLogResp.getGoalCarbohydrate());
        double goalFat =Utils.convertToDbl(foodLogResp.getGoalLipidFat());
        // Share of the calorie goal already eaten, e.g. 600 taken against a goal of 500 gives 120,
        // which takes the first branch and reads "exceeded ... by 20%".
        double percentagecal = (Double.parseDouble(foodLogResp.getEnergyTaken())*100)/goalCal;
        if(percentagecal>100){
            tvMainMessage.setText("You've exceeded the calorie goal for the meal by "+Utils.convertToInt(""+(percentagecal - 100))+"%");
        }else if(percentagecal == 100){
            tvMainMessage.setText("Congratulations! You've hit the calorie goal for the meal by "+Utils.convertToInt(""+percentagecal)+"%");
        }else {
            tvMainMessage.setText("Good Job! You've hit the calorie goal for the meal by "+Utils.convertToInt(""+percentagecal)+"%");
        }

        String msg = foodTime+" Remaining Calories";
        // A negative remaining amount means the meal went over its goal, so the label changes and
        // the sign is flipped to show a positive number.
        if(remainingCal<0){
            msg = foodTime+" Calories exceeded";
            remainingCal*=-1;
        }
        tvMessage.setText(msg);
        // The raw double is concatenated, so 250 shows as "250.0 Kcal", unlike the macros, which
        // go through formatNumber.
        tvRemainingCalNum.setText(remainingCal+" Kcal");

        if(carbs<0) tvRemainCarbs.setText("Exceeded:"+Utils.formatNumber(carbs*-1)+" g");
        else tvRemainCarbs.setText("Remaining:"+Utils.formatNumber(carbs)+" g");

        if(fat<0) tvRemainFat.setText("Exceeded:"+Utils.formatNumber(fat*-1)+" g");
        else tvRemainFat.setText("Remaining:"+Utils.formatNumber(fat)+" g");

        if(protein<0) tvRemainProtein.setText("Exceeded:"+Utils.formatNumber((-1)*protein)+" g");
        else tvRemainProtein.setText("Remaining:"+Utils.formatNumber(protein)+" g");

        // Share of each goal already used, truncated by the int cast: goal 60 g with 15 g left
        // gives (45*100)/60 = 75, and 10 g over (-10) gives 7000/60 = 116.67, which becomes 116.
        // SeekBar clamps progress to its own range.
        int carbsPercentage = (int)(((goalCarbs-carbs)*100)/goalCarbs);
        int proteinPercentage = (int)(((goalProtein-protein)*100)/goalProtein);
        int fatPercentage = (int)(((goalFat-fat)*100)/goalFat);

        sbCarbs.setProgress(carbsPercentage);
        sbFat.setProgress(fatPercentage);
        sbProtein.setProgress(proteinPercentage);
        Log.e("Goalsssss:",goalCarbs+" "+goalProtein+" "+goalFat);
        Log.e("Remaining:",carbs+" "+protein+" "+fat);
        Log.e("Percentage",carbsPercentage+" "+proteinPercentage+" "+fatPercentage);
    }
}
