/*
 * Turns an event tag and up to three key-value pairs into a Firebase Analytics event. The logEvent
 * overloads fill missing pairs with empty strings and call getAnalysticParams. That method decides
 * by tag how many leading pairs go into a Bundle through the createParams overloads. Implementing
 * Analytic.Events puts the tag names in scope as case labels.
 */
package com.valranix.app.firbaseAnalystic;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBase_LogEventManager  implements Analytic.Events {
    /**
     * Created once from the context in the constructor and used by every logEvent call.
     */
    private FirebaseAnalytics mFirebaseAnalytics;




    public FireBase_LogEventManager(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }



    /**
     * The tag alone decides how many of the three pairs are kept.
     */
    public void logEvent(String tag,String key1,String value1, String key2, String value2, String key3, String value3){
        mFirebaseAnalytics.logEvent( tag, getAnalysticParams(tag,key1,value1,key2,value2, key3,value3));
    }
    /**
     * The third pair is filled with empty strings.
     */
    public void logEvent(String tag,String key1,String value1, String key2,String value2){
        mFirebaseAnalytics.logEvent( tag, getAnalysticParams(tag,key1,value1,key2,value2,"",""));
    }
    /**
     * In this three-argument form, there is at most one pair: key=value.
     */
    public void logEvent(String tag,String key,String value){
        mFirebaseAnalytics.logEvent( tag, getAnalysticParams(tag,key,value,"","","",""));
    }

    /**
     * The arguments are read by position: arguments 2 to 7 form
     * the pairs (2,3), (4,5) and (6,7). Tags with no case, or an empty case, return null, and the
     * event is then logged without parameters.
     */
    private Bundle getAnalysticParams(String tag,String key1, String value1, String key2,String value2,String key3, String value3) {
        // A null tag throws NullPointerException from the string switch before any event is
        // logged.
        Bundle params = null;
        switch(tag) {
            case SIGNUP_STEPS:
                params= createParams(key1,value1);
                break;
            case SIGNUP_COMPLETE:
                params = null;
                break;

            case LOGIN:

                break;


            case GAMESTART:
                // Keeps two pairs and ignores key3 and value3. For instance, "coins" with "10" and
                // "virtual_currency_name" with "gold" give a two-entry Bundle.
                params= createParams(key1,value1,key2,value2);
                break;
            case Analytic.Events.VIRTUALCURRENCY_EARN:
                params= createParams(key1,value1,key2,value2);
                break;

            case Analytic.Events.VIRTULACURRENT_SPEND:
                params= createParams(key1,value1,key2,value2);
                break;
            case GAMECOUNTINUE:
                // GAMECOUNTINUE and GAMEWON keep all three pairs.
                params= createParams(key1,value1,key2,value2,key3,value3);
                break;
            case GAMELOST:
                // GAMELOST keeps only the first pair, even when more are given.
                params= createParams(key1,value1);
                break;
            case GAMEWON:
                params= createParams(key1,value1,key2,value2,key3,value3);
                break;
            case USER_MENU_OPEN:


                break;
            case CAMPAIGN_SHOW:


                break;
            case CAMPAIGN_CLOSE:


                break;
            case CAMPAIGN_NONE_AVAIL:


                break;
            case CASHOUT_PAGE_OPEN:


                break;
            case CASHOUT_ERROR:
                params= createParams(key1,value1);
                break;
            case CASHOUT_COMPLETE:


                break;
            case REFERRAL_PAGE_OPEN:


                break;
            case REFERRAL_SHARE:
                params= createParams(key1,value1);
                break;
            case REFERRAL_CLAIM:
                params= createParams(key1,value1);
                break;
            case LIVE_PAGE_OPEN:


                break;
            case LIVE_SIDE_PICK:
                // When key2 is null, only the first pair is kept. Otherwise the first two are
                // kept, and the third is dropped.
                if(key2==null|| key2==null)
                    params= createParams(key1,value1);
                else
                    params= createParams(key1,value1,key2,value2);
                break;
            case LIVE_COLOR_SELECTED:
                params= createParams(key1,value1);
                break;


        }
        return params;
    }

    private Bundle createParams(String key1, String value1, String key2, String value2) {
        // putString replaces an existing key, so if key2 equals key1 the Bundle holds one entry
        // with value2.
        Bundle params = new Bundle();
        params.putString(key1, value1);
        params.putString(key2, value2);
        return params;
    }

    private Bundle createParams(String key1, String value1, String key2, String value2, String key3, String value3) {
        // The same rule holds with three keys: a later equal key overwrites an earlier one.
        Bundle params = new Bundle();
        params.putString(key1, value1);
        params.putString(key2, value2);
        params.putString(key3, value3);
        return params;
    }

    private Bundle createParams(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        return params;
    }
}
