/*
 * Starts an inner-wheel game on a worker thread through the client built with the header variant,
 * stores the session id, an optional next-move secret and the balance in the AppController
 * manager, then drives the wheel through Inner_Wheel_API_CallBack_handler. doInBackground turns
 * the outcome into check_code: 100 when the session continues, 101 when it ends, the raw HTTP
 * status for replies other than 200, 700 for a socket timeout and 500 for JSON or other I/O
 * errors. onPostExecute maps these codes to one of several actions: rolling the wheel to
 * stop_index, reconfiguring it on 400, reloading the balance on 403, the timeout handler, or an
 * error message. The returned JSONObject is always null, so results travel only through the
 * fields.
 */
package com.valranix.app.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.model.inner_wheel_model.InnerWheelBodyModel;
import com.valranix.app.new_wheel.inner_wheel.Inner_Wheel_API_CallBack_handler;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;
import com.valranix.app.wheel_Ui.WheelData_Binder;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Start_Inner_Wheel_game_Async extends AsyncTask<Void,Void, JSONObject> {
    private Activity context;
    private Inner_Wheel_API_CallBack_handler inner_wheel_api_callBack_handler;
    private InnerWheelBodyModel innerWheelBodyModel;
    private ProgressBar middle_progress;
    private ProgressBar outer_progress;
    private WheelData_Binder wheelData_binder;
    /**
     * Holds the HTTP status, then the 100/101 session result or a local failure code; read by
     * onPostExecute.
     */
    private int check_code;
    /**
     * Segment index from "results" where the wheel stops; it is set only on the 100 and 101 paths.
     */
    private int stop_index;
    public Start_Inner_Wheel_game_Async(Activity context, Inner_Wheel_API_CallBack_handler inner_wheel_api_callBack_handler,
                                        InnerWheelBodyModel innerWheelBodyModel,
                                        WheelData_Binder wheelData_binder,
                                        ProgressBar middle_progress, ProgressBar outer_progress) {
        this.context = context;
        this.inner_wheel_api_callBack_handler = inner_wheel_api_callBack_handler;
        this.innerWheelBodyModel = innerWheelBodyModel;
        this.wheelData_binder = wheelData_binder;
        this.middle_progress = middle_progress;
        this.outer_progress = outer_progress;
        Log.e("Inner_Wheel_game_Async", "==>" + "Yes");
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            // Blocking call that uses the header variant of the client.
            Response<JsonObject> response=ApiClient.createService_withHeather(Web_Interface.class)
                    .start_inner_game(innerWheelBodyModel)
                    .execute();

            check_code=response.code();
            Log.e("InnerWheelCheckCOde","==>"+check_code);


            // Statuses other than 200 skip parsing and keep the raw code, so 400 and 403 reach
            // their own handlers; the error body is not read.
            if (check_code==200){
                JsonObject responseObj=response.body();
                JSONObject responseJsonObj=new JSONObject(responseObj.toString());
                JSONObject sessionObj =  responseJsonObj.getJSONObject("session");
                JSONObject resultObj =  responseJsonObj.getJSONObject("results");
                JSONObject balanceObj=responseJsonObj.getJSONObject("balance");
                // "continue" decides both the code and whether a secret is stored: a continuing
                // session also saves nextMove.secret, while a finished one leaves GAME_SECRET as
                // it was.
                boolean continue_val= sessionObj.getBoolean("continue");
                if (continue_val){
                    // Set before the remaining keys are read; if one is missing, the JSONException
                    // handler overwrites it with 500 and the wheel does not roll, though values
                    // stored before that point remain.
                    check_code=100;
                    JSONObject nextMoveObj = sessionObj.getJSONObject("nextMove");
                    AppController.getManager().setGAME_ID(sessionObj.getString("GUID"));
                    AppController.getManager().setGAME_SECRET(nextMoveObj.getString("secret"));
                    AppController.getManager().setCASH((float)balanceObj.getDouble("cash"));
                    AppController.getManager().setSPINS(balanceObj.getInt("spins"));
                    stop_index= resultObj.getInt("segment");
                }else {
                    check_code=101;
                    AppController.getManager().setGAME_ID(sessionObj.getString("GUID"));
                    AppController.getManager().setCASH((float)balanceObj.getDouble("cash"));
                    AppController.getManager().setSPINS(balanceObj.getInt("spins"));
                    stop_index= resultObj.getInt("segment");

                }
            }

        }catch (SocketTimeoutException e) {
            check_code = 700;
        }catch (JSONException e) {
            check_code = 500;
        }catch (IOException e){
            check_code = 500;
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The wager type and amount for both analytics events come from the request model, not
        // from the response.
        if (check_code==100){
            // true tells the handler that the session continues; game_start is logged before
            // spend_virtual_currency here.
            inner_wheel_api_callBack_handler.roll_inner_Wheel(stop_index,true);

            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_start", "virtual_currency_name", innerWheelBodyModel.getWager().getType(),
                    "value", String.valueOf(innerWheelBodyModel.getWager().getAmount()), "", "", "", "", "", "");

            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("spend_virtual_currency", "virtual_currency_name", innerWheelBodyModel.getWager().getType(),
                    "value", String.valueOf(innerWheelBodyModel.getWager().getAmount()), "", "", "", "", "", "");
        }else if (check_code==101){
            // false marks a finished session; the same two events are logged, in the reverse
            // order.
            inner_wheel_api_callBack_handler.roll_inner_Wheel(stop_index,false);

            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("spend_virtual_currency", "virtual_currency_name", innerWheelBodyModel.getWager().getType(),
                    "value", String.valueOf(innerWheelBodyModel.getWager().getAmount()), "", "", "", "", "", "");

            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_start", "virtual_currency_name", innerWheelBodyModel.getWager().getType(),
                    "value", String.valueOf(innerWheelBodyModel.getWager().getAmount()), "", "", "", "", "", "");

        }else if (check_code==400){
            // A raw 400 asks the handler to reconfigure the inner wheel rather than show an error.
            inner_wheel_api_callBack_handler.re_config_inner_wheel();
        }else if (check_code==403){
            inner_wheel_api_callBack_handler.reloadBalance();
        }else if (check_code==600){
            inner_wheel_api_callBack_handler.innerWheel_api_call_Error("Can't start the game. Error_code : "+check_code);
        }else if (check_code==700){
            inner_wheel_api_callBack_handler.innerWheel_SocketTimeOut();
        } else {
            inner_wheel_api_callBack_handler.innerWheel_api_call_Error("Error code : " + check_code);
        }
    }
}
