/*
 * Callback carrying the address id and list position for a delete tap.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.listeners;

public interface IdeleteClick {

    void onDeleteClick(String addressid,int pos);
}
