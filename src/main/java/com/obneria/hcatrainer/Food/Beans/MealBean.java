/*
 * Declares an empty class whose instances hold no data and no behavior.
 */
package com.obneria.hcatrainer.Food.Beans;

public class MealBean {
}
