/*
 * Collects three diet answers for the profile form: where the user eats and how much is spent per
 * meal, each picked from a plain Spinner, and a set of cuisines picked from a searchable
 * multi-select. Each choice is mirrored into a TextView that also opens its spinner when tapped.
 * The getters read those texts, or the joined cuisine ids. The cuisine list comes from the hosting
 * AddProfileActivity, so the fragment must be attached to that activity when onCreateView runs.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.AllergyBean;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DietProfileFragment extends BaseFragment {

    View mainView;
    Spinner spFood, spMeal;
    MultiSpinnerSearch spCuisine;
    TextView tvFood, tvCuisine, tvMeal;
    List<AllergyBean> cuisineList;
    /**
     * Comma-joined ids of the ticked cuisines, such as "3,7". It stays empty until a selection is
     * confirmed, and also when none is ticked.
     */
    String selectedCuisines="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView=inflater.inflate(R.layout.fragment_dietprofile,null);
        init();
        return mainView;
    }


    private void init() {
        spFood=(Spinner)mainView.findViewById(R.id.spFood);
        spCuisine=(MultiSpinnerSearch)mainView.findViewById(R.id.spCuisine);
        spMeal=(Spinner)mainView.findViewById(R.id.spMeal);

        tvFood=(TextView)mainView.findViewById(R.id.tvFood);
        tvCuisine=(TextView)mainView.findViewById(R.id.tvCuisine);
        tvMeal=(TextView)mainView.findViewById(R.id.tvMeal);

        setSpinner(spFood, tvFood,getResources().getStringArray(R.array.where_you_eat));
        setSpinner(spMeal, tvMeal,getResources().getStringArray(R.array.spend_on_each_meal));

        // Overwrites any list given earlier through setCuisineList with the activity's list.
        cuisineList=((AddProfileActivity)getActivity()).getcuisinesListList();
        setCuisines();
    }

    private void setCuisines() {

        List<KeyPairBoolData> listArray1 = new ArrayList<>();

        // Fetches a second time in case the list is still null; if the activity still has none,
        // the spinner is left without items.
        if(cuisineList==null)
        cuisineList=((AddProfileActivity)getActivity()).getcuisinesListList();


        if(cuisineList==null)
            return;

        for (int i = 0; i <cuisineList.size(); i++) {
            // Every cuisine starts unticked, and Utils.convertToLong turns its id into the
            // spinner's long item id.
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(cuisineList.get(i).getTitle());
            h.setId(Utils.convertToLong(cuisineList.get(i).getId()));
            h.setSelected(false);
            listArray1.add(h);
        }

        spCuisine.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Both strings are rebuilt from scratch on each confirmation, so unticking an item
                // removes it. For ticked ids 3 and 7 named A and B, the result is "3,7" and the
                // label reads "A, B".
                selectedCuisines="";
                String selectedCuisineTitle="";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        Log.i("Spinner", i + " : " + cuisineList.get(i).getTitle() );
                        if(selectedCuisines.length()==0){ // if selection empty, create array
                            selectedCuisines=""+items.get(i).getId();
                            selectedCuisineTitle=items.get(i).getName();
                        }
                        else { // append array with ','
                            selectedCuisines=selectedCuisines+","+ items.get(i).getId();
                            selectedCuisineTitle=selectedCuisineTitle+", "+ items.get(i).getName();
                        }
                    }
                }
                tvCuisine.setText(selectedCuisineTitle);
            }
        });


        // Tapping the label opens the multi-select, since the label is the part the user sees.
        tvCuisine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spCuisine.performClick();
            }
        });

    }


    /**
     * Fills spn from spinnerItems using the raw_spinner row layout and keeps tvData showing the
     * current choice, so the getters can read the text instead of the spinner.
     */
    public void setSpinner(final Spinner spn, final TextView tvData, String[] spinnerItems){
        final List<String> spinnerArray =  Arrays.asList(spinnerItems);
        ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(getContext(),R.layout.raw_spinner, spinnerArray);

        spn.setAdapter(spinnerArrayAdapter);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spn.performClick();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android spinners report their starting selection once after layout, so tvData
                // shows the first entry even if the user never opens the list.
                tvData.setText(spinnerArray.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }




    /**
     * init replaces this field and is the only place the spinner items are built, so a list set
     * here does not reach the spinner.
     */
    public void setCuisineList(List<AllergyBean> allergyBeanList) {
        cuisineList=allergyBeanList;
    }


    /**
     * Reads the label rather than the spinner, so it returns whatever the label currently shows.
     */
    public String getFood() {
        return tvFood.getText().toString();
    }

    public String getMeal() {
        return tvMeal.getText().toString();
    }

    public String getCuisine() {
        return selectedCuisines;
    }
}
