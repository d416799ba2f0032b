/*
 * Single-method listener with no arguments and no return value.
 */
package com.valranix.app.helper_intefaces;

public interface Cash_out_dialog_helper {
    void cashout_Dialog_OK();
}
