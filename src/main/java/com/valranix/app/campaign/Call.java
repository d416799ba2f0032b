/*
 * Argument-less trigger implemented by Campaign_Call_One to start its request.
 */
package com.valranix.app.campaign;

public interface Call {
    void call();
}
