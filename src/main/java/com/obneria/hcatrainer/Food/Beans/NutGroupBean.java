/*
 * Groups a title with a list of NutrientBean items. The fields carry no Gson annotations, and the
 * getter returns the stored list itself, not a copy.
 */
package com.obneria.hcatrainer.Food.Beans;

import java.util.ArrayList;

public class NutGroupBean {
    String nutTitle;
    ArrayList<NutrientBean> nutrientBeans;

    public String getNutTitle() {
        return nutTitle;
    }

    public void setNutTitle(String nutTitle) {
        this.nutTitle = nutTitle;
    }

    public ArrayList<NutrientBean> getNutrientBeans() {
        return nutrientBeans;
    }

    public void setNutrientBeans(ArrayList<NutrientBean> nutrientBeans) {
        this.nutrientBeans = nutrientBeans;
    }
}
