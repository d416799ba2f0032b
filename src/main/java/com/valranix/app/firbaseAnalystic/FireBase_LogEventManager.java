package com.valranix.app.firbaseAnalystic;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Wrapper over FirebaseAnalytics. Each logEvent overload fills a fixed argument list, and
 * getAnalysticParams decides by event name which arguments become bundle pairs.
 */
public class FireBase_LogEventManager  implements Analytic.Events {
    private FirebaseAnalytics mFirebaseAnalytics;




    public FireBase_LogEventManager(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }



    /**
     * In this seven-argument form, the arguments after tag are read as up to three key, value
     * pairs.
     */
    public void logEvent(String tag,String hardKey,String value, String Units_name, String units_count, String virtualCurrency_name, String rates){
        mFirebaseAnalytics.logEvent( tag, getAnalysticParams(tag,hardKey,value,Units_name,units_count, virtualCurrency_name,rates));
    }
    /**
     * In this five-argument form, there are at most two key, value pairs, and the last two slots
     * are filled with empty strings.
     */
    public void logEvent(String tag,String hardKey,String facebook, String eror_code,String api_name){
        mFirebaseAnalytics.logEvent( tag, getAnalysticParams(tag,hardKey,facebook,eror_code,api_name,"",""));
    }
    /**
     * In this three-argument form, there is at most one pair: step=value.
     */
    public void logEvent(String key,String step,String value){
        mFirebaseAnalytics.logEvent( key, getAnalysticParams(key,step,value,"","","",""));
    }

    /**
     * The parameter names do not match the content; only position counts. Arguments 2 to 7 form
     * the pairs (2,3), (4,5) and (6,7). Tags with no case, or an empty case, return null, and the
     * event is then logged without parameters.
     */
    private Bundle getAnalysticParams(String key,String step, String fighter_name, String neo_coin,String rates,String competition_type, String opponent_name) {
        Bundle params = null;
        switch(key) {
            case SIGNUP_STEPS:
                params= createParams(step,fighter_name);
                break;
            case SIGNUP_COMPLETE:
                params = null;
                break;

            case LOGIN:

                break;


            case GAMESTART:
                params= createParams(step,fighter_name,neo_coin,rates);
                break;
            case Analytic.Events.VIRTUALCURRENCY_EARN:
                params= createParams(step,fighter_name,neo_coin,rates);
                break;

            case Analytic.Events.VIRTULACURRENT_SPEND:
                params= createParams(step,fighter_name,neo_coin,rates);
                break;
            case GAMECOUNTINUE:
                params= createParams(step,fighter_name,neo_coin,rates,competition_type,opponent_name);
                break;
            case GAMELOST:
                params= createParams(step,fighter_name);
                break;
            case GAMEWON:
                params= createParams(step,fighter_name,neo_coin,rates,competition_type,opponent_name);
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
                params= createParams(step,fighter_name);
                break;
            case CASHOUT_COMPLETE:


                break;
            case REFERRAL_PAGE_OPEN:


                break;
            case REFERRAL_SHARE:
                params= createParams(step,fighter_name);
                break;
            case REFERRAL_CLAIM:
                params= createParams(step,fighter_name);
                break;
            case LIVE_PAGE_OPEN:


                break;
            case LIVE_SIDE_PICK:
                if(neo_coin==null|| neo_coin==null)
                    params= createParams(step,fighter_name);
                else
                    params= createParams(step,fighter_name,neo_coin,rates);
                break;
            case LIVE_COLOR_SELECTED:
                params= createParams(step,fighter_name);
                break;


        }
        return params;
    }

    private Bundle createParams(String fighter_name, String neo_coin, String spendClaimReason, String competition_type) {
        Bundle params = new Bundle();
        // Bundle keeps the last value for a repeated key, so duplicate keys collapse into one
        // pair.
        params.putString(fighter_name, neo_coin);
        params.putString(spendClaimReason, competition_type);
        return params;
    }

    private Bundle createParams(String fighter_name, String neo_coin, String spendClaimReason, String competition_type, String rates, String end_status) {
        Bundle params = new Bundle();
        params.putString(fighter_name, neo_coin);
        params.putString(spendClaimReason, competition_type);
        params.putString(rates, end_status);
        return params;
    }

    private Bundle createParams(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        return params;
    }
}
