/*
 * Changes the signed-in user's password in the background and, on success, stores the fresh tokens
 * the server returns. doInBackground sets check_code to the HTTP status, or to 500 on any
 * exception, and returns the parsed success or error body. onPostExecute turns that into
 * onSuccessChangePassword for 200 or onErrorChangePassword with a message. Only an error whose
 * title names an authentication failure passes the server's own message through.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.Change_Password_CallBack;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class Change_Password_Async extends AsyncTask<Void,Void, JSONObject> {
    private Context context;
    private Change_Password_CallBack change_password_callBack;
    private String old_pass, new_pass;
    private int check_code;
    public Change_Password_Async(Context context, Change_Password_CallBack change_password_callBack, String old_pass, String new_pass ) {
        this.context = context;
        this.change_password_callBack = change_password_callBack;
        this.old_pass = old_pass;
        this.new_pass = new_pass;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject jsonObject1 = null;
        try {
            Response<JsonObject> response =  ApiClient.createService_withHeather(Web_Interface.class).change_password
                    (old_pass, new_pass).execute();
            check_code = response.code();
            if (check_code == 200){
                JsonObject jsonObject = response.body();
                       jsonObject1 = new JSONObject(jsonObject.toString());
                        // The access token sits under auth.jwt, while the refresh token sits
                        // directly under auth. A missing key throws, and the call is reported as
                        // an error even though setters that already ran keep their values.
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("auth");
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("jwt");
                                  AppController.getManager().setACCESS_TOKEN
                                          (jsonObject3.getString("accessToken"));
                                AppController.getManager().setREFRES_TOKEN
                                        (jsonObject2.getString("refreshToken"));
                                long MILLISECONDS = System.currentTimeMillis();
                                 // exp is taken as seconds from now. An exp of 3600 with the clock
                                 // at 1,000,000 ms gives 3,601,000, which is stored as an absolute
                                 // time in milliseconds.
                                 long TOK_EXPTIME = (jsonObject3.getLong("exp") * 1000)+MILLISECONDS;
                                 Log.e("MillliS==>",MILLISECONDS+"//"+TOK_EXPTIME+"//"+(jsonObject3.getLong("exp")));
                                AppController.getManager().setTOK_EXP(TOK_EXPTIME);


            }else {
              String response_err =  response.errorBody().string();
                Log.e("errorBody", "//"+response_err);
                // The error body is kept so that onPostExecute can read its title and errors.
                jsonObject1 = new JSONObject(response_err);
            }
         }catch (Exception e){
            check_code = 500;
            Log.e("Exp_ChangePassword====>","??"+e.getMessage());
            jsonObject1 = null;
        }

        return jsonObject1;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try{
            if (check_code == 200){
                change_password_callBack.onSuccessChangePassword();
            }else {
                if (jsonObject != null) {
                    if (jsonObject.has("title")){
                        String errorType = jsonObject.get("title").toString();
                        // Spaces are removed before the case-insensitive compare, so a title of
                        // "Error Authenticating User" matches; any other title gets the generic
                        // message.
                        errorType = errorType.replaceAll(" ", "");
                        Log.e("Title", "//"+errorType);
                        if (errorType.toLowerCase().equalsIgnoreCase("ErrorAuthenticatingUser")){
                            JSONArray errorJsonArray = jsonObject.getJSONArray("errors");
                            // org.json returns the first entry's plain text here, without JSON
                            // quotes.
                            String errorMsg = errorJsonArray.get(0).toString();
                               change_password_callBack.onErrorChangePassword(errorMsg);
                        }else {
                            change_password_callBack.onErrorChangePassword("Something went wrong!");
                        }

                    }else {
                        change_password_callBack.onErrorChangePassword("Something went wrong!");
                    }
                }else {
                    change_password_callBack.onErrorChangePassword("Something went wrong!");
                }
            }
        }catch (Exception e){
            Log.e("Exp_ChangePass_1====>","??"+e.getMessage());
            // Reached, for example, when the title matches but errors is missing or empty.
            change_password_callBack.onErrorChangePassword("Something went wrong!");
        }
    }
}
