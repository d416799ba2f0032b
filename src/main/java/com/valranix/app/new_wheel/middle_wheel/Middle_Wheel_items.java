/*
 * Mutable holder for one middle-wheel entry: two floats, an icon and a color.
 */
package com.valranix.app.new_wheel.middle_wheel;

public class Middle_Wheel_items {
    public float value;
    public float m_value;
    public int icon;
    public int color;
    public Middle_Wheel_items() {
    }
}
