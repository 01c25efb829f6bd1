package com.obneria.hcatrainer.Community.listeners;

/**
 * Callbacks from the community search result rows.
 */
public interface ISearchPostListener {
    /**
     * A ribbon (badge) icon was tapped; id and title are those of the row.
     */
    void onRibbonClicked(String id, String title);

    /**
     * Opens the hit at pos of the section named key ("posts", "recipes", ...).
     */
    void openPost(int pos, String key);
}
