// Stand-in for the AppLovin SDK's click listener (nothing is ever clicked here).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
