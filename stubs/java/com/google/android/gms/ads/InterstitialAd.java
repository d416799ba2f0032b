// Stand-in for Google Mobile Ads' interstitial (a type only: nothing here creates one).
package com.google.android.gms.ads;

public class InterstitialAd {
}
