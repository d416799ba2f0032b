/*
 * Callback pair without data: one success method, one error method.
 */
package com.valranix.app.helper_intefaces;

public interface Get_Bal_Call_Back {
    void onSuccessGetBal();
    void onErrorGetBal();
}
