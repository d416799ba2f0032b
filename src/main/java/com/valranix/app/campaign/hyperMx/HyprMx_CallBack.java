/*
 * Events that HyperMx_manager passes from a HyprMX rewarded placement to its host; the error
 * string is the SDK error's text.
 */
package com.valranix.app.campaign.hyperMx;

public interface HyprMx_CallBack {
    void hyperMx_OnAdPlaying();
    void hyperMx_OnAdClosded();
    void hyperMx_Onerror(String er);
    void hyperMx_OnRewarded();
    void hyperMx_onAdAvaialble();
    void hyperMx_onAdNotAvailable();
}
