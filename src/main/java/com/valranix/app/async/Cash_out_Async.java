/*
 * Requests a payout for an email address in the background and reports success or an error message
 * to a Cash_Out_CalBack. doInBackground records the HTTP status in check_code and returns a parsed
 * JSONObject. For 202 that is the success body, after the new cash and spins are stored; for any
 * other status it is the error body. Any exception sets 500 and returns null. onPostExecute treats
 * only 202 as success, logging an analytics event first, and otherwise takes the first message
 * from an error body that has a title.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.Cash_Out_CalBack;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class Cash_out_Async extends AsyncTask<Void,Void, JSONObject> {

    private Context context;
    private Cash_Out_CalBack cash_out_calBack;
    private String email;
    private int check_code;
    public Cash_out_Async(Context context, Cash_Out_CalBack cash_out_calBack, String email) {
        this.context = context;
        this.cash_out_calBack = cash_out_calBack;
        this.email = email;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        Response<JsonObject> response;
        JSONObject jsonObject1 = null;
        try {
             response=  ApiClient.createService_withHeather
                    (Web_Interface.class).payOuts(email).execute();
            check_code = response.code();
            // Success for this endpoint is 202, not 200; every other status takes the error-body
            // path.
            if (check_code == 202){
              JsonObject jsonObject = response.body();
              jsonObject1 = new JSONObject(jsonObject.toString());
                JSONObject balanceJsonObject = jsonObject1.getJSONObject("balance");
                if (balanceJsonObject != null){
                    AppController.getManager().setCASH((float)balanceJsonObject.getDouble("cash"));
                    AppController.getManager().setSPINS(balanceJsonObject.getInt("spins"));
                }
            }else {
              // The error body is read once as a string and parsed. A body that is not a JSON
              // object throws and is caught below as 500 with a null result.
              String  responseBodyErro = response.errorBody().string();
                Log.e("errorBody", "//"+responseBodyErro);
               jsonObject1 = new JSONObject(responseBodyErro);
            }
        }catch (Exception e){
            check_code = 500;
            Log.e("Exp_PayOut====>","??"+e.getMessage());
            jsonObject1 = null;
        }
           return jsonObject1;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try{
            if (check_code == 202){
                AppController.getInstance().getEvenListInstance().logCashOutPageEvents("cashout_complete", "", "", "", "", "", "");
                cash_out_calBack.onSuccessCashOut();
            }else {
                if (jsonObject != null){
                    if (jsonObject.has("title")){
                        // The title is only logged. The message passed on is the first entry of
                        // errors, and a title without an errors array throws and falls to the
                        // generic message in the catch.
                        String errorType = jsonObject.get("title").toString();
                        JSONArray errorJsonArray = jsonObject.getJSONArray("errors");
                        String errorMsg = errorJsonArray.get(0).toString();
                        Log.e("Title", "//"+errorType);
                        // The same first message goes into the analytics event before the
                        // callback, so the event and the screen carry the same text.
                        AppController.getInstance().getEvenListInstance().logCashOutPageEvents("cashout_error", "error", errorMsg, "", "", "", "");
                        cash_out_calBack.onErrorCashOut(errorMsg);
                    }else {
                        cash_out_calBack.onErrorCashOut("Something went wrong!");
                    }
                }else {
                    // A null result here means doInBackground caught an exception.
                    cash_out_calBack.onErrorCashOut("Something went wrong!");
                }
            }
        }catch (Exception e){
            Log.e("Exp_PayOut====>","??"+e.getMessage());
            cash_out_calBack.onErrorCashOut("Something went wrong!");
        }
    }
}
