/*
 * Argument-less trigger implemented by Campaign_Call_Engagement to start its request.
 */
package com.valranix.app.campaign;

public interface Call_Engagement {
    void call();
}
