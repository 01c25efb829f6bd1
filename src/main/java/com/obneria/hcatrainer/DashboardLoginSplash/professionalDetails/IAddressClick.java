/*
 * Callbacks that report an address row's edit tap and a separate edit state.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails;

public interface IAddressClick {
    void editClick(String id, int positions, String lats, String lon);

    public void isEdited(Boolean isEdit);
}
