/*
 * Sends a Facebook login request to the server on a background thread. On HTTP 200 it copies the
 * user, balance, token and optional referral fields from the JSON reply into the shared
 * AppController manager. On any other status it parses the error body into a JSONObject instead.
 * doInBackground records the status in server_code and any thrown exception as localerrorCode 500.
 * onPostExecute then chooses the callback on the main thread from those two fields, using the
 * first entry of an "errors" array when one is present.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.FacebookLogin_API_CallBack;
import com.valranix.app.model.MigrateUser_rq_model;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FaceBook_Async extends AsyncTask<Void, Void, JSONObject> {
    private Context context;
    private FacebookLogin_API_CallBack facebookLogin_api_callBack;
    private MigrateUser_rq_model migrateUser_rq_model;
    /**
     * Holds the HTTP status once a response arrives and stays 0 if the call throws first.
     * onPostExecute branches on it and on localerrorCode, not on the returned object.
     */
    private int server_code = 0;
    private int localerrorCode = 0;
    /**
     * Every error callback in onPostExecute receives this name along with the message and code.
     */
    private String API_NAME = "fb_login";

    public FaceBook_Async(Context context, FacebookLogin_API_CallBack facebookLogin_api_callBack, MigrateUser_rq_model migrateUser_rq_model) {
        this.context = context;
        this.facebookLogin_api_callBack = facebookLogin_api_callBack;
        this.migrateUser_rq_model = migrateUser_rq_model;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject jsonObject = null;
        try {
            // Goes through the header-less service, and execute() blocks this worker thread until
            // the reply or an exception arrives.
            Call<JsonObject> facebook_login = ApiClient.createService_withoutHeather(Web_Interface.class).facebook_login(migrateUser_rq_model);
            Response<JsonObject> execute = facebook_login.execute();
            server_code = execute.code();
            Log.e("FB_Login_RespCod--->", server_code + "");
            // Each getJSONObject, getString or getInt below throws if its key is missing. The
            // catch then sets localerrorCode to 500, so the caller gets an error even though
            // server_code is 200. Manager fields written before the failing key stay written.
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
                AppController.getManager().setCREATED_AT(getUser.getString("createdAt"));
                AppController.getManager().setUPDATED_AT(getUser.getString("updatedAt"));

                AppController.getManager().setSPINS(getBalance.getInt("spins"));
                AppController.getManager().setCASH((float) getBalance.getDouble("cash"));
                AppController.getManager().setBAL_CREATED_AT(getBalance.getString("createdAt"));
                AppController.getManager().setBAL_UPDATED_AT(getBalance.getString("updatedAt"));

                AppController.getManager().setACCESS_TOKEN(getJWT.getString("accessToken"));
                AppController.getManager().setREFRES_TOKEN(getAuth.getString("refreshToken"));
                // isNull is true when referral is absent as well as when it is JSON null, and
                // either way the stored referral values are left untouched.
                if (!getAccount.isNull("referral")) {
                    JSONObject getReferrals = getAccount.getJSONObject("referral");
                    if (getReferrals != null) {
                        AppController.getManager().setUSERREFERRAL_ID(getReferrals.getInt("id"));
                        AppController.getManager().setUSER_PROGRESS(getReferrals.getInt("progress"));
                        AppController.getManager().setREF_REQUIREDPROGRESS(getReferrals.getInt("requiredProgress"));
                        AppController.getManager().setREFERRALREWARD_CLAMSTATUS(getReferrals.getBoolean("claimed"));
                    }
                }

                // Expiry is stored as an absolute time: the current clock plus exp read as
                // seconds. For example, exp 3600 at a clock of 1,000,000 ms gives 1,000,000 +
                // 3,600,000 = 4,600,000 ms.
                long milli_second = System.currentTimeMillis();
                long exp_secs = getJWT.getLong("exp") * 1000;
                long exp_Millli_second = milli_second + exp_secs;
                Log.e("MillliS==>", milli_second + "//" + exp_Millli_second + "//" + getJWT.getLong("exp"));
                AppController.getManager().setTOK_EXP(exp_Millli_second);
            } else {
                // The non-200 body must be JSON text. If it is not, the JSONObject constructor
                // throws and the catch turns it into localerrorCode 500.
                String errorBody = execute.errorBody().string();
                Log.e("errorBody", "//" + errorBody);
                jsonObject = new JSONObject(errorBody);
            }
            return jsonObject;
        } catch (Exception e) {
            localerrorCode = 500;
            Log.e("Exp_FBLogin====>", "??" + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // The 500 check keeps a 200 reply whose parsing failed part-way from counting as
            // success.
            if (server_code == 200 && localerrorCode != 500) {
                facebookLogin_api_callBack.onSuccessFaceBookLogin();
            } else if (localerrorCode != 500) {
                if (jsonObject != null) {
                    if (jsonObject.has("errors")) {
                        JSONArray errors = jsonObject.getJSONArray("errors");
                        String title = errors.get(0).toString();
                        Log.e("Title", "//" + title);
                        facebookLogin_api_callBack.onErrorFaceBookLogin(title, server_code, API_NAME);
                    } else {
                        facebookLogin_api_callBack.onErrorFaceBookLogin("Something went wrong!", server_code, API_NAME);
                    }
                } else {
                    facebookLogin_api_callBack.onErrorFaceBookLogin("Something went wrong!", server_code, API_NAME);
                }
            }
            // Kept outside the chain above so that a background exception reaches the callback
            // with code 500 rather than the HTTP status, which is still 0 when the request itself
            // threw.
            if (localerrorCode == 500) {
                facebookLogin_api_callBack.onErrorFaceBookLogin("Something went wrong!", localerrorCode, API_NAME);
            }
        } catch (Exception ex) {
            localerrorCode = 600;
            Log.e("Exp_Signup_1====>", "??" + ex.getMessage());
            facebookLogin_api_callBack.onErrorFaceBookLogin("Something went wrong!", localerrorCode, API_NAME);
        }
    }
}
