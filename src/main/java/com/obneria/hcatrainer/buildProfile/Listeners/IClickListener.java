package com.obneria.hcatrainer.buildProfile.Listeners;

import android.widget.ImageView;

/**
 * Reports a tap on a portfolio tile: its image view and the tile's category.
 */
public interface IClickListener {
    void onClick(ImageView image, String category);
}
