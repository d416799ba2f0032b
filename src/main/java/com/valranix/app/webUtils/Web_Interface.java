/*
 * Declares the backend API as a Retrofit interface whose proxies come from ApiClient's factories.
 * Each method's annotation gives the HTTP method and a path from Web_Constant; its parameters fill
 * path segments, query strings, form fields or a JSON body. Methods returning Call send nothing
 * until the caller runs execute or enqueue. Methods returning Observable need a client built with
 * RxJava2CallAdapterFactory, which the AWSS3 factory doesn't register.
 */
package com.valranix.app.webUtils;

import com.google.gson.JsonObject;
import com.valranix.app.async.getAccount.GetAccountResponse;
import com.valranix.app.async.resendCode.RequestVerificationCode_Model;
import com.valranix.app.async.verifyCode.RequestBody_verifyCode;
import com.valranix.app.campaign.campaign_engage.CampaignEngagement;
import com.valranix.app.model.Check_Email;
import com.valranix.app.model.Forgot_pass_Model;
import com.valranix.app.model.Login_Model;
import com.valranix.app.model.MigrateUser_rq_model;
import com.valranix.app.model.Register_Tournament_Req_Model;
import com.valranix.app.model.Signup_Model;
import com.valranix.app.model.cam_claim.Claim_campaigns;
import com.valranix.app.model.campaign.CampaignModel;
import com.valranix.app.model.claim_model.Claim_Body_Model;
import com.valranix.app.model.inner_wheel_model.InnerWheelBodyModel;
import com.valranix.app.model.middle_wheel_model.MiddleWheelBodyModel;
import com.valranix.app.model.token_refresh.Token_Model;
import com.valranix.app.referrals.ReferralConfig_ResponseModel;
import com.valranix.app.referrals.referrals_progress.claim.ReferralsClaim_Response;
import com.valranix.app.referrals.referrals_progress.response.ReferralsProgressResponse;
import com.valranix.app.referrals.user_referral_progress.UserReferralsProgress_Response;
import com.valranix.app.referrals.validateReferral.CheckReferral_RequestModel;
import com.valranix.app.referrals.validateReferral.CheckReferrals_Response;
import com.valranix.app.wheel_Ui.wheel_pojo.WheelData;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Model-class bodies and JsonObject results go through Gson, while RequestBody and ResponseBody
 * parameters bypass it and are sent or returned as raw bytes.
 */
public interface Web_Interface {
    //new signup
    @POST(Web_Constant.CHECK_EMAIL)
    Call<JsonObject> check_email(@Body Check_Email body);

    //new game controller Api
    @POST(Web_Constant.GET_S3LINK)
    Call<JsonObject> getS3Link(@Path("type") String type, @Body RequestBody requestBody);

    @PUT
    Call<ResponseBody> uploadVideotoS3(@Url String Url, @Body RequestBody file);

    @PUT(Web_Constant.UPLOAD_CONFIRMATION)
    Call<JsonObject> uploadConfirmation(@Path("videoId") String videoId);

    //    -----------------------------------------------------------------------
    @POST(Web_Constant.REGISTER)
    Call<JsonObject> register(@Body Signup_Model body);

    /**
     * migrate_user and facebook_login post the same request model type to different paths.
     */
    @POST(Web_Constant.MIGRATE_USER)
    Call<JsonObject> migrate_user(@Body MigrateUser_rq_model body);

    @POST(Web_Constant.FACEBOOK_LOGIN)
    Call<JsonObject> facebook_login(@Body MigrateUser_rq_model body);

    //    =======================================================================
    @POST(Web_Constant.LOGIN)
    Call<JsonObject> login(@Body Login_Model body);

    //====================================================================
    @POST(Web_Constant.RERESH_TOKEN)
    Call<JsonObject> refreshToken(@Body Token_Model body);
//    ======================================================================

    @POST(Web_Constant.START_INNER_GAME)
    Call<JsonObject> start_inner_game(@Body InnerWheelBodyModel model);

    /**
     * Same "/game" path as start_inner_game, but sent as PUT.
     */
    @PUT(Web_Constant.START_M_O_GAME)
    Call<JsonObject> start_middle_game(@Body MiddleWheelBodyModel model);

