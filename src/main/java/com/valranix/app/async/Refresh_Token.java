/*
 * Exchanges the stored refresh token for a new access token on a worker thread. On a 200 response
 * it stores the token and an absolute expiry time in milliseconds, and clears the UPDATE_TOKEN
 * flag in the AppController manager. Nothing is reported back, because doInBackground always
 * returns null and onPostExecute only calls super.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.model.token_refresh.Token_Model;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.util.Date;

import org.json.JSONObject;

import retrofit2.Response;

public class Refresh_Token extends AsyncTask<Void,Void,JSONObject> {
    private Context context;
    private int check_code;


    public Refresh_Token(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject object = null;
        try {
            Token_Model token_model = new Token_Model();
            // The request body is built from the refresh token that the signup or migration
            // response stored earlier in the manager.
            token_model.setRefreshToken(AppController.getManager().getREFRES_TOKEN());

            Response<JsonObject> response = ApiClient.createService_withoutHeather(Web_Interface.class)
                    .refreshToken(token_model).execute();

            // Any status other than 200 leaves the stored token, expiry and UPDATE_TOKEN flag
            // unchanged, and exceptions are only logged.
            if (response.code() == 200){
                JsonObject jsonObject = response.body();
                object = new JSONObject(jsonObject.toString());

                AppController.getManager().setACCESS_TOKEN(object.getString("accessToken"));
                // Store expiriRefToken
                long millisTillExpiration = (new Date().getTime())+ (object.getLong("exp")* 1000);
                AppController.getManager().setTOK_EXP(millisTillExpiration);

                object.getString("accessToken");
                AppController.getManager().setUPDATE_TOKEN(false);

            }
        }catch (Exception e){
            Log.e("Exp_in_t_Ref","===>"+e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
    }
}
