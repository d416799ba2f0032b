/*
 * Callback pair: error with title, numeric code and API name, plus a plain success.
 */
package com.valranix.app.helper_intefaces;

public interface FacebookLogin_API_CallBack{
  void  onErrorFaceBookLogin(String title,int code,String apiName);
  void onSuccessFaceBookLogin();
}
