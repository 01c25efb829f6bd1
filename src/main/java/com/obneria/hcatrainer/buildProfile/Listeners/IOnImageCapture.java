package com.obneria.hcatrainer.buildProfile.Listeners;

/**
 * Asks the host to remove a portfolio image; position is its tile in the grid.
 */
public interface IOnImageCapture {
    void onRemoveCapture(String portfolioId, int position);
}
