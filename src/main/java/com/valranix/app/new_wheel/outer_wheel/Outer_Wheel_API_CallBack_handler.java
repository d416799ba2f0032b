/*
 * Callbacks reporting an outer-wheel request's error, socket timeout, or index to roll to.
 */
package com.valranix.app.new_wheel.outer_wheel;

public interface Outer_Wheel_API_CallBack_handler {

    public void outerWheel_api_call_Error(String val);

    public void outerWheel_SocketTimeOut();

    public void roll_outer_Wheel(int index,boolean rotation_completed_sucessfully);

}
