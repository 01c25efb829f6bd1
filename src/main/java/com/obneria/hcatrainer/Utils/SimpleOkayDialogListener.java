package com.obneria.hcatrainer.Utils;

/**
 * Called when the OK button of a one-button dialog is pressed.
 */
public interface SimpleOkayDialogListener {
    void onOkayPress();
}
