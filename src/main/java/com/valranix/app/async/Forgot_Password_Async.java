/*
 * Posts a forgot-password request on a background thread and maps the outcome to one of three
 * callbacks on the main thread. doInBackground returns the server body on HTTP 200, a built object
 * carrying an "error" key for any other status, and null when the request throws. onPostExecute
 * branches on those three shapes.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.helper_intefaces.Forgot_Pass_CallBack;
import com.valranix.app.model.Forgot_pass_Model;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Forgot_Password_Async extends AsyncTask<Void, Void, JsonObject> {
    private Context context;
    private Forgot_Pass_CallBack forgot_pass_callBack;
    private Forgot_pass_Model forgot_pass_model;

    public Forgot_Password_Async(Context context, Forgot_pass_Model forgot_pass_model, Forgot_Pass_CallBack forgot_pass_callBack) {
        this.context = context;
        this.forgot_pass_model = forgot_pass_model;
        this.forgot_pass_callBack = forgot_pass_callBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        JsonObject serverResp_object;
        try {
            Call<JsonObject> forgot_pass = ApiClient.createService_withoutHeather(Web_Interface.class).forgot_pass(forgot_pass_model);
            Response<JsonObject> execute = forgot_pass.execute();
            // This status stays local to doInBackground, and onPostExecute only sees the returned
            // object, so a failing status travels inside the built object as text.
            int server_code = execute.code();
            Log.e("ForgotPass_RespCod--->", server_code + "");
            if (server_code == 200) {
                serverResp_object = execute.body();
            } else {
                // onPostExecute recognises this object by its "error" key. For example, status 404
                // yields {"status":"404","error":"Something went wrong!"}.
                serverResp_object = new JsonObject();
                serverResp_object.addProperty("status", String.valueOf(server_code));
                serverResp_object.addProperty("error", "Something went wrong!");
            }
            return serverResp_object;
        } catch (Exception e) {
            Log.e("Exp_ForgotPass_1====>", "??" + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            JSONObject object;
            if (jsonObject != null) {
                // A 200 body that itself carries an "error" key is also treated as a failure.
                if (jsonObject.has("error")) {
                    forgot_pass_callBack.onError_Forgot_pass();
                } else {
                    object = new JSONObject(jsonObject.toString());
                    Log.e("JSONCheck", "------>" + object.toString());
                    // A success body without "message" throws here and is reported through
                    // onExp_Forgot_Pass instead.
                    forgot_pass_callBack.onSuccess_forgotPass(object.getString("message"));
                }
            } else {
                forgot_pass_callBack.onExp_Forgot_Pass();
            }
        } catch (Exception ex) {
            Log.e("Exp_ForgotPass_2====>", "??" + ex.getMessage());
            forgot_pass_callBack.onExp_Forgot_Pass();
        }
    }
}
