package com.obneria.hcatrainer.Custom.RatingBar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's star rating bar: the rating-bar library's ScaleRatingBar (a row of stars showing a
 * rating from 0 to numStars, set in code or by touch) under the app's own name. Layouts shared by
 * screens that import either class (raw_rating) use this one, so both casts work.
 */
public class ScaleRatingBar extends com.willy.ratingbar.ScaleRatingBar {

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
