/*
 * Holds the server addresses and the endpoint paths used by Web_Interface's Retrofit annotations.
 * The paths must stay literal constants, because annotation values have to be compile-time
 * constants; BASE_URL and SOCKET_URL are read when the class loads.
 */
package com.valranix.app.webUtils;

public interface Web_Constant {

   /**
    * The system properties valranix.base_url and valranix.socket_url point a run at another
    * server, such as the stand-in game server on this machine.
    */
   String BASE_URL = System.getProperty("valranix.base_url", "https://backend.example");
   /**
    * Unlike the addresses around it, GAME_SERVER is fixed and no system property can override it.
    */
   String GAME_SERVER = "https://live.backend.example/";
   String SOCKET_URL = System.getProperty("valranix.socket_url", "https://socket.example/");

    /**
     * Only this path lacks a leading '/', so Retrofit resolves it against the base URL's path
     * instead of the host root. With the default base URL, which has no path, both resolve the
     * same way.
     */
    String CHECK_EMAIL = "app/email-available";
    String REGISTER = "/app/register";
    String LOGIN = "/app/login";
    String MIGRATE_USER = "/app/login/token";
    String FACEBOOK_LOGIN = "/app/login/facebook";
    String RERESH_TOKEN = "/auth/refresh";
    String FORGOT_PASS = "/app/forgot-password";
    /**
     * Both game paths are "/game", and Web_Interface tells them apart by method: POST for the
     * inner game, PUT for the middle one. The two SMS paths below are paired the same way.
     */
    String START_M_O_GAME = "/game";
    String START_INNER_GAME = "/game";
    String CLAIM = "/game/claim";
    String GET_BAL = "/account/balance";
    String PAYOUT = "/account/balance/payout";
    String REGISTER_PHONE = "";
    String REQUEST_VERIFICATION_CODE = "/app/sms/verify";
    String VERIFY_CODE = "/app/sms/verify";
    String CHANGE_PASSWORD = "/account/change-password";
    String CAMPAIGNS = "/campaigns";
    String CAMPAIGNS_ENGAGEMENT = "/campaigns/engagements";
    String CAMPAINS_CLAIM = "/campaigns/claim";
    String GETACCOUNT = "/account";
    String GET_S3LINK = "/video/upload/{type}";
    String UPLOAD_CONFIRMATION = "/video/upload/{videoId}/complete";
    String CONFIG_VIDEO = "/config/video";
    String CONFIG_WHEEL="/config/wheel";
    String GET_TOURNAMENT_INFO="/tournament";
    String REGISTER_TOURNAMENT="/tournament/register";
    String TOURNAMENT_REGISTERED="/tournament/registered/{tournamentId}";
    String REFERRAL_CONFIG="/config/referrals";
    String CHECK_REFERRAL_CODE="/referrals/code";
    String REFERRALS_PROGRESS="/referrals";
    String REFFERAL_REWARDCLAIM="/referrals/{referralId}/claim";
    String USER_REFERRAL_PROGRESS="/referrals/me";
}
