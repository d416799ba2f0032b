/*
 * Signup outcome callbacks, where the error variant adds a title that the exception variant omits.
 */
package com.valranix.app.helper_intefaces;

public interface SignupCallBack{
    void onSuccess_Signup();
    void onerror_Signup(String title,int code,String apiName);
    void onexp_Singup(int code,String apiName);
}
