package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans.TrainerAddressItem;

/**
 * A trainer address as shown and edited on the professional-details screen: the fields of
 * TrainerAddressItem plus a local editable flag. Addresses loaded from the service keep the default
 * (editable); ones just picked on the map and not yet saved (id "0") are set not editable.
 */
public class ProfessionalAddressData extends TrainerAddressItem {

    private boolean editable = true;

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
