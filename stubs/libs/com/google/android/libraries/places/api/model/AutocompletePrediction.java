/*
 * Stand-in for the Places SDK for Android (host service, not reached here): one autocomplete
 * suggestion. getPrimaryText styles the parts that matched the query with the given style.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.List;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final List<int[]> primaryMatches;

    /** primaryMatches holds {start, end} ranges of primaryText that matched the query. */
    public AutocompletePrediction(String placeId, String primaryText, String secondaryText,
                                  List<int[]> primaryMatches) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryMatches = primaryMatches;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString spannable = new SpannableString(text);
        if (matchStyle != null) {
            for (int[] range : primaryMatches) {
                spannable.setSpan(CharacterStyle.wrap(matchStyle), range[0], range[1],
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", primaryText=" + primaryText
                + ", secondaryText=" + secondaryText + "}";
    }
}
