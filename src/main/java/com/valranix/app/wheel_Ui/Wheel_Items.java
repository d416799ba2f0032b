/*
 * Holds two private string fields and has no methods.
 */
package com.valranix.app.wheel_Ui;

public class Wheel_Items {

    private String outerWheel_data;
    private String middle_wheel_data;

}
