/*
 * Loads the current tournament on a background thread. On HTTP 200 with a tournamentId, it writes
 * the id, times, title, image and video URLs, formatted prize and fee into the AppController
 * manager. doInBackground always returns null, so the outcome travels in check_code: the HTTP
 * status, 700 for a timeout, or 500 for a parse or I/O failure. onPostExecute turns that code into
 * a success or error callback.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.TournamentInfo_CallBack;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Get_Tournament_Info_Async extends AsyncTask<Void, Void, JSONObject> {

    private Context context;
    int check_code = 0;
    private TournamentInfo_CallBack tournamentInfo_callBack;
    String date = "0";

    public Get_Tournament_Info_Async(Context context, TournamentInfo_CallBack tournamentInfo_callBack) {
        this.context = context;
        this.tournamentInfo_callBack = tournamentInfo_callBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {


            Call<JsonObject> getTournamentInfo = ApiClient.createService_withHeather(Web_Interface.class).getTournament_Info();
            Response<JsonObject> execute = getTournamentInfo.execute();
            check_code = execute.code();
            if (check_code == 200) {
                JsonObject response = execute.body();
                JSONObject jsonObject = new JSONObject(response.toString());
                // A 200 reply without tournamentId writes nothing yet still reports success. fee,
                // start, title and imageUrl are required, and a missing one throws JSONException
                // and changes check_code to 500 after some fields may already be written.
                if (jsonObject.has("tournamentId") && jsonObject.getString("tournamentId") != null) {
                    JSONObject getFee = jsonObject.getJSONObject("fee");

                    AppController.getManager().setTOURNAMEN_ID(jsonObject.getString("tournamentId"));
                    AppController.getManager().setTOURNAMENT_START(jsonObject.getString("start"));
                    // optString does not throw when entryTime is absent, unlike the getString
                    // calls around it.
                    AppController.getManager().setTOURNAMENT_ENTRY_TIME(jsonObject.optString("entryTime"));
                    // The prize is formatted with grouping whether it arrives as Integer or
                    // Double. 1500000 becomes "1,500,000", and 2500.75 becomes "2,501" because the
                    // pattern keeps no fraction digits. Any other type leaves the stored prize
                    // unchanged.
                    Object objectPrize = jsonObject.get("prize");
                    if (objectPrize instanceof Integer) {
                        DecimalFormat formatter = new DecimalFormat("#,###,###");
                        String prize = formatter.format(jsonObject.getInt("prize"));
                        AppController.getManager().setTOURNAMENT_PRIZE(prize);
                    } else if (objectPrize instanceof Double) {
                        DecimalFormat formatter = new DecimalFormat("#,###,###");
                        String prize = formatter.format(jsonObject.getDouble("prize"));
                        AppController.getManager().setTOURNAMENT_PRIZE(prize);
                    }
                    AppController.getManager().setTOURNAMENT_TITLE(jsonObject.getString("title"));
                    AppController.getManager().setTOURNAMENT_IMAGE_URL(jsonObject.getString("imageUrl"));
                    // An absent or JSON null videoUrl is stored as the literal "0".
                    if (jsonObject.isNull("videoUrl")) {
                        AppController.getManager().setTOURNAMENT_VIDEO_URL("0");
                    } else {
                        AppController.getManager().setTOURNAMENT_VIDEO_URL(jsonObject.getString("videoUrl"));
                    }
                    AppController.getManager().setTOURNAMENTFEE_TYPE(getFee.getString("type"));
                    // The fee amount is stored as text whatever its JSON type, so 5 becomes "5"
                    // and 2.5 becomes "2.5". Any other type leaves the stored amount unchanged.
                    Object objectAmt = getFee.get("amount");
                    if (objectAmt instanceof Integer) {
                        AppController.getManager().setTOURNAMENT_AMOUNT(String.valueOf(getFee.getInt("amount")));
                    } else if (objectAmt instanceof Double) {
                        AppController.getManager().setTOURNAMENT_AMOUNT(String.valueOf(getFee.getDouble("amount")));
                    } else if (objectAmt instanceof String) {
                        AppController.getManager().setTOURNAMENT_AMOUNT(String.valueOf(getFee.getString("amount")));
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            check_code = 700;
            Log.e("GetTINfo_exp", "==>" + e.toString());
        } catch (JSONException e) {
            check_code = 500;
            Log.e("GetTINfo_exp", "==>" + e.toString());
        } catch (IOException ex) {
            check_code = 500;
            Log.e("GetTINfo_exp", "==>" + ex.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // A timeout and every other failure produce the same message pattern, differing only in
        // the code, for example "Error Code: 404".
        if (check_code == 200) {
            tournamentInfo_callBack.onSuccessTournamentInfo();
        } else if (check_code == 700) {
            tournamentInfo_callBack.onErrorTournamentInfo("Error Code: " + check_code);
        } else {
            tournamentInfo_callBack.onErrorTournamentInfo("Error Code: " + check_code);
        }
    }

    // True only when the text parses as a float but not as an int.
    private boolean isFloat(String string) {
        // For example, "1.5" gives true, while "3" gives false because it also parses as an int.
        boolean isInt = false;
        boolean isFloat = false;

        try {
            Integer.parseInt(string);
            isInt = true;
        } catch (NumberFormatException ignored) {
        }
        try {
            Float.parseFloat(string);
            isFloat = true;
        } catch (NumberFormatException ignored) {
        }

        return isFloat && !isInt;
    }
}
