// Stand-in for the AppLovin SDK's entry point: takes the user identifier, which only AppLovin's
// servers would use.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setUserIdentifier(String userIdentifier) {
    }
}
