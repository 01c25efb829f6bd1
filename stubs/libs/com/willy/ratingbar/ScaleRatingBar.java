/*
 * Stand-in for the willy rating bar library (com.github.ome450901:SimpleRatingBar; not served): a
 * star rating bar on android.widget.RatingBar. It keeps the rating set in code or by touch
 * (setRating/getRating) and takes android:numStars, android:rating, android:stepSize and
 * android:isIndicator from the layout (defaults: 5 stars, half-star steps).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
