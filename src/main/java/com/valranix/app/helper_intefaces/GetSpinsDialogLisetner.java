/*
 * Listener with two no-argument actions, one to proceed and one to cancel.
 */
package com.valranix.app.helper_intefaces;

public interface GetSpinsDialogLisetner {
    void getSpins();
    void cancel_getSpin();
}
