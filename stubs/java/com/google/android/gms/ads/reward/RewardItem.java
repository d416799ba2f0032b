// Stand-in for Google Mobile Ads' reward item (a type only).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
