/*
 * Registers a new account on a worker thread while a Progress_Dialog is shown. It stores the
 * returned user, balance, referral and token data in the AppController manager, tags the user id
 * through OneSignal, and reports to a SignupCallBack. Success needs status 201 and no local
 * failure. server_code holds the HTTP status, while localerrorCode becomes 500 when doInBackground
 * throws and 600 when onPostExecute throws. Each error report carries API_NAME and server_code so
 * the callback can tell which call failed.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.SignupCallBack;
import com.valranix.app.model.Signup_Model;
import com.valranix.app.utils.Progress_Dialog;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class Signup_Async extends AsyncTask<Void,Void, JSONObject> {
    private Context context;
    private SignupCallBack signupCallBack;
    private Signup_Model signup_model;
    /**
     * HTTP status of the register call; it stays 0 if the call threw before a response arrived.
     */
    private int server_code = 0;
    /**
     * 0 normally, 500 after an exception in doInBackground, 600 after one in onPostExecute.
     */
    private int localerrorCode = 0;
    private String API_NAME="Sign_Up";
    private Progress_Dialog progress_dialog;

    public Signup_Async(Context context, Signup_Model signup_model, SignupCallBack signupCallBack) {
        this.context = context;
        this.signup_model = signup_model;
        this.signupCallBack = signupCallBack;
        // The dialog is created here, shown in onPreExecute and dismissed at the start of
        // onPostExecute, whatever the result.
        progress_dialog = new Progress_Dialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress_dialog.show_progress();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject object = null;
        try {
            Response<JsonObject> response = ApiClient.createService_withoutHeather(Web_Interface.class)
                    .register(signup_model).execute();

            server_code = response.code();
            Log.e("Signup_ResponseCod--->", "" + server_code);

            // Only 201 counts as success here, unlike the 200 used by the other calls in this
            // package.
            if (server_code == 201) {
                JsonObject jsonObject = response.body();
                object = new JSONObject(jsonObject.toString());
                JSONObject accountObject = object.getJSONObject("account");
                JSONObject userObject = accountObject.getJSONObject("user");

                JSONObject authObject = object.getJSONObject("auth");
                JSONObject jwtObject = authObject.getJSONObject("jwt");
                JSONObject balObject = accountObject.getJSONObject("balance");

                AppController.getManager().setUSER_ID(userObject.getInt("id"));
                AppController.getManager().setEmail(userObject.getString("email"));
                AppController.getManager().setUTC_OFFSET(userObject.getInt("utcOffset"));
                AppController.getManager().setFIRST_NAME(userObject.getString("firstName"));
                AppController.getManager().setLAST_NAME(userObject.getString("lastName"));
                // optString returns an empty string for a missing referralCode instead of
                // throwing, unlike the getX calls around it.
                AppController.getManager().setREFERAL_CODE(userObject.optString("referralCode"));
                AppController.getManager().setCREATED_AT(userObject.getString("createdAt"));
                AppController.getManager().setUPDATED_AT(userObject.getString("updatedAt"));

                AppController.getManager().setSPINS(balObject.getInt("spins"));
                AppController.getManager().setCASH((float) balObject.getDouble("cash"));
                AppController.getManager().setBAL_CREATED_AT(balObject.getString("createdAt"));
                AppController.getManager().setBAL_UPDATED_AT(balObject.getString("updatedAt"));
                AppController.getManager().setACCESS_TOKEN(jwtObject.getString("accessToken"));
                // Reset before the referral block so that a user without a referral ends with the
                // goal set to false.
                AppController.getManager().setREFERRAL_GOAL(false);

                // isNull is true for a missing key or a JSON null, so the referral values are
                // written only when an object is present; REFERRAL_GOAL becomes true only while
                // the reward is unclaimed.
                if (!accountObject.isNull("referral")) {
                    JSONObject ref_obj = accountObject.getJSONObject("referral");
                    if (ref_obj != null) {
                        AppController.getManager().setUSERREFERRAL_ID(ref_obj.getInt("id"));
                        AppController.getManager().setUSER_PROGRESS(ref_obj.getInt("progress"));
                        AppController.getManager().setREF_REQUIREDPROGRESS(ref_obj.getInt("requiredProgress"));
                        AppController.getManager().setREFERRALREWARD_CLAMSTATUS(ref_obj.getBoolean("claimed"));

                        AppController.getManager().setREFERRAL_GOAL(!ref_obj.getBoolean("claimed"));
                    }
                }
                AppController.getManager().setREFRES_TOKEN(authObject.getString("refreshToken"));
                // Store expiriRefToken
                long millisTillExpiration = (new Date().getTime())+ (jwtObject.getLong("exp")* 1000);

                // Runs after USER_ID was stored above, so the tag carries the id from this
                // response.
                OneSignal.sendTag("userId", String.valueOf(AppController.getManager().getUSER_ID()));
                AppController.getManager().setTOK_EXP(millisTillExpiration);

            } else {
                String errorString = response.errorBody().string();
                Log.e("errorBody", "//" + errorString);
                object = new JSONObject(errorString);
            }
        } catch (Exception e) {
            // A 201 with a missing field also lands here; localerrorCode 500 then blocks the
            // success branch even though server_code is 201.
            localerrorCode = 500;
            Log.e("Exp_Signup_1====>", "??"+e.getMessage());
            return null;
        }
        return object;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progress_dialog.dismissProgress();
        try {
            if (server_code==201 && localerrorCode!=500){
                // initializeHyprmx is called only after a full success, before the callback is
                // told.
                AppController.getInstance().initializeHyprmx();
                signupCallBack.onSuccess_Signup();
            }else if (jsonObject != null) {
                // An error body without "errors" makes getJSONArray throw, which sends the flow to
                // the catch and to onexp_Singup with 600 instead of onerror_Signup.
                JSONArray errors_array = jsonObject.getJSONArray("errors");
                String error_msg = errors_array.get(0).toString();
                signupCallBack.onerror_Signup(error_msg,server_code,API_NAME);
            } else if (localerrorCode!=500) {
                signupCallBack.onerror_Signup("Something went wrong!",server_code,API_NAME);
            }
            // After an exception jsonObject is null, so this is the branch that reports it, even
            // when server_code was 201.
            if (localerrorCode==500){
                signupCallBack.onerror_Signup("Something went wrong!",server_code,API_NAME);
            }
        }catch (Exception e) {
            // 600 tells the callback that reading the result failed, as distinct from the request
            // itself.
            localerrorCode = 600;
            Log.e("Exp_Signup_1====>","??"+e.getMessage());
            signupCallBack.onexp_Singup(localerrorCode,API_NAME);
        }
    }
}
