/*
 * Shows each ingredient as a row with its name, unit, editable quantity, selection checkbox,
 * macronutrient labels and a pie chart of where its energy comes from. Binding reads the bean's
 * stored amounts. Editing the quantity rescales protein, fat, carbohydrate and energy in
 * proportion and writes them back into the same bean, so the shared list carries the user's
 * changes. Checkbox ticks set each bean's selected flag, getIngredients turns the selected beans
 * into food entries, and setSelection switches ticking on or off, clearing every flag when
 * switched off.
 */
package com.obneria.hcatrainer.Recipe.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.IngredientBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class IngredientsSelectionAdapter extends RecyclerView.Adapter<IngredientsSelectionAdapter.ViewHolder> {

    /**
     * When false, rows are bound with a disabled checkbox and no check listener, so selected flags
     * cannot change from the UI.
     */
    boolean selectionMode = true;
    Context mContext;
    /**
     * The caller's list is held by reference: the quantity watcher and the checkbox change these
     * beans in place, and getIngredients and setSelection read and change the same list.
     */
    List<IngredientBean> ingredientList;

    public IngredientsSelectionAdapter(Context context, List<IngredientBean> list) {
        mContext = context;
        ingredientList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_recipe_ingredient, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final IngredientBean ingBean = ingredientList.get(position);

        holder.tvIngName.setText(ingBean.getItemName());

        holder.tvServingUnit.setText(ingBean.getUnit());

        // The listener is detached before the checked state is set. A recycled holder still
        // carries the listener from its previous row, and setChecked would otherwise write this
        // row's state into that other bean.
        holder.cbSelectRecipe.setOnCheckedChangeListener(null);
        if (ingBean.isSelected()) {
            holder.cbSelectRecipe.setChecked(true);
        } else {
            holder.cbSelectRecipe.setChecked(false);
        }

        // The same applies to the text watcher: setText on a recycled EditText would fire the old
        // row's watcher and rescale the previous bean. The new watcher is attached only after
        // setText, so filling in the stored quantity does not trigger it.
        if (holder.qtyWatcher != null) {
            holder.etServingSize.removeTextChangedListener(holder.qtyWatcher);
        }
        holder.etServingSize.setText(ingBean.getQuantity());
        holder.etServingSize.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank input is ignored, leaving the bean and the labels unchanged until a number
                // is typed.
                if (editable.toString().trim().length() > 0) {

                    float qty;
                    try {
                        qty = Float.parseFloat(editable.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // A zero new quantity or a zero stored quantity returns early, so the
                    // divisions below never divide by a zero stored quantity.
                    if (qty == 0 || Float.parseFloat(ingBean.getQuantity()) == 0) {
                        return;
                    }

                    // Each nutrient is scaled by the new quantity over the stored quantity: with a
                    // stored quantity of 100 and 20 protein, typing 50 gives 50 * 20 / 100 = 10
                    // protein.
                    float protein = (qty * Float.parseFloat(ingBean.getProtein())) / Float.parseFloat(ingBean.getQuantity());
                    float fat = (qty * Float.parseFloat(ingBean.getLipidFat())) / Float.parseFloat(ingBean.getQuantity());
                    float carb = (qty * Float.parseFloat(ingBean.getCarbohydrate())) / Float.parseFloat(ingBean.getQuantity());
                    float energy = (qty * Float.parseFloat(ingBean.getEnergy())) / Float.parseFloat(ingBean.getQuantity());

                    float proteinPer = 0, fatPer = 0, carboPer = 0;

                    List<SliceValue> values = new ArrayList<>();

                    // Energy shares count 4 kcal per gram for protein and carbohydrate and 9 for
                    // fat. With 10 g protein, 5 g fat, 20 g carbohydrate and 200 kcal, protein is
                    // 40 * 100 / 200 = 20%, fat 45 * 100 / 200 = 22.5% and carbohydrate 80 * 100 /
                    // 200 = 40%. Each share is capped at 100, since the gram-based estimate can
                    // exceed the recorded energy.
                    if (energy != 0) {
                        proteinPer = (protein * 4 * 100) / energy;
                        fatPer = (fat * 9 * 100) / energy;
                        carboPer = (carb * 4 * 100) / energy;

                        if (proteinPer > 100) proteinPer = 100;
                        if (fatPer > 100) fatPer = 100;
                        if (carboPer > 100) carboPer = 100;

                        Log.e("PER", fatPer + "  " + proteinPer + "  " + carboPer);

                        holder.tvCarbs.setText("Net Carbs " + "(" + Utils.formatNumber(carboPer) + "%) " + Utils.formatNumber(carb) + "gm");
                        holder.tvProtein.setText("Protein " + "(" + Utils.formatNumber(proteinPer) + "%) " + Utils.formatNumber(protein) + "gm");
                        holder.tvFat.setText("Fat " + "(" + Utils.formatNumber(fatPer) + "%) " + Utils.formatNumber(fat) + "gm");
                        holder.tvEnergy.setText("" + (int) (energy) + " Kcal");

                        // Shares at or below zero become 1 only after the labels are set. The text
                        // shows the real value, while each of the three chart slices still gets a
                        // positive size.
                        carboPer = carboPer <= 0 ? 1 : carboPer;
                        fatPer = fatPer <= 0 ? 1 : fatPer;
                        proteinPer = proteinPer <= 0 ? 1 : proteinPer;

                        values.add(new SliceValue(carboPer, mContext.getResources().getColor(R.color.water)));
                        values.add(new SliceValue(proteinPer, mContext.getResources().getColor(R.color.food)));
                        values.add(new SliceValue(fatPer, mContext.getResources().getColor(R.color.exercise)));
                    } else {
                        holder.tvCarbs.setText("Net Carbs " + "0 gm");
                        holder.tvProtein.setText("Protein " + "0 gm");
                        holder.tvFat.setText("Fat " + "0 gm");
                        holder.tvEnergy.setText("0 Kcal");
                        values.add(new SliceValue(100, mContext.getResources().getColor(R.color.app_gray)));
                    }

                    PieChartData data = new PieChartData(values);
                    data.setHasCenterCircle(true);
                    holder.pcFood.setPieChartData(data);

                    // The scaled values replace the stored ones, so the next edit scales from this
                    // state. Continuing the example above, typing 200 gives 200 * 10 / 50 = 40
                    // protein. The quantity is stored from the parsed float, so "50" becomes
                    // "50.0".
                    ingBean.setQuantity("" + qty);
                    ingBean.setProtein("" + protein);
                    ingBean.setLipidFat("" + fat);
                    ingBean.setCarbohydrate("" + carb);
                    ingBean.setEnergy("" + energy);
                }
            }
        });


        // At bind time qty is the bean's stored quantity, so the ratio is 1 and each nutrient
        // equals its stored value. The percentage, clamping and chart steps then match the
        // watcher's.
        float qty = Float.parseFloat(ingBean.getQuantity());
        float protein = (qty * Float.parseFloat(ingBean.getProtein())) / Float.parseFloat(ingBean.getQuantity());
        float fat = (qty * Float.parseFloat(ingBean.getLipidFat())) / Float.parseFloat(ingBean.getQuantity());
        float carb = (qty * Float.parseFloat(ingBean.getCarbohydrate())) / Float.parseFloat(ingBean.getQuantity());
        float energy = (qty * Float.parseFloat(ingBean.getEnergy())) / Float.parseFloat(ingBean.getQuantity());

        float proteinPer = 0, fatPer = 0, carboPer = 0;
        List<SliceValue> values = new ArrayList<>();
        if (energy != 0) {
            proteinPer = (protein * 4 * 100) / energy;
            fatPer = (fat * 9 * 100) / energy;
            carboPer = (carb * 4 * 100) / energy;

            if (proteinPer > 100) proteinPer = 100;
            if (fatPer > 100) fatPer = 100;
            if (carboPer > 100) carboPer = 100;

            Log.e("PER", fatPer + "  " + proteinPer + "  " + carboPer);

            holder.tvCarbs.setText("Net Carbs " + "(" + Utils.formatNumber(carboPer) + "%) " + Utils.formatNumber(carb) + " gm");
            holder.tvProtein.setText("Protein " + "(" + Utils.formatNumber(proteinPer) + "%) " + Utils.formatNumber(protein) + " gm");
            holder.tvFat.setText("Fat " + "(" + Utils.formatNumber(fatPer) + "%) " + Utils.formatNumber(fat)+" gm");
            holder.tvEnergy.setText("" + (int) (energy) + " Kcal");

            carboPer = carboPer <= 0 ? 1 : carboPer;
            fatPer = fatPer <= 0 ? 1 : fatPer;
            proteinPer = proteinPer <= 0 ? 1 : proteinPer;

            values.add(new SliceValue(carboPer, mContext.getResources().getColor(R.color.water)));
            values.add(new SliceValue(proteinPer, mContext.getResources().getColor(R.color.food)));
            values.add(new SliceValue(fatPer, mContext.getResources().getColor(R.color.exercise)));
        } else {
            holder.tvCarbs.setText("Net Carbs " + "0 gm");
            holder.tvProtein.setText("Protein " + "0 gm");
            holder.tvFat.setText("Fat " + "0 gm");
            holder.tvEnergy.setText("0 Kcal");
            values.add(new SliceValue(100, mContext.getResources().getColor(R.color.app_gray)));
        }

        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        holder.pcFood.setPieChartData(data);

        // The check listener is attached only in selection mode. Otherwise it stays null from the
        // reset above and the checkbox is disabled.
        if (selectionMode) {

            holder.cbSelectRecipe.setEnabled(true);
            holder.cbSelectRecipe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ingBean.setSelected(true);
                    } else {
                        ingBean.setSelected(false);
                    }
                }
            });
        } else {
            holder.cbSelectRecipe.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return ingredientList != null && ingredientList.size() != 0 ? ingredientList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvIngName, tvFat, tvCarbs, tvProtein, tvServingUnit, tvEnergy;
        EditText etServingSize;
        CheckBox cbSelectRecipe;
        PieChartView pcFood;
        /**
         * Kept per holder so the next bind of this holder can detach the watcher it added.
         */
        TextWatcher qtyWatcher;

        public ViewHolder(View v) {
            super(v);

            tvIngName = v.findViewById(R.id.tvIngName);
            tvFat = v.findViewById(R.id.tvFat);
            tvCarbs = v.findViewById(R.id.tvCarbs);
            tvProtein = v.findViewById(R.id.tvProtein);
            tvServingUnit = v.findViewById(R.id.tvServingUnit);
            tvEnergy = v.findViewById(R.id.tvEnergy);

            etServingSize = v.findViewById(R.id.etServingSize);
            cbSelectRecipe = v.findViewById(R.id.cbSelectRecipe);

            pcFood = v.findViewById(R.id.pcFood);

        }
    }

    /**
     * Returns a new list of food entries for the beans whose selected flag is set, in list order,
     * or an empty list if none are selected. Quantities and nutrients are the values last written
     * by the quantity watcher, which may have been rescaled.
     */
    public ArrayList<FoodBean> getIngredients() {
        ArrayList<FoodBean> foodList = new ArrayList<>();
        for (int i = 0; i < ingredientList.size(); i++) {

            if (ingredientList.get(i).isSelected()) {
                foodList.add(convertToFoodBean(ingredientList.get(i)));
                Log.e("Adding : ", ingredientList.get(i).getItemName() + " " + ingredientList.get(i).getQuantity() + " " + ingredientList.get(i).getCarbohydrate());
            }
        }
        return foodList;
    }

    /**
     * Copies the name, food item id, quantity, energy, macronutrients and unit. The bean's eqv
     * value goes into the UPC number field, and the source is fixed to "food_items".
     */
    private FoodBean convertToFoodBean(IngredientBean ingredientBean) {
        FoodBean foodBean = new FoodBean();

        foodBean.setItemName(ingredientBean.getItemName());
        foodBean.setId(ingredientBean.getFoodItemId());

        foodBean.setQty(ingredientBean.getQuantity());
        foodBean.setEnergy(ingredientBean.getEnergy());

        foodBean.setProtein(ingredientBean.getProtein());
        foodBean.setLipidFat(ingredientBean.getLipidFat());
        foodBean.setCarbohydrate(ingredientBean.getCarbohydrate());
        foodBean.setItemUnit(ingredientBean.getUnit());

        foodBean.setUpcNumber(ingredientBean.getEqv());
        foodBean.setSource("food_items");

        return foodBean;
    }

    /**
     * Turning selection off clears every bean's selected flag, so getIngredients then returns an
     * empty list. notifyDataSetChanged rebinds all rows so each checkbox shows its new state and
     * enabled status.
     */
    public void setSelection(boolean selection) {
        if (selection) {
            selectionMode = true;
        } else {
            selectionMode = false;
            for (int i = 0; i < ingredientList.size(); i++) {
                ingredientList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();

    }
}
