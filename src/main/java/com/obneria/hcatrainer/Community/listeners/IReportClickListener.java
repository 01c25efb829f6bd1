package com.obneria.hcatrainer.Community.listeners;

/**
 * Reports a tap on "report" for the user who wrote a post.
 */
public interface IReportClickListener {
    void onReportClick(String userId);
}
