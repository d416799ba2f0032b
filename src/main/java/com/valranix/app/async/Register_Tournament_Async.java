/*
 * Registers the user for a tournament through the client built with the header variant, stores the
 * returned balance and optional tournament token in the AppController manager, and reports the
 * outcome to one of two callbacks. The constructor decides which callback is used: one stores a
 * Register_TournamentCallBack, the other a Tournament_RegistrationCallBack_OnLive plus the
 * Live_registration_Dialog that is handed back with each result. doInBackground puts the HTTP
 * status or a local code into check_code: 700 for a socket timeout, 500 for JSON or other I/O
 * failures. onPostExecute branches on that code and, when the status was not 200, takes the
 * message from the returned error JSON.
 */
package com.valranix.app.async;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.Register_TournamentCallBack;
import com.valranix.app.live_game.Live_registration_Dialog;
import com.valranix.app.live_game.Tournament_RegistrationCallBack_OnLive;
import com.valranix.app.model.Register_Tournament_Req_Model;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Register_Tournament_Async extends AsyncTask<Void,Void,JSONObject> {
    private Context context;
    private Register_Tournament_Req_Model register_tournament_req_model;
    private Tournament_RegistrationCallBack_OnLive tournament_registrationCallBack_onLive;
    private Register_TournamentCallBack register_tournamentCallBack;
    private Live_registration_Dialog live_registration_dialog;

    private ImageView imageLoader;
    private Dialog dialog;
    private TextView txt_Status;
    /**
     * Starts at 1000; doInBackground overwrites it with the status or a local code before
     * onPostExecute reads it.
     */
    int check_code = 1000;

    /**
     * Leaves the live callback and dialog null, so onPostExecute takes its first branch.
     */
    public Register_Tournament_Async(Context context, Register_TournamentCallBack register_tournamentCallBack,
                                    Register_Tournament_Req_Model register_tournament_req_model) {
        this.context = context;
        this.register_tournamentCallBack = register_tournamentCallBack;
        this.register_tournament_req_model = register_tournament_req_model;
    }

    /**
     * Leaves register_tournamentCallBack null, so onPostExecute uses the live callback and passes
     * live_registration_dialog back with every outcome.
     */
    public Register_Tournament_Async(Context context, Tournament_RegistrationCallBack_OnLive tournament_registrationCallBack_onLive,
                                     Register_Tournament_Req_Model register_tournament_req_model, Live_registration_Dialog live_registration_dialog) {
        this.context = context;
        this.tournament_registrationCallBack_onLive = tournament_registrationCallBack_onLive;
        this.register_tournament_req_model = register_tournament_req_model;
        this.live_registration_dialog = live_registration_dialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject object = null;
        try {
            // Blocking call that uses the header variant of the client.
            Response<JsonObject> response = ApiClient.createService_withHeather(Web_Interface.class)
                    .registerTournament(register_tournament_req_model).execute();
            check_code=response.code();

            if (check_code==200){
                JsonObject jsonObject = response.body();
                object = new JSONObject(jsonObject.toString());
                Log.e("ResponSeBody", "==" + object);

                // "balance" is required on a 200; a body without it lands in the JSONException
                // handler, and the caller is then told "Error Code: 500".
                JSONObject bal_obj = object.getJSONObject("balance");
                AppController.getManager().setCASH((float) bal_obj.getDouble("cash"));
                AppController.getManager().setSPINS(bal_obj.getInt("spins"));
                AppController.getManager().setBAL_UPDATED_AT(bal_obj.getString("updatedAt"));

                // The token is optional; when it is absent, any TOURNAMENT_TOKEN stored earlier
                // stays as it is.
                if (object.has("token")) {
                    AppController.getManager().setTOURNAMENT_TOKEN(object.getString("token"));
                }
            }else {
                String errorString = response.errorBody().string();
                Log.e("errorBody","//"+errorString);
                object = new JSONObject(errorString);
            }

        }catch (SocketTimeoutException e){
            // The 700 code separates a timeout from other failures only in the "Error Code: " text
            // shown to the caller.
            check_code = 700;
            Log.e("RegisterT_Status_exp", "==>" + e.toString());
            return null;
        }catch (JSONException e){
            check_code = 500;
            Log.e("RegisterT_Status_exp", "==>" +e.toString() );
            return null;
        }catch (IOException e){
            check_code = 500;
            Log.e("RegisterT_Status_exp", "==>" +e.toString() );
            return null;
        }
        return object;
    }
    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // The standard callback takes priority over the live one; if both are null, no
            // callback runs.
            if (register_tournamentCallBack != null) {
                if (check_code == 200) {
                    register_tournamentCallBack.onSuccessRegisterT_CallBack();
                } else if (jsonObject != null) {

                    if (jsonObject.has("errors")) {
                        JSONArray errors_array = jsonObject.getJSONArray("errors");
                        String error_msg = errors_array.get(0).toString();
                        register_tournamentCallBack.onErrorRegisterT(error_msg);
                    } else {
                        register_tournamentCallBack.onErrorRegisterT("Something went wrong!");
                    }

                } else {
                    // jsonObject is null only after a caught exception, so this message shows 700
                    // or 500.
                    register_tournamentCallBack.onErrorRegisterT("Error Code: " + check_code);
                }
            }else if (tournament_registrationCallBack_onLive != null){
                if (check_code == 200) {
                    tournament_registrationCallBack_onLive.onSuccessRegisterT_CallBack(live_registration_dialog);
                } else if (jsonObject != null) {

                    if (jsonObject.has("errors")) {
                        JSONArray errors_array = jsonObject.getJSONArray("errors");
                        String error_msg = errors_array.get(0).toString();
                        tournament_registrationCallBack_onLive.onErrorRegisterT(error_msg,live_registration_dialog);
                    } else {
                        tournament_registrationCallBack_onLive.onErrorRegisterT("Something went wrong!",live_registration_dialog);
                    }

                } else {
                    // Same fallback for the live flow; the dialog goes back so the handler can
                    // update or close it.
                    tournament_registrationCallBack_onLive.onErrorRegisterT("Error Code: " + check_code,live_registration_dialog);
                }
            }
        }catch (Exception e) {
            // A JSON error while reading "errors", for example a value that is not an array, still
            // yields one generic error to whichever callback is set.
            if (register_tournamentCallBack != null) {
                register_tournamentCallBack.onErrorRegisterT("Something went wrong!");
            }else if (tournament_registrationCallBack_onLive != null){
                tournament_registrationCallBack_onLive.onErrorRegisterT("Something went wrong!",live_registration_dialog);
            }
        }

    }
}
