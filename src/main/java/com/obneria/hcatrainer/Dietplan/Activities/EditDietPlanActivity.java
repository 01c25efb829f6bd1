/*
 * Declares an empty BaseActivity subclass with no behaviour of its own.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import com.obneria.hcatrainer.BaseActivity;

public class EditDietPlanActivity extends BaseActivity {
}
