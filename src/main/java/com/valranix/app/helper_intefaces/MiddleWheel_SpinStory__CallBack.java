/*
 * Two callbacks keyed by a round string, one also taking a wheel number.
 */
package com.valranix.app.helper_intefaces;

public interface MiddleWheel_SpinStory__CallBack {
    void recordSpin_Story(int wheel,String round);
    void middleWheelGameClaimAmount(String round);

}
