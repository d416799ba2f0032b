/*
 * Asks the server, without auth headers, whether an email address is free, and reports one of
 * three outcomes to an Email_Availabilty_Check. doInBackground keeps the HTTP status in code, or
 * 500 for any exception, and returns the 200 body or a small local object describing the failure.
 * onPostExecute calls email_Available only for a 200 body whose available flag is true. It calls
 * email_Avail_check_error for a taken address or a body with an error key, and
 * email_Avail_check_exp for every failure.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.helper_intefaces.Email_Availabilty_Check;
import com.valranix.app.model.Check_Email;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import org.json.JSONObject;

import retrofit2.Response;

public class Check_Email_Availability_Async extends AsyncTask<Void,Void, JsonObject> {
    private Context context;
    private Check_Email check_email;
    private Email_Availabilty_Check emailAvailabiltyCheck;
    private int code = 0;
    public Check_Email_Availability_Async(Context context, Check_Email check_email, Email_Availabilty_Check emailAvailabiltyCheck) {
        this.context = context;
        this.check_email = check_email;
        this.emailAvailabiltyCheck = emailAvailabiltyCheck;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        JsonObject jsonObject = null;
        try {
            Response<JsonObject> response =   ApiClient.createService_withoutHeather(Web_Interface.class).
                    check_email(check_email).execute();
            code = response.code();
            if (code == 200){
                jsonObject = response.body();
            }else {
                // For a non-200 status this builds an object with the status and a generic error.
                // onPostExecute goes by code alone and sends that case to email_Avail_check_exp
                // without reading the object.
                jsonObject = new JsonObject();
                jsonObject.addProperty("status", "" + code);
                jsonObject.addProperty("error" , "Something went wrong!");
            }

        }catch (Exception e){
            code = 500;
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        super.onPostExecute(jsonObject);
        try{
            if (code == 200){
                if (jsonObject != null) {
                  // An error key inside a 200 body is treated like an unavailable address, not
                  // like a failure.
                  if (jsonObject.has("error")){
                      emailAvailabiltyCheck.email_Avail_check_error();
                  }else {
                      String jsonData = jsonObject.toString();
                      JSONObject jsonObject1 = new JSONObject(jsonData);
                      Log.e("JSONCheck","------>"+jsonObject1.toString());
                      // getBoolean throws when available is missing or not a boolean, and the
                      // catch turns that into email_Avail_check_exp.
                      if (jsonObject1.getBoolean("available")){
                          emailAvailabiltyCheck.email_Available();
                      }else {
                          emailAvailabiltyCheck.email_Avail_check_error();
                      }
                  }
                }else {
                    emailAvailabiltyCheck.email_Avail_check_exp();
                }
            }else if (code == 500){
                emailAvailabiltyCheck.email_Avail_check_exp();
            }
            else {
                emailAvailabiltyCheck.email_Avail_check_exp();
            }
        }catch (Exception e){
            Log.e("Exp_Check_Email_2====>","??"+e.getMessage());
            emailAvailabiltyCheck.email_Avail_check_exp();
        }
    }
}
