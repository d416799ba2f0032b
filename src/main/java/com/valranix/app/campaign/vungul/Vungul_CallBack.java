/*
 * Events a rewarded video ad manager reports back: loaded, playing, closed, rewarded, errors.
 */
package com.valranix.app.campaign.vungul;

public interface Vungul_CallBack {
    //Vungul video ad.
    void vungul_OnLoad();
    void vungul_OnAdPlaying();
    void vungul_OnAdClosded();
    void vungul_Onerror();
    void vungul_OnRewarded();
    void vungul_ErrorOnLoad();
}
