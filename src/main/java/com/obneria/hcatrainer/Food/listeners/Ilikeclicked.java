/*
 * Single callback that passes a like state as a boxed Boolean, which may be null.
 */
package com.obneria.hcatrainer.Food.listeners;

public interface Ilikeclicked {
    public void iLikeClick(Boolean isLiked);
}
