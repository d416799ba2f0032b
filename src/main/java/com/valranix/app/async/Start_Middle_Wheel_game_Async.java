/*
 * Posts a middle-wheel body to the start-game endpoint on a worker thread and hands either the
 * wheel's stop segment or an error to one of two wheel handlers on the main thread. doInBackground
 * reduces every outcome to a status in check_code plus a stop index. onPostExecute reads those two
 * fields and picks the middle handler when wheel_type is 1 and the outer handler otherwise. When
 * the session says the game continues, the game GUID and next-move secret are stored in the shared
 * AppController manager before the wheel rolls.
 */
package com.valranix.app.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.model.middle_wheel_model.MiddleWheelBodyModel;
import com.valranix.app.new_wheel.middle_wheel.Middle_Wheel_API_CallBack_handler;
import com.valranix.app.new_wheel.outer_wheel.Outer_Wheel_API_CallBack_handler;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Start_Middle_Wheel_game_Async extends AsyncTask<Void,Void,JSONObject> {

    /**
     * check_code first holds the HTTP status and is then replaced by a status of its own: 100
     * means the game continues, 101 means it ended, 600 means a non-200 reply, 700 means a socket
     * timeout and 500 means a JSON or IO failure. The field is written in doInBackground and read
     * in onPostExecute, and AsyncTask runs those two in that order.
     */
    private int check_code, middel_wheel_stop_index;
    private Activity context;
    private Middle_Wheel_API_CallBack_handler middle_wheel_api_callBack_handler;
    private Outer_Wheel_API_CallBack_handler outerWheelApiCallBackHandler;
    private MiddleWheelBodyModel middleWheelBodyModel;
    /**
     * A value of 1 routes the result to the middle-wheel handler; any other value routes it to the
     * outer-wheel handler.
     */
    private int wheel_type;


    public Start_Middle_Wheel_game_Async(Activity context,
                                         Middle_Wheel_API_CallBack_handler middle_wheel_api_callBack_handler,
                                         Outer_Wheel_API_CallBack_handler outerWheelApiCallBackHandler,
                                         MiddleWheelBodyModel middleWheelBodyModel, int wheel_type) {
        this.context = context;
        this.middle_wheel_api_callBack_handler = middle_wheel_api_callBack_handler;
        this.middleWheelBodyModel = middleWheelBodyModel;
        this.wheel_type = wheel_type;
        this.outerWheelApiCallBackHandler = outerWheelApiCallBackHandler;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {

        try {

            Web_Interface web_interface = ApiClient.createService_withHeather(Web_Interface.class);
            retrofit2.Call<JsonObject> requestCall = web_interface.start_middle_game(middleWheelBodyModel);
            // execute() blocks until the reply arrives, which is acceptable only because
            // doInBackground runs off the main thread.
            Response<JsonObject> response = requestCall.execute();
            check_code = response.code();
            if (check_code == 200) {
                JsonObject object = response.body();
                // The Gson tree is turned back into text and parsed as an org.json object so that
                // getJSONObject and getBoolean can be used. A missing key throws JSONException,
                // which ends as status 500.
                JSONObject jsonObject = new JSONObject(object.toString());
                Log.e("ResponSeBody", "==" + jsonObject);
                JSONObject challenge_session = jsonObject.getJSONObject("session");
                JSONObject results = jsonObject.getJSONObject("results");

                // Example: session {"continue":true,"GUID":"g","nextMove":{"secret":"s"}} with
                // results {"segment":3} gives status 100 and stop index 3. The same reply with
                // continue false gives status 101 and stop index 3.
                if (challenge_session.getBoolean("continue")) {
                    check_code = 100;
                    JSONObject challenge_nextmove = challenge_session.getJSONObject("nextMove");
                    // The GUID and secret are saved before the segment is read. If "segment" is
                    // then missing, they stay saved even though the status becomes 500.
                    AppController.getManager().setGAME_ID(challenge_session.getString("GUID"));
                    AppController.getManager().setGAME_SECRET(challenge_nextmove.getString("secret"));
                    middel_wheel_stop_index = results.getInt("segment");
                    Log.e("StopIndex", "==" + results.getInt("segment"));
                } else {
                    middel_wheel_stop_index = results.getInt("segment");
                    Log.e("StopIndex", "==" + results.getInt("segment"));
                    check_code = 101;
                }

            } else {
                check_code = 600;
            }
        } catch (SocketTimeoutException e) {
            check_code = 700;
            Log.e("InnerWheelexp", "==>" + e.toString());
        } catch (JSONException e) {
            check_code = 500;
            Log.e("InnerWheelexp", "==>" + e.toString());
        } catch (IOException e) {
            Log.e("ExpInMiddleGame", "==>" + e.toString());
            check_code = 500;
        }
        // The result is always null; the outcome travels through the check_code and stop-index
        // fields.
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if(wheel_type == 1){
            if(check_code == 100){
                // The boolean tells the handler whether the game continues after this spin: true
                // for 100 and false for 101.
                middle_wheel_api_callBack_handler.roll_middle_Wheel(middel_wheel_stop_index, true);
            }else if(check_code == 101){
                middle_wheel_api_callBack_handler.roll_middle_Wheel(middel_wheel_stop_index, false);
            }else if (check_code == 600){
                // The message shows 600, not the real HTTP status, because check_code was
                // overwritten in doInBackground.
                middle_wheel_api_callBack_handler.middleWheel_api_call_Error("Can't start the game. Error_code : "+check_code);
            }else if(check_code == 700){
                middle_wheel_api_callBack_handler.middleWheel_SocketTimeOut();
            }else {
                // This branch also covers 500, which produces "Error code : 500".
                middle_wheel_api_callBack_handler.middleWheel_api_call_Error("Error code : "+check_code);
            }

        }else{
            if(check_code == 100){
                outerWheelApiCallBackHandler.roll_outer_Wheel(middel_wheel_stop_index, true);
            }else if(check_code == 101){
                outerWheelApiCallBackHandler.roll_outer_Wheel(middel_wheel_stop_index, false);
            }else if (check_code == 600){
                outerWheelApiCallBackHandler.outerWheel_api_call_Error("Can't start the game. Error_code : "+check_code);
            }else if(check_code == 700){
                outerWheelApiCallBackHandler.outerWheel_SocketTimeOut();
            }else {
                outerWheelApiCallBackHandler.outerWheel_api_call_Error("Error code : "+check_code);
            }

        }
    }
}
