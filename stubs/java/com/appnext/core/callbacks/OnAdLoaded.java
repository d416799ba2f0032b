// Stand-in for the AppNext SDK's OnAdLoaded callback.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
