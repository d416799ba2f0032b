/*
 * Checks in the background whether the user is registered for the tournament with the given id,
 * toggling a progress bar on NxtShow_Activity around the request. doInBackground records the HTTP
 * status in check_code, or 700 for a timeout and 500 otherwise. It keeps the registered flag in
 * result and stores a tournament token when one comes back. onPostExecute hides the progress bar,
 * then passes result to onSuccessT_Status on 200, or sends an error message built from the error
 * body or the code.
 */
package com.valranix.app.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.NxtShow_Activity;
import com.valranix.app.helper_intefaces.Check_TournamentStatus_CallBack;
import com.valranix.app.utils.ProgressDialog_Second;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Check_Tournament_Status_Async extends AsyncTask<Void, Void, JSONObject> {
    private Context context;
    private Check_TournamentStatus_CallBack check_tournamentStatus_callBack;
    private ProgressDialog_Second progressDialog_second;
    private String t_id;
    /**
     * Stays false unless a 200 body sets it; it is read only on the 200 path.
     */
    boolean result = false;
    int check_code = 0;

    public Check_Tournament_Status_Async(Context context, Check_TournamentStatus_CallBack check_tournamentStatus_callBack, String t_id) {
        this.context = context;
        this.check_tournamentStatus_callBack = check_tournamentStatus_callBack;
        this.t_id = t_id;
        progressDialog_second = new ProgressDialog_Second(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The context is cast to Activity before the instanceof test, so it must be an Activity;
        // other activities simply show no progress bar.
        if ((Activity)context instanceof NxtShow_Activity){
            ((NxtShow_Activity)context).setProgressbarVisibilty(true);
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject jsonObject1 = null;
        try {
        Response<JsonObject> response =  ApiClient.createService_withHeather(Web_Interface.class).
                checkTournament(t_id).execute();
        check_code = response.code();
    Log.e("CheckT_Status_Code","==>"+check_code);
        if (check_code == 200) {
            JsonObject jsonObject = response.body();
            jsonObject1 = new JSONObject(jsonObject.toString());
            Log.e("ResponSeBody","=="+jsonObject1);
                // getBoolean throws if registered is absent, which makes the outcome 500 even for
                // a 200 response.
                result = jsonObject1.getBoolean("registered") ;
            // The token is stored only for a registered user and only when present; otherwise any
            // token saved earlier is left unchanged.
            if (result == true && jsonObject1.has("token")){
                AppController.getManager().setTOURNAMENT_TOKEN(jsonObject1.getString("token"));
            }
        }else {
          String  responseBodyErro = response.errorBody().string();
            Log.e("errorBody", "//"+responseBodyErro);
           jsonObject1 = new JSONObject(responseBodyErro);
        }

        }catch (SocketTimeoutException e){
            // A timeout becomes 700; any other failure, such as a JSON or I/O error or a missing
            // body, becomes 500.
            check_code = 700;
            Log.e("CheckT_Status_exp","==>"+e.toString());
            jsonObject1 = null;
        }catch (JSONException e){
            check_code = 500;
            Log.e("CheckT_Status_exp","==>"+e.toString());
            jsonObject1 = null;
        }catch (Exception e){
            check_code = 500;
            Log.e("CheckT_Status_exp","==>"+e.toString());
            jsonObject1 = null;
        }

        return jsonObject1;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        Log.e("onPostExecute","YES");
        // The bar is hidden before the callback check, so it goes away even when the callback is
        // null.
        if (context instanceof NxtShow_Activity){
            ((NxtShow_Activity)context).setProgressbarVisibilty(false);
        }
        try{
            // With a null callback the result is dropped without any report.
            if (check_tournamentStatus_callBack != null){
                if (check_code == 200){

                    check_tournamentStatus_callBack.onSuccessT_Status(result);
                }else {
                    if (jsonObject != null){

                        if (jsonObject.has("errors")) {
                            JSONArray errorArray = jsonObject.getJSONArray("errors");
                            // org.json returns the first error as plain text.
                            String err_msg = errorArray.get(0).toString();
                            check_tournamentStatus_callBack.onErrorT_Status(err_msg);
                        }else {
                            check_tournamentStatus_callBack.onErrorT_Status("Something went wrong!");
                        }
                    }else {
                        // The result is null only after an exception, so the message reads "Error
                        // Code: 700" for a timeout or "Error Code: 500" otherwise.
                        check_tournamentStatus_callBack.onErrorT_Status("Error Code: "+check_code);
                    }
                }
            }

        }catch (Exception e){
            Log.e("Exp-->", "=="+e.getMessage());
            if (check_tournamentStatus_callBack != null) {
                check_tournamentStatus_callBack.onErrorT_Status("Something went wrong!");
            }
        }
    }
}
