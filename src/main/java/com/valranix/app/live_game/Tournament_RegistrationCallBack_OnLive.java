/*
 * Registration outcome callbacks that hand back the Live_registration_Dialog holder along with
 * success, or along with the error message.
 */
package com.valranix.app.live_game;

public interface Tournament_RegistrationCallBack_OnLive {
    void onSuccessRegisterT_CallBack(Live_registration_Dialog live_registration_dialog);
    void onErrorRegisterT(String message, Live_registration_Dialog live_registration_dialog);
}
