/*
 * Single callback asking the host to open the recipe fragment.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.listeners;

public interface IRecipeListener {
    void openRecipeFragment();
}
