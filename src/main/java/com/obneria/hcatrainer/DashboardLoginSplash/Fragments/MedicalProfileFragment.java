/*
 * Collects the medical part of the profile: allergies and medical conditions through searchable
 * multi-selects, and a diet plan through a Spinner. Each multi-select ends with an Other entry
 * that reveals a free-text field, and a diet choice must be confirmed in a DietDialog. init reads
 * the lists from the hosting AddProfileActivity, then each set-up method wires its spinner, its
 * label TextView, and a listener that rebuilds a comma-joined id string. The getters combine those
 * id strings with any text typed under Other. initialSetup keeps the diet dialog from opening on
 * the spinner's first automatic selection.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.AllergyBean;
import com.obneria.hcatrainer.Beans.DBean;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedicalProfileFragment extends BaseFragment {
    View mainView;
    Spinner spDiet;
    MultiSpinnerSearch spAllergy, spMedicalConditions;
    TextView tvDiet, tvAllergy, tvMedicalConditions;
    EditText etAllergy, etOtherMedical;

    /**
     * init reads all three lists from the activity, which overwrites anything passed to the
     * setters beforehand.
     */
    List<AllergyBean> allergyBeanList, medicalBeanList;
    List<DBean> dietPlanList;

    /**
     * Holds one diet plan id, set only when OK is pressed in the diet dialog; empty until then.
     */
    String selectedDiets="";
    String selectedMedicals ="";
    String selectedAllergies ="";
    /**
     * True until the diet spinner's first onItemSelected call, which Android makes on its own
     * after layout.
     */
    boolean initialSetup=true;
    /**
     * Kept as a field so the OK listener built inside showDietDialog can dismiss the dialog it
     * belongs to.
     */
    DietDialog messageDialog=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView=inflater.inflate(R.layout.fragment_medicalprofile,null);
        init();
        return mainView;
    }

    private void init() {

        tvDiet=(TextView)mainView.findViewById(R.id.tvDiet);
        tvAllergy=(TextView)mainView.findViewById(R.id.tvAllergy);
        tvMedicalConditions=(TextView)mainView.findViewById(R.id.tvMedicalConditions);

        spDiet=(Spinner)mainView.findViewById(R.id.spDiet);
        spMedicalConditions=(MultiSpinnerSearch)mainView.findViewById(R.id.spMedicalConditions);
        spAllergy=(MultiSpinnerSearch)mainView.findViewById(R.id.spAllergy);

        etOtherMedical=(EditText)mainView.findViewById(R.id.etOtherMedical);
        etAllergy=(EditText)mainView.findViewById(R.id.etAllergy);


        allergyBeanList=((AddProfileActivity)getActivity()).getAllergyList();
        medicalBeanList=((AddProfileActivity)getActivity()).getMedicalList();
        // setDiets reads dietPlanList.size() with no null check, so the activity must already
        // supply the diet plans at this point.
        dietPlanList=((AddProfileActivity)getActivity()).getdietPlanListList();

        setAllergyConditions();
        setMedicalConditions();
        setDiets();
    }

    private void setAllergyConditions() {

        if(allergyBeanList==null)
        allergyBeanList=((AddProfileActivity)getActivity()).getAllergyList();

        // With no allergy list from the activity, the allergy spinner gets no items at all, not
        // even Other.
        if(allergyBeanList==null)
            return;

        List<KeyPairBoolData> listArray1 = new ArrayList<>();

        for (int i = 0; i <allergyBeanList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(allergyBeanList.get(i).getTitle());
            h.setId(Utils.convertToLong(allergyBeanList.get(i).getId()));
            h.setSelected(false);
            listArray1.add(h);
        }

        // Other is always appended last with id 0. The listener finds it by position, not by id,
        // so it must stay the final item.
        KeyPairBoolData h = new KeyPairBoolData();
        h.setName("Other");
        h.setSelected(false);
        h.setId(0L);
        listArray1.add(h);

        spAllergy.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                selectedAllergies="";
                String selectedAllergyTitle="";
                for (int i = 0; i < items.size(); i++) {
                    // Every entry except the last adds its id and name; for ticked ids 4 and 9 the
                    // id string becomes "4,9".
                    if(i!=items.size()-1) { // except last item
                        if (items.get(i).isSelected()) {
                            Log.i("Spinner", i + " : " + items.get(i).getName());
                            if(selectedAllergies.length()==0){ // if selection empty, create array
                                selectedAllergies=""+items.get(i).getId();
                                selectedAllergyTitle=items.get(i).getName();
                            }
                            else { // append array with ','
                                selectedAllergies=selectedAllergies+","+ items.get(i).getId();
                                selectedAllergyTitle=selectedAllergyTitle+", "+ items.get(i).getName();
                            }

                        }
                    }

                    // if Other allergy selected then show other allergy edittext
                    if(i==items.size()-1 && items.get(i).isSelected()){
                        etAllergy.setVisibility(View.VISIBLE);
                    }

                    // Unticking Other clears the typed text as well as hiding the field, so
                    // getSelectedAllergies stops appending it.
                    if(i==items.size()-1 && !items.get(i).isSelected()){
                        etAllergy.setText("");
                        etAllergy.setVisibility(View.GONE);
                    }

                }
                tvAllergy.setText(selectedAllergyTitle);
            }
        });


        tvAllergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spAllergy.performClick();
            }
        });
    }

    private void setMedicalConditions() {

        // No null check follows, so the activity must supply the medical list by now.
        if(medicalBeanList==null)
            medicalBeanList=((AddProfileActivity)getActivity()).getMedicalList();

        List<KeyPairBoolData> listArray1 = new ArrayList<>();
        for (int i = 0; i <medicalBeanList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(medicalBeanList.get(i).getTitle());
            h.setSelected(false);
            h.setId(Utils.convertToLong(medicalBeanList.get(i).getId()));
            listArray1.add(h);
        }

        // Adds the same trailing Other entry with id 0 as the allergy list; the listener treats
        // the final position as Other.
        KeyPairBoolData h = new KeyPairBoolData();
        h.setName("Other");
        h.setSelected(false);
        h.setId(0L);
        listArray1.add(h);

        spMedicalConditions.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                selectedMedicals="";
                String selectedTitle="";
                for (int i = 0; i < items.size(); i++) {
                    // except last item
                    if(i!=items.size()-1) {
                        if (items.get(i).isSelected()) {
                            Log.i("Spinner", i + " : " + items.get(i).getName());
                            if(selectedMedicals.length()==0){ // if selection empty, create array
                                selectedMedicals=""+items.get(i).getId();
                                selectedTitle=medicalBeanList.get(i).getTitle();
                            }
                            else { // append array with ','
                                selectedMedicals=selectedMedicals+","+ items.get(i).getId();
                                selectedTitle=selectedTitle+", "+ items.get(i).getName();
                            }

                        }
                    }

                    // if Other medicals selected then show other medical edittext
                    if(i==items.size()-1 && items.get(i).isSelected()){
                        etOtherMedical.setVisibility(View.VISIBLE);
                    }

                    // Unticking Other clears etOtherMedical, so getSelectedMedicals and
                    // getOtherMedicals then return no free text.
                    if(i==items.size()-1 && !items.get(i).isSelected()){
                        etOtherMedical.setText("");
                        etOtherMedical.setVisibility(View.GONE);
                    }



                }
                tvMedicalConditions.setText(selectedTitle);

            }
        });


        tvMedicalConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spMedicalConditions.performClick();
            }
        });


    }

    private void setDiets() {
        //create diet plan array indexed
        String[] items=new String[dietPlanList.size()];
        // Titles are copied in list order, so a spinner position equals the dietPlanList index.
        for(int i=0; i<dietPlanList.size(); i++){
            items[i]=dietPlanList.get(i).getTitle();
        }

        final List<String> spinnerArray =  Arrays.asList(items);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                mContext,R.layout.raw_spinner, spinnerArray);

        spDiet.setAdapter(spinnerArrayAdapter);
        tvDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spDiet.performClick();
            }
        });

        spDiet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!initialSetup) {//while creating first time spinner automatically
                                    // triggers and shows dailog, so to avoid this below code is used
                    // display dialog of selected diet
                    showDietDialog(spinnerArray.get(position));
                }
                // Cleared after every call, so only the first automatic selection is skipped.
                // Later ones open the dialog, including picking the first entry again after
                // choosing another.
                initialSetup=false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * For each plan whose title matches dietName ignoring case, opens a DietDialog titled with the
     * plan name and showing its description. Only the OK button records the choice. The close icon
     * or an outside tap dismisses the dialog without changing tvDiet or selectedDiets, even though
     * the spinner has already moved.
     */
    private void showDietDialog(final String dietName) {

        for(int i=0; i<dietPlanList.size(); i++){
            if( dietPlanList.get(i).getTitle().equalsIgnoreCase(dietName) ) {
                messageDialog = new DietDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, dietName,
                        dietPlanList.get(i).getDescription(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismiss();
                                tvDiet.setText(dietName);
                                // store selected diet id
                                for(int j=0; j<dietPlanList.size(); j++) {
                                    // Searches again by title, so selectedDiets ends up holding
                                    // the id of the last plan whose title matches.
                                    if(dietName.equalsIgnoreCase(dietPlanList.get(j).getTitle())){
                                        selectedDiets=dietPlanList.get(j).getId();
                                    }
                                }
                            }
                        });
                // Shows the close icon, which gives a way to leave without confirming.
                messageDialog.enableClose();
                messageDialog.show();
            }
        }
    }


    /**
     * Appends the Other text after the ids as typed. With ids "4,9" and text "dust" the result is
     * "4,9,dust"; with no ids it is just "dust". Text made only of spaces is ignored, but other
     * text is returned untrimmed.
     */
    public String getSelectedAllergies() {

        // if others allergy added, them add them to list
        if(etAllergy.getText().toString().trim().length()>0){
            return selectedAllergies.length()==0 ? etAllergy.getText().toString()
                    : selectedAllergies+","+ etAllergy.getText().toString();
        }

        return  selectedAllergies;
    }
    /**
     * A single plan id, or empty when no diet was confirmed.
     */
    public String getSelectedDiets() {
        return selectedDiets;
    }

    /**
     * Builds the result the same way as getSelectedAllergies, from the medical ids and the
     * etOtherMedical text.
     */
    public String getSelectedMedicals() {


        // if others medication added, them add them to list
        if(etOtherMedical.getText().toString().trim().length()>0){
            return selectedMedicals.length()==0 ? etOtherMedical.getText().toString()
                    : selectedMedicals+","+ etOtherMedical.getText().toString();
        }

        return  selectedMedicals;
    }

    /**
     * Unlike getSelectedMedicals, returns only the trimmed free text, which is empty when Other is
     * not ticked.
     */
    public String getOtherMedicals() {
        return etOtherMedical.getText().toString().trim();
    }

    public String getOtherAllergies() {
        return etAllergy.getText().toString().trim();
    }



    public List<AllergyBean> getAllergyBeanList() {
        return allergyBeanList;
    }

    /**
     * init replaces this list if it is set before the view is created. Setting it afterwards does
     * not change the spinner, since the items are built only in init.
     */
    public void setAllergyBeanList(List<AllergyBean> allergyBeanList) {
        this.allergyBeanList = allergyBeanList;
    }

    public List<AllergyBean> getMedicalBeanList() {
        return medicalBeanList;
    }

    public void setMedicalBeanList(List<AllergyBean> medicalBeanList) {
        this.medicalBeanList = medicalBeanList;
    }

    public List<DBean> getDietPlanList() {
        return dietPlanList;
    }

    public void setDietPlanList(List<DBean> dietPlanList) {
        this.dietPlanList = dietPlanList;
    }
}
