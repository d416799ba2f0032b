// Stand-in for the AppLovin SDK's ad (a type only).
package com.applovin.sdk;

public class AppLovinAd {
}
