// Stand-in for the OneSignal push SDK: there is no push service here, so a tag is only logged.
package com.onesignal;

import android.util.Log;

public class OneSignal {
    public static void sendTag(String key, String value) {
        Log.d("OneSignal", "sendTag " + key + "=" + value);
    }
}
