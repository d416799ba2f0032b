/*
 * Holds two mutable static values shared across the app.
 */
package com.valranix.app.webUtils;

public class Constants {
    public static long timediffrence;
    public static float user_bet = 0.01f;
}
