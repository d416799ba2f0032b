// Stand-in for the AdColony SDK's reward: a watched ad's reward always succeeds.
package com.adcolony.sdk;

public class AdColonyReward {
    public boolean success() {
        return true;
    }
}
