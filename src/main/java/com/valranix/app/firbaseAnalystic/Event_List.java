/*
 * Routes analytics calls by event tag to AppController's Firebase event manager, with one method
 * per screen. Each method switches on the tag and forwards chosen arguments to a logEvent
 * overload. The overload sets how many key-value pairs are passed, and the manager then decides by
 * tag how many of them it keeps. API_ERROR and any tag a method does not list log nothing.
 */
package com.valranix.app.firbaseAnalystic;

import com.valranix.app.AppController;

public class Event_List implements Analytic.Events {

    public void logLoginEvent(String TAG, String access_type, String value,
                              String PARAMS_KEY, String eror_code, String api_name, String option) {

        // A null TAG throws NullPointerException from the string switch. Only LOGIN sends an
        // event, with an empty key and value.
        switch (TAG) {
            case LOGIN:
                AppController.getFireBaseEvent().logEvent(LOGIN, "", "");
                break;

            case API_ERROR:
                break;
        }
    }

    public void logSignUpEvent(String TAG, String PARAMS_KEY, String access_type, String eror_code, String api_name, String option,
                               String NULL) {

        switch (TAG) {
            case SIGNUP_COMPLETE:
                // The (PARAMS_KEY, access_type) pair is passed, but the manager builds no
                // parameters for SIGNUP_COMPLETE, so the event carries none.
                AppController.getFireBaseEvent().logEvent(TAG, PARAMS_KEY, access_type);
                break;

            case SIGNUP_STEPS:
                // Logged with one pair, for instance key "step" with value "email".
                AppController.getFireBaseEvent().logEvent(TAG, PARAMS_KEY, access_type);
                break;

            case API_ERROR:
                break;
        }

    }

    public void logHomeScreenEvents(String TAG, String Units_name, String units_count, String virtualCurrency_name, String value, String PARAMS_KEY
    , String eror_code, String api_name, String option, String me, String selected) {


        switch (TAG) {
            case GAMESTART:
                // Units_name with units_count forms the first pair, and virtualCurrency_name with
                // value the second. For instance, "coins" with "10" and "virtual_currency_name"
                // with "gold" give a two-entry Bundle.
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count, virtualCurrency_name, value);
                break;

            case VIRTUALCURRENCY_EARN:
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count, virtualCurrency_name, value);
                break;

            case VIRTULACURRENT_SPEND:
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count, virtualCurrency_name, value);
                break;

            case GAMEWON:
                // In the seven-argument form, the third pair is PARAMS_KEY with eror_code as its
                // value. The manager keeps all three pairs for GAMEWON and GAMECOUNTINUE.
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count, virtualCurrency_name, value,
                        PARAMS_KEY, eror_code);
                break;
            case GAMELOST:
                // Only the first pair is kept, and the currency fields are sent as empty strings.
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count, "", "");
                break;
            case GAMECOUNTINUE:
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count, virtualCurrency_name, value,
                        PARAMS_KEY, eror_code);
                break;
            case USER_MENU_OPEN:
                // Menu and campaign tags send only the event name, since the manager builds no
                // parameters for them.
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case CAMPAIGN_SHOW:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case CAMPAIGN_CLOSE:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case CAMPAIGN_NONE_AVAIL:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case API_ERROR:
                break;

        }
    }

    public void logCashOutPageEvents(String TAG, String PARAMS_KEY, String eor_code,
                                     String virtualCurrency_name, String value, String api_name, String option) {
        switch (TAG) {

            case CASHOUT_PAGE_OPEN:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case CASHOUT_COMPLETE:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case CASHOUT_ERROR:
                // The error event is the only cash-out event with data: one pair, PARAMS_KEY with
                // eor_code as its value.
                AppController.getFireBaseEvent().logEvent(TAG, PARAMS_KEY, eor_code);
                break;

            case API_ERROR:
                break;
        }
    }

    public void logReferralPageEvents(String TAG, String PARAMS_KEY, String eor_code, String virtualCurrency_name, String value,
                                      String api_name, String option) {
        switch (TAG) {

            case REFERRAL_PAGE_OPEN:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;

            case REFERRAL_SHARE:
                // Share and claim both send PARAMS_KEY with eor_code as its value.
                AppController.getFireBaseEvent().logEvent(TAG, PARAMS_KEY, eor_code);
                break;

            case REFERRAL_CLAIM:
                AppController.getFireBaseEvent().logEvent(TAG, PARAMS_KEY, eor_code);

                break;

            case API_ERROR:
                break;
        }

    }

    public void logLiveGameEvent(String TAG, String Units_name, String units_count, String virtualCurrency_name, String value, String PARAMS_KEY,
                                 String eor_code, String api_name, String option, String me, String selected) {
        switch (TAG) {
            case LIVE_PAGE_OPEN:
                AppController.getFireBaseEvent().logEvent(TAG, "", "");
                break;
            case LIVE_SIDE_PICK:
                // Three pairs are passed, but for LIVE_SIDE_PICK the manager keeps at most the
                // first two.
                AppController.getFireBaseEvent().logEvent(TAG, Units_name,
                        units_count, virtualCurrency_name, value, PARAMS_KEY, eor_code);
                break;
            case LIVE_COLOR_SELECTED:
                // In the three-argument form, Units_name is the key and units_count the value.
                AppController.getFireBaseEvent().logEvent(TAG, Units_name, units_count);
                break;
            case API_ERROR:
                break;
        }
    }


}
