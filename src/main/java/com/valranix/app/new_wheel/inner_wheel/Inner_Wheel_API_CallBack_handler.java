/*
 * Callbacks for inner-wheel outcomes; Start_inner_wheel_game calls innerWheel_api_call_Error when
 * its request fails.
 */
package com.valranix.app.new_wheel.inner_wheel;

public interface Inner_Wheel_API_CallBack_handler {

    void reloadBalance();
    void roll_inner_Wheel(int round,boolean record);
    void re_config_inner_wheel();
    void innerWheel_SocketTimeOut();
    void innerWheel_api_call_Error(String message);

}
