/*
 * Fetches the current balance on a background thread, writes cash and spins into the AppController
 * manager on HTTP 200, and tells the caller on the main thread whether it worked. check_code
 * carries the outcome from doInBackground to onPostExecute: the HTTP status, 700 for a timeout, or
 * 500 for a parse or I/O failure.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.Get_Bal_Call_Back;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Get_Bal_Async extends AsyncTask<Void, Void, Void> {
    private Context context;
    private int check_code;
    private Get_Bal_Call_Back get_bal_call_back;

    public Get_Bal_Async(Context context, Get_Bal_Call_Back get_bal_call_back) {
        this.context = context;
        this.get_bal_call_back = get_bal_call_back;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Call<JsonObject> getBalance = ApiClient.createService_withHeather(Web_Interface.class).getBAl();
            Response<JsonObject> execute = getBalance.execute();
            check_code = execute.code();
            // check_code is already 200 here, so a JSONException from a missing cash or spins key
            // overwrites it with 500 and the caller sees an error. Cash may already be written
            // when spins fails.
            if (check_code == 200) {
                JsonObject response = execute.body();
                JSONObject jsonObject = new JSONObject(response.toString());
                AppController.getManager().setCASH((float) jsonObject.getDouble("cash"));
                AppController.getManager().setSPINS(jsonObject.getInt("spins"));
            }
        } catch (SocketTimeoutException e) {
            check_code = 700;
            Log.e("InnerWheelexp", "==>" + e.toString());
        } catch (JSONException e) {
            check_code = 500;
            Log.e("InnerWheelexp", "==>" + e.toString());
        } catch (IOException e) {
            check_code = 500;
            Log.e("Claimexp", "==>" + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Every code other than 200, including 700 and 500, goes to onErrorGetBal.
        if (check_code == 200) {
            get_bal_call_back.onSuccessGetBal();
        } else {
            get_bal_call_back.onErrorGetBal();
        }
    }
}
