// Stand-in for Instacart's TrueTime (not served; it asks an NTP server, which isn't reachable):
// nothing initialises it, so callers fall back to the device clock, which now() also returns.
package com.instacart.library.truetime;

import java.util.Date;

public class TrueTime {
    public static boolean isInitialized() {
        return false;
    }

    public static Date now() {
        return new Date();
    }
}
