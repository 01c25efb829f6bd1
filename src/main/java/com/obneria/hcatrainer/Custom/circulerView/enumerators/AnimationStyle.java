package com.obneria.hcatrainer.Custom.circulerView.enumerators;

/* Named constants used for the animation style */
public enum AnimationStyle {
    /**
     * Trailing comma after the last constant is legal Java and adds nothing.
     */
    CONTINUOUS,
    PERIODIC,
}
