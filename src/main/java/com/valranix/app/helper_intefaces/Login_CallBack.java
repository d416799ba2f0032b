/*
 * Login outcome callbacks, where error and exception both carry title, code and API name.
 */
package com.valranix.app.helper_intefaces;

public interface Login_CallBack{
    void onSuccess_Login();
    void onError_Login(String title,int code,String apiName);
    void onExp_Login(String title,int code,String apiName);
}
