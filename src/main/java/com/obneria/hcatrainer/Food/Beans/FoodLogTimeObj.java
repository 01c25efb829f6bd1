/*
 * Declares an empty class whose instances carry no fields and no behavior.
 */
package com.obneria.hcatrainer.Food.Beans;

public class FoodLogTimeObj {
}
