// Stand-in for the OneSignal push SDK: a notification's content; additionalData is the sender's
// custom data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