    @PUT(Web_Constant.CLAIM)
    Call<JsonObject> claim(@Body Claim_Body_Model body);

    @GET(Web_Constant.GET_BAL)
    Call<JsonObject> getBAl();

    @FormUrlEncoded
    @POST(Web_Constant.PAYOUT)
    Call<JsonObject> payOuts(@Field("email") String email);
    //    ==================================Request Verification Code call============================
    @POST(Web_Constant.REQUEST_VERIFICATION_CODE)
    Call<JsonObject> requestVerificationCode(@Body RequestVerificationCode_Model model);

    /**
     * Same path as requestVerificationCode, but sent as PUT. The reply is read as plain text by
     * ScalarsConverterFactory, so the client must register it ahead of Gson.
     */
    @PUT(Web_Constant.VERIFY_CODE)
    Call<String> verifyCode(@Body RequestBody_verifyCode body);

    /**
     * Posts previous=<old>&new=<new> as a form body; the parameter is named new_ because new is a
     * Java keyword.
     */
    @FormUrlEncoded
    @POST(Web_Constant.CHANGE_PASSWORD)
    Call<JsonObject> change_password(@Field("previous") String previous, @Field("new") String new_);

    @POST(Web_Constant.FORGOT_PASS)
    Call<JsonObject> forgot_pass(@Body Forgot_pass_Model body);

    /**
     * create() builds synchronous Observables, so the request runs on whichever thread subscribes.
     * A plain Observable<T> emits the parsed body for a 2xx status and signals an HttpException
     * for any other status.
     */
    @GET(Web_Constant.CAMPAIGNS)
    Observable<CampaignModel> campaign_call_one();

    @GET(Web_Constant.CAMPAIGNS_ENGAGEMENT)
    Observable<CampaignEngagement> campaign_Engagement(@Query("device") String device);

    /**
     * re_configWheel and getWheelConfigs call the same path, one as a Call and the other as an
     * Observable.
     */
    @GET(Web_Constant.CONFIG_WHEEL)
    Call<WheelData> re_configWheel();

    @POST(Web_Constant.CAMPAINS_CLAIM)
    Call<JsonObject> camp_Claim(@Body Claim_campaigns body);

    /**
     * Wrapping the result in Response makes non-2xx replies arrive as normal emissions, with a
     * null body and a status code and errorBody to inspect. The referral methods below use the
     * same form.
     */
    @GET(Web_Constant.GETACCOUNT)
    Observable<Response<GetAccountResponse>> getUserAccount();

    @GET(Web_Constant.CONFIG_VIDEO)
    Observable<JsonObject> getConfig_videoUpload();

    @GET(Web_Constant.CONFIG_WHEEL)
    Observable<WheelData> getWheelConfigs();

    @GET(Web_Constant.GET_TOURNAMENT_INFO)
    Call<JsonObject> getTournament_Info();

    /**
     * {tournamentId} is filled from the argument.
     */
    @GET(Web_Constant.TOURNAMENT_REGISTERED)
    Call<JsonObject> checkTournament(@Path("tournamentId") String tournamentId);

    @POST(Web_Constant.REGISTER_TOURNAMENT)
    Call<JsonObject> registerTournament(@Body Register_Tournament_Req_Model body);

    @GET(Web_Constant.REFERRAL_CONFIG)
    Observable<Response<ReferralConfig_ResponseModel>> getReferralConfig();

    @POST(Web_Constant.CHECK_REFERRAL_CODE)
    Observable<Response<CheckReferrals_Response>> checkReferralCode(@Body CheckReferral_RequestModel body);

    /**
     * The start date goes out as the query parameter t, as in /referrals?t=<date>.
     */
    @GET(Web_Constant.REFERRALS_PROGRESS)
    Observable<Response<ReferralsProgressResponse>> getReferralsProgress(@Query("t") String startDate);

    @POST(Web_Constant.REFFERAL_REWARDCLAIM)
    Observable<Response<ReferralsClaim_Response>> cliamReferralReward(@Path("referralId") String referralId);

    @GET(Web_Constant.USER_REFERRAL_PROGRESS)
    Observable<Response<UserReferralsProgress_Response>> getUserReferral_Progress();
}
