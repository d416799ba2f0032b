/*
 * Single no-argument callback with no return value.
 */
package com.valranix.app.helper_intefaces;

public interface Round0_Animation_Call_Back {
    void start_inner_Wheel();
}
