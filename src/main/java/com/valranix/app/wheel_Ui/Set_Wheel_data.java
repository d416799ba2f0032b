/*
 * Contract with one method that starts loading the wheel configuration.
 */
package com.valranix.app.wheel_Ui;

public interface Set_Wheel_data {
    void getWheelData();
}
