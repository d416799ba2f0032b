/*
 * One PielView slice: fill colour, icon resource (0 for none), and a value.
 */
package com.valranix.app.new_wheel.inner_wheel;

public class LuckyItem {
    public int color;
    public int icon;
    public float value;
}
