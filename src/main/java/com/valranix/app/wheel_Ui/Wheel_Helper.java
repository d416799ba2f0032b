/*
 * Callbacks that receive the parsed wheel data or a wheel-setup error message.
 */
package com.valranix.app.wheel_Ui;

import com.valranix.app.wheel_Ui.wheel_pojo.WheelData;

public interface Wheel_Helper {
    public void bindWheelData(WheelData wheelData,int[] innerWheelColors,float[] middleWheelValues);
    public void  showToastWheelError(String msg);
}
