/*
 * Draws a column chart setting each DietPlan's total energy, in green, beside its required energy,
 * in orange. generateSubcolumnsData, called from outside once onCreateView has found the chart,
 * builds one column per plan with two subcolumns, fixes the viewport from the largest value and
 * adds meal labels on the X axis and a "Calories" Y axis. The flags hasAxes, hasAxesNames and
 * hasLabelForSelected choose which parts are drawn.
 */
package com.obneria.hcatrainer.Food.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Food.Beans.DietPlan;
import com.obneria.hcatrainer.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ChartFragment extends BaseFragment {

    private static final int DEFAULT_DATA = 0;
    private static final int SUBCOLUMNS_DATA = 1;
    private static final int STACKED_DATA = 2;
    private static final int NEGATIVE_SUBCOLUMNS_DATA = 3;
    private static final int NEGATIVE_STACKED_DATA = 4;

    private ColumnChartView chart;
    private ColumnChartData data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;
    /**
     * False, so with setHasLabels(true) below every value shows its label, not only the selected
     * one.
     */
    private boolean hasLabelForSelected = false;
    private int dataType = DEFAULT_DATA;
    /**
     * Reset at the start of each call to generateSubcolumnsData and grows within it. The axis top
     * therefore reflects the largest value in the current data.
     */
    private float maxYAxis=0.0f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_reportchart, container, false);

        // generateSubcolumnsData uses this view, so it can only be called after onCreateView has
        // run.
        chart = (ColumnChartView) rootView.findViewById(R.id.cvFood);

        return rootView;
    }

    /**
     * dateType 1 adds a margin of 100 above the largest value and any other value adds 1000; with
     * a largest value of 1800 the top is 1900 or 2800.
     */
    public void generateSubcolumnsData(List<DietPlan> dietPlans,int dateType) {
        maxYAxis = 0.0f;
        // One column per plan; numColumns is the two subcolumns inside each column, index 0 for
        // total and 1 for required energy.
        int numSubcolumns = dietPlans.size();
        int numColumns = 2;
        int i;
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        for (i = 0; i < numSubcolumns; ++i) {
            values = new ArrayList<>();
            for (int j = 0; j < numColumns; ++j) {
                if(j==0) {
                    // The energy strings are parsed with Float.parseFloat, so a non-numeric value
                    // throws NumberFormatException and no chart is set.
                    values.add(new SubcolumnValue(Float.parseFloat(dietPlans.get(i).getTotalEnergy()), getContext().getResources().getColor(R.color.app_green)));
                    if (maxYAxis < Float.parseFloat(dietPlans.get(i).getTotalEnergy()))
                        maxYAxis = Float.parseFloat(dietPlans.get(i).getTotalEnergy());
                }
                else{
                    values.add(new SubcolumnValue(Float.parseFloat(dietPlans.get(i).getRequiredEnergy()), getContext().getResources().getColor(R.color.app_orange)));
                    if (maxYAxis <Float.parseFloat(dietPlans.get(i).getRequiredEnergy()) )
                        maxYAxis = Float.parseFloat(dietPlans.get(i).getRequiredEnergy());
                }
            }

            // Rebuilt for each plan, so the viewport left after the last plan uses the overall
            // largest value; right at 4.5 shows x positions 0 to 4 with half a unit spare.
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = 0.0f;
            if(dateType==1)
                v.top = maxYAxis+100;
            else
                v.top = maxYAxis+1000;
            v.right = 4.5f;
            chart.setMaximumViewport(v);
            chart.setCurrentViewport(v);

            // Without this the chart would recompute the viewport from the data and drop the fixed
            // top and right.
            chart.setViewportCalculationEnabled(false);

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }

        data = new ColumnChartData(columns);

        data.setValueLabelsTextColor(getResources().getColor(R.color.black));

        data.setValueLabelBackgroundEnabled(false);

        if (hasAxes) {
            Axis axisX = new Axis();
            List<AxisValue> axisValues = new ArrayList<>();
            // Label i sits at x = i, under the column of the i-th plan; plans after the fifth get
            // no label.
            axisValues.add(new AxisValue(0, "Breakfast".toCharArray()));
            axisValues.add(new AxisValue(1, "Snacks".toCharArray()));
            axisValues.add(new AxisValue(2, "Lunch".toCharArray()));
            axisValues.add(new AxisValue(3, "Snacks".toCharArray()));
            axisValues.add(new AxisValue(4, "Dinner".toCharArray()));


            Axis axisY = new Axis().setHasLines(true);
            axisY.setName("Calories");

            if (hasAxesNames) {
                axisX.setValues(axisValues);
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        chart.setColumnChartData(data);
    }

    private void resetGaph(){
    }

}
