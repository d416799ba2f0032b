// Stand-in for the LeadBolt (AppTracker) SDK's log switch: the stand-in logs nothing.
package com.apptracker.android.util;

public class AppLog {
    public static void enableLog(boolean enable) {
    }
}
