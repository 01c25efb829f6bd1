/*
 * Holds one cuisine's display name and whether it starts selected; FilterDialog builds one per
 * cuisine and hands the list to CuisineFilterView.
 */
package com.obneria.hcatrainer.Search.Beans;

public class CuisineBean {

    String cuisineName;
    boolean isSelected;

    public String getCuisineName() {
        return cuisineName;
    }

    public void setCuisineName(String cuisineName) {
        this.cuisineName = cuisineName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
