/*
 * Two dialog actions: collect with display text, amount and round, or a no-argument alternative.
 */
package com.valranix.app.helper_intefaces;

public interface Middle_Wheel_dialog_CallBack {
    void onCollect(String amountText,String amount,String round);
    void playSuperWheel();

}
