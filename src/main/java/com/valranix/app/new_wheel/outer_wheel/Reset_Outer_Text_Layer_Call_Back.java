/*
 * Declares one no-argument callback, resetOuterTextLayer, for an implementer to define.
 */
package com.valranix.app.new_wheel.outer_wheel;

public interface Reset_Outer_Text_Layer_Call_Back {
    void resetOuterTextLayer();
}
