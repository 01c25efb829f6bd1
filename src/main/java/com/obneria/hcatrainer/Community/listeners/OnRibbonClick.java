package com.obneria.hcatrainer.Community.listeners;

/**
 * Reports a tap on a ribbon (badge) icon with the id and title of its owner.
 */
public interface OnRibbonClick {
    void onRibbonClicked(String id, String title);
}
