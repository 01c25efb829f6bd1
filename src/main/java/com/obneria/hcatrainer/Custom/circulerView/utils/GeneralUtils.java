package com.obneria.hcatrainer.Custom.circulerView.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/* Class including handy static methods */
public class GeneralUtils {
    /*
     * Rounds a number to the given decimal points.
     *
     * @param number          : The number to round
     * @param decimalPoints   : The number of decimal digit will be left after rounding
     */
    public static double round(double number, int decimalPoints) {
        // Negative precision returns the input unchanged rather than scaling by a fraction.
        if (decimalPoints < 0) {
            return number;
        }
        // Example: decimalPoints 2 gives scale 100, so 3.14159 becomes 314.159, rounds to 314,
        // then 3.14.
        double roundScale = (long) (Math.pow(10, decimalPoints));
        return ((double) (Math.round(number * roundScale))) / roundScale;
    }

    /*
     * Check if file exists in assets directory
     *
     * @param context
     * @param fileName
     */
    public static boolean fileExistsInAssets(Context context, String fileName) {
        if (context != null) {
            AssetManager assetsManager = context.getResources().getAssets();
            try {
                // Opening succeeds only when the asset exists, so any IOException is treated as
                // absent.
                InputStream inputStream = assetsManager.open(fileName);
                if (inputStream != null) {
                    inputStream.close();
                }
                return true;
            } catch (IOException exception) {
                return false;
            }
        } else {
            return false;
        }
    }

    /*
     * Returns if the combination of the parameters can be considered as a click of the
     * user, by the grounds that the movement is not greater than movementThreshold.
     *
     * @param movementThreshold : The maximum movement on the X or Y axe allowed to be considered
     *                            as a click.
     * @param eventXValue       : Float number representing the x coordinate where the user released
     * @param downXValue        : Float number representing the x coordinate where the user pressed
     * @param eventYValue       : Float number representing the y coordinate where the user released
     * @param downYValue        : Float number representing the y coordinate where the user pressed
     * @return                  : true if the movement on both axes stays within the threshold
     */
    public static boolean isAClick(int movementThreshold, float eventXValue, float downXValue, float eventYValue, float downYValue) {
        // Each axis is checked separately and the limit is inclusive: moving exactly
        // movementThreshold still counts as a click.
        return !(Math.abs(eventXValue - downXValue) > movementThreshold ||
                Math.abs(eventYValue - downYValue) > movementThreshold);
    }

    /**
     * Rounds a number to the given decimal points.
     *
     * @param num number to round
     * @param digits number of digit wanted to show as resulted number
     * @return rounded number with the specified number of digit after the dot
     */
    public static float round(float num, int digits) {
        // The scale starts at 10, so digits of 0 or less still keep one decimal place.
        int round = 10;
        for (int i = 1; i < digits; i++) {
            round *= 10;
        }
        float p = (float) round;
        num = num * p;
        int f = (int) num;
        // Example: 2.346 with digits 2 gives 234.6, truncates to 234, fraction 0.6 bumps it to
        // 235, result 2.35. Negatives truncate toward zero and are never bumped.
        if (num - f >= 0.5f) {
            f = (int) (num + 1.0f);
        }
        return (float) f / p;
    }

}
