/*
 * Callback that Middle_Wheel_view.resetWheel hands to the pie view's reset animation.
 */
package com.valranix.app.new_wheel.middle_wheel;

public interface Reset_Middle_Text_layer_Call_back {
    public void reset_middle_text_layer();
}
