// Stand-in for the OneSignal push SDK: the notification a user tapped.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
