/*
 * Single no-argument error callback.
 */
package com.valranix.app.helper_intefaces;

public interface Wheel_Data_Error_Listener {
    void onErrorWheel();
}
