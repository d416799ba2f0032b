/*
 * Logs a user in on a background thread while a progress dialog is shown. On HTTP 200 it copies
 * the user, balance, token and referral fields into the AppController manager, stores a token
 * expiry time and tags the device with the user id through OneSignal. A non-200 error body is
 * parsed into a JSONObject instead. onPostExecute closes the dialog and lets server_code and
 * localerrorCode pick the callback: success after initializeHyprmx, the first "errors" entry, or a
 * generic message.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.Login_CallBack;
import com.valranix.app.model.Login_Model;
import com.valranix.app.utils.Progress_Dialog;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Login_Async extends AsyncTask<Void, Void, JSONObject> {
    private Context context;
    private Login_CallBack loginCallBack;
    private Login_Model login_model;
    /**
     * Set only when a response arrives. If the request itself throws, it stays 0. A failure in
     * doInBackground is reported once, through localerrorCode 500.
     */
    private int server_code = 0;
    private int localerrorCode = 0;
    private String API_NAME= "login";
    private Progress_Dialog progress_dialog;

    public Login_Async(Context context, Login_Model login_model, Login_CallBack loginCallBack) {
        this.context = context;
        this.login_model = login_model;
        this.loginCallBack = loginCallBack;
        // Created up front so that onPreExecute shows and onPostExecute dismisses the same dialog
        // object.
        progress_dialog = new Progress_Dialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress_dialog.show_progress();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject jsonObject;
        try {
            // Goes through the header-less service, and execute() blocks this worker thread until
            // the reply or an exception arrives.
            Call<JsonObject> login = ApiClient.createService_withoutHeather(Web_Interface.class).login(login_model);
            Response<JsonObject> execute = login.execute();
            server_code = execute.code();
            // Any required key missing below throws into the catch, setting localerrorCode to 500.
            // The caller then gets onExp_Login even though server_code is 200, and fields written
            // before the failing key stay written.
            if (server_code == 200) {
                JsonObject serverResp_object = execute.body();
                jsonObject = new JSONObject(serverResp_object.toString());
                JSONObject getAccount = jsonObject.getJSONObject("account");
                JSONObject getUser = getAccount.getJSONObject("user");
                JSONObject getAuth = jsonObject.getJSONObject("auth");
                JSONObject getJWT = getAuth.getJSONObject("jwt");
                JSONObject getBalance = getAccount.getJSONObject("balance");

                AppController.getManager().setUSER_ID(getUser.getInt("id"));
                AppController.getManager().setEmail(getUser.getString("email"));
                AppController.getManager().setUTC_OFFSET(getUser.getInt("utcOffset"));
                AppController.getManager().setFIRST_NAME(getUser.getString("firstName"));
                AppController.getManager().setLAST_NAME(getUser.getString("lastName"));
                // optString, so a missing referralCode does not abort the login the way the
                // getString calls around it would.
                AppController.getManager().setREFERAL_CODE(getUser.optString("referralCode"));
                AppController.getManager().setCREATED_AT(getUser.getString("createdAt"));
                AppController.getManager().setUPDATED_AT(getUser.getString("updatedAt"));

                AppController.getManager().setSPINS(getBalance.getInt("spins"));
                AppController.getManager().setCASH((float) getBalance.getDouble("cash"));
                AppController.getManager().setBAL_CREATED_AT(getBalance.getString("createdAt"));
                AppController.getManager().setBAL_UPDATED_AT(getBalance.getString("updatedAt"));

                AppController.getManager().setACCESS_TOKEN(getJWT.getString("accessToken"));
                AppController.getManager().setREFRES_TOKEN(getAuth.getString("refreshToken"));
                // Reset before the referral check so that an account without a referral ends with
                // the goal flag false, not a value left by an earlier login.
                AppController.getManager().setREFERRAL_GOAL(false);
                // isNull is true when referral is absent as well as when it is JSON null, and in
                // both cases only the goal flag reset above applies.
                if (!getAccount.isNull("referral")) {
                    JSONObject getReferrals = getAccount.getJSONObject("referral");
                    if (getReferrals != null) {
                        AppController.getManager().setUSERREFERRAL_ID(getReferrals.getInt("id"));
                        AppController.getManager().setUSER_PROGRESS(getReferrals.getInt("progress"));
                        AppController.getManager().setREF_REQUIREDPROGRESS(getReferrals.getInt("requiredProgress"));
                        AppController.getManager().setREFERRALREWARD_CLAMSTATUS(getReferrals.getBoolean("claimed"));
                        // The goal is open while the reward is unclaimed: claimed false stores
                        // true, and claimed true stores false.
                        AppController.getManager().setREFERRAL_GOAL(!getReferrals.getBoolean("claimed"));
                    }
                }
                // Expiry is the current clock plus exp read as seconds. For example, exp 3600 at a
                // clock of 1,000,000 ms gives 1,000,000 + 3,600,000 = 4,600,000 ms.
                long milli_second = new Date().getTime();
                long exp_secs = getJWT.getLong("exp") * 1000;
                long exp_Millli_second = milli_second + exp_secs;
                AppController.getManager().setTOK_EXP(exp_Millli_second);
                // Reads the id back from the manager, so it has to follow setUSER_ID above.
                OneSignal.sendTag("userId", String.valueOf(AppController.getManager().getUSER_ID()));
            } else {
                // The non-200 body must be JSON text. Otherwise the constructor throws and the
                // catch reports localerrorCode 500.
                String errorBody = execute.errorBody().string();
                Log.e("errorBody", "//" + errorBody);
                jsonObject = new JSONObject(errorBody);
            }
            return jsonObject;
        } catch (Exception e) {
            localerrorCode = 500;
            Log.e("Exp_Login_1====>", "??" + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // Dismissed before any branch, so the dialog closes on success, error and exception alike.
        progress_dialog.dismissProgress();
        try {
            if (server_code == 200 && localerrorCode != 500) {
                // Called only on the success path, and before onSuccess_Login.
                AppController.getInstance().initializeHyprmx();
                loginCallBack.onSuccess_Login();
            } else if (localerrorCode != 500) {
                if (jsonObject != null) {
                    // The first element of errors becomes the message, so ["Wrong password"] gives
                    // "Wrong password". An empty array makes get(0) throw into the catch below.
                    if (jsonObject.has("errors")) {
                        JSONArray errors = jsonObject.getJSONArray("errors");
                        String title = errors.get(0).toString();
                        Log.e("Title", "//" + title);
                        loginCallBack.onError_Login(title, server_code,API_NAME);
                    } else {
                        loginCallBack.onError_Login("Something went wrong!", server_code,API_NAME);
                    }
                } else {
                    loginCallBack.onError_Login("Something went wrong!", server_code,API_NAME);
                }
            }
            // An exception in doInBackground sets 500 and triggers onExp_Login alone.
            if (localerrorCode == 500) {
                loginCallBack.onExp_Login("Something went wrong!", localerrorCode,API_NAME);
            }
        } catch (Exception ex) {
            // Code 600 marks a failure inside onPostExecute itself. Like 500, it is reported
            // through onExp_Login rather than onError_Login.
            localerrorCode = 600;
            Log.e("Exp_Signup_1====>", "??" + ex.getMessage());
            loginCallBack.onExp_Login("Something went wrong!", localerrorCode,API_NAME);
        }
    }
}
