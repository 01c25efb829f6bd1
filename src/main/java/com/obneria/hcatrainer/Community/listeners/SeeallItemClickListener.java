package com.obneria.hcatrainer.Community.listeners;

/**
 * Reports a tap on the ribbon (badge) icon of a "see all" row.
 */
public interface SeeallItemClickListener {
    void onRibbonClicked(String id, String title);
}
