/*
 * Two callbacks carrying a round string, the second also a wheel number.
 */
package com.valranix.app.helper_intefaces;

public interface Outer_Wheel_Dialog_CallBack {
    void countinue(String round);
    void recordSpin_Story(int wheel, String round);
}
