/*
 * Holds the string constants used for analytics: event names in Events, parameter keys in
 * PARAMS_KEY and parameter values in VALUE. Interface fields are implicitly public, static and
 * final. Event_List and FireBase_LogEventManager implement Events, so they use the names
 * unqualified as switch case labels.
 */
package com.valranix.app.firbaseAnalystic;

public class Analytic {
    /**
     * Values must stay compile-time constants and distinct, because a switch listing two equal
     * strings does not compile.
     */
    public interface Events{
        String SIGNUP_COMPLETE = "sign_up";
        String SIGNUP_STEPS ="sign_up_step";
        String LOGIN= "login";
        String API_ERROR= "api_error";
        String GAMESTART ="game_start";
        String VIRTULACURRENT_SPEND = "spend_virtual_currency";
        String VIRTUALCURRENCY_EARN = "earn_virtual_currency";
        String GAMECOUNTINUE="game_continue";
        String GAMELOST ="game_lost";
        String GAMEWON="game_won";
        String USER_MENU_OPEN="user_menu_open";

        String CAMPAIGN_SHOW ="campaign_show";
        String CAMPAIGN_CLOSE="campaign_close";
        String CAMPAIGN_NONE_AVAIL="campaign_none_available";

        String CASHOUT_PAGE_OPEN="cashout_page_open";
        String CASHOUT_ERROR="cashout_error";
        String CASHOUT_COMPLETE="cashout_complete";

        String REFERRAL_PAGE_OPEN="referral_page_open";
        String REFERRAL_SHARE="referral_share";
        String REFERRAL_CLAIM="referral_claim";


        String LIVE_PAGE_OPEN="live_page_open";
        String LIVE_SIDE_PICK="live_side_pick";
        String LIVE_COLOR_SELECTED="live_color_selected";

    }

    /**
     * Parameter key strings, kept separate from Events so that implementing Events does not bring
     * them into scope.
     */
    public interface PARAMS_KEY{
        String STEPS = "step";
        String ERROR="error";
        String ERROR_CODE="error_code";
        String API_NAME="api_name";
        String OPTION="option";
        String PARAMS_VALUE="value";
        String CURRENCY_NAME="virtual_currency_name";
        String ME="me";
        String SELECTED="selected";
        String ROUND="round";

    }
    public interface VALUE {
        String NAME ="name";
        String EMAIL ="email";
        String PASSWORD="password";
        String SMS_VERIFICATION ="smsVerification";
        String TEXT ="text";
        String FACEBOOK = "facebook";
        String TWITTER = "twitter";
        String REFERRAL ="referral";
    }


}
