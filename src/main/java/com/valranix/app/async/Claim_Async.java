/*
 * Claims a prize in the background, reports the outcome to a Claim_APi_Call_Back and logs
 * analytics on success. doInBackground posts the Claim_Body_Model; on 200 it requires a prize
 * object and stores the new cash and spins. It then moves the pending claim amount from
 * AppController's manager into claimAmount and resets the stored value. onPostExecute logs two
 * events with that amount and the round, then calls cliamedSuccessfully for 200,
 * claimSocket_TimeOut for 700, or onErrorClaim with the code.
 */
package com.valranix.app.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.Claim_APi_Call_Back;
import com.valranix.app.model.claim_model.Claim_Body_Model;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Claim_Async extends AsyncTask<Void,Void, JSONObject> {
    private Activity activity;
    private Claim_APi_Call_Back claim_aPi_call_back;
    private Claim_Body_Model claim_body_model;
    private int check_code;
    private boolean recordStory = false;

    private String round ="";
    /**
     * Stays "0" when an exception happens before the amount is read, for instance on a 200
     * response without a prize; in that case the manager's amount is not reset.
     */
    private String claimAmount = "0";

    public Claim_Async(Activity activity, Claim_APi_Call_Back claim_aPi_call_back, Claim_Body_Model claim_body_model,String round) {
        this.claim_body_model = claim_body_model;
        this.activity = activity;
        this.claim_aPi_call_back = claim_aPi_call_back;
            // round is used only as a value in the success analytics event.
            this.round = round;

    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject jsonObject1 = null;
    try {
        Response<JsonObject> response =  ApiClient.createService_withHeather(Web_Interface.class).
                claim(claim_body_model).execute();
        check_code = response.code();

        if (check_code == 200){
            JsonObject jsonObject = response.body();
            jsonObject1 = new JSONObject(jsonObject.toString());
            // Throws if the response carries no prize
            jsonObject1.getJSONObject("prize");

            JSONObject balanceObject = jsonObject1.getJSONObject("balance");

                AppController.getManager().setCASH((float)balanceObject.getDouble("cash"));
                AppController.getManager().setSPINS(balanceObject.getInt("spins"));

        }
        // Runs after every request that did not throw, whatever its status; the success events in
        // onPostExecute log the amount kept just before this reset.
        claimAmount = AppController.getManager().getCLAIM_AMOUNT();
        AppController.getManager().setCLAIM_AMOUNT("0");

    }catch (SocketTimeoutException e){
        // This catch precedes the IOException one because SocketTimeoutException is its subclass;
        // in the other order, timeouts would be reported as 500.
        check_code = 700;
        Log.e("InnerWheelexp","==>"+e.toString());

    }catch (JSONException e){
        check_code = 500;
        Log.e("InnerWheelexp","==>"+e.toString());
    }catch (IOException e){
        check_code = 500;
        Log.e("Claimexp","==>"+e.toString());
    }

        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
    super.onPostExecute(jsonObject);

        if (check_code == 200){
            // The first event uses the slider type as the currency name and includes the round;
            // the second always names cash.
            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_won", "virtual_currency_name",
                    (AppController.getManager().getSLIDER_TYPE()) , "value", claimAmount, "round", round,
                    "", "", "", "");
            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("earn_virtual_currency", "virtual_currency_name", "cash",
                    "value", claimAmount, "", "", "", "", "", "");
               claim_aPi_call_back.cliamedSuccessfully();

        }else if (check_code == 700){
            claim_aPi_call_back.claimSocket_TimeOut();
        }else {
            // Server statuses other than 200 also land here, for example "Error code : 404", as
            // does the 500 set for parse and I/O failures.
            claim_aPi_call_back.onErrorClaim("Error code : "+check_code);
        }
    }
}
