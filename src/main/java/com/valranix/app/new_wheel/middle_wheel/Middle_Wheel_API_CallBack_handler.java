/*
 * Callbacks for a middle-wheel call: roll to an index, report an error, or a timeout.
 */
package com.valranix.app.new_wheel.middle_wheel;

public interface Middle_Wheel_API_CallBack_handler {
    public void  roll_middle_Wheel(int index , boolean is_multiplier);

    void middleWheel_api_call_Error(String local_message);

    void middleWheel_SocketTimeOut();
}
