/*
 * One slice's color, icon resource (0 = none) and value (0 = blank).
 */
package com.valranix.app.new_wheel.outer_wheel;

public class Outer_Wheel_items {

    public int color;
    public int icon;
    public float value;
    public float m_value;

}
