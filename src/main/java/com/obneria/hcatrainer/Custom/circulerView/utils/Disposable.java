/*
 * Declares one method, disposeData, with no arguments and no result, for implementers to define.
 */
package com.obneria.hcatrainer.Custom.circulerView.utils;

public interface Disposable {
    void disposeData();
}
