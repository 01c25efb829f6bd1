/*
 * Single no-argument callback fired when an update action is clicked.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.listeners;

public interface iOnUpdateClick {
    void iOnUpdateClick();
}
