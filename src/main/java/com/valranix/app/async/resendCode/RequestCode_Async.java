/*
 * Asks the server, through the service built without a header, to send a verification code for the
 * phone number in the request model, then reports the outcome to a ResendCallBack. On 200 the
 * parsed phone number, national format and country code are saved in the AppController manager.
 * For 400 and 429 the first entry of the error body's errors list becomes the message; every other
 * failure keeps the default message. onPostExecute reports success only when check_code is exactly
 * 200.
 */
package com.valranix.app.async.resendCode;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

public class RequestCode_Async extends AsyncTask<Void,Void,Void> {
    private int check_code;
    /**
     * This text is reported unless a 400 or 429 error body supplies its own first message.
     */
    private String error = "Something went wrong!";
    ResendCallBack resendCallBack;
    private RequestVerificationCode_Model requestVerificationCode_model;

    public RequestCode_Async(ResendCallBack resendCallBack, RequestVerificationCode_Model requestVerificationCode_model) {
        this.resendCallBack = resendCallBack;
        this.requestVerificationCode_model = requestVerificationCode_model;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Web_Interface web_interface = ApiClient.createService_withoutHeather(Web_Interface.class);
            Call<JsonObject> requestCall = web_interface.requestVerificationCode(requestVerificationCode_model);
            Response<JsonObject> response = requestCall.execute();
            check_code = response.code();
            switch (check_code) {
                case 200:
                    if(response.body()!=null){
                        // Gson maps the reply's JSON text onto the typed body so its getters can
                        // be used.
                        RequestCode_ResponseBody responseBody = convertResponseBody(response.body().toString());
                        AppController.getManager().setREG_PHONENUM(responseBody.getPhoneNumber());
                        AppController.getManager().setFORMATTED_REG_PHONE(responseBody.getNationalFormat());
                        AppController.getManager().setREG_PHONECOUNTRY_CODE(responseBody.getCountryCode());
                    }
                    break;
                    // A 429 reply is handled exactly like a 400: its error body is parsed the same
                    // way.
                    case 400:
                    if (response.errorBody() != null) {
                        // string() reads the whole error body so Gson can parse it.
                        RequestCode_ErrorResponse ErrorBody = convertErrorResponseBody(response.errorBody().string());
                        if (ErrorBody != null && ErrorBody.getErrors() != null) {
                            // Only the first message is kept. For example, an errors list of
                            // ["Invalid number", "Try later"] yields "Invalid number".
                            error = ErrorBody.getErrors().get(0);
                        } else {
                            error = "Something went wrong!";
                        }
                    }
                    break;
                    case 429:
                    if (response.errorBody() != null) {
                        RequestCode_ErrorResponse ErrorBody = convertErrorResponseBody(response.errorBody().string());
                        if (ErrorBody != null && ErrorBody.getErrors() != null) {
                            error = ErrorBody.getErrors().get(0);
                        } else {
                            error = "Something went wrong!";
                        }
                    }
                    break;
                    default:
                    error = "Something went wrong!";
            }
        } catch (SocketTimeoutException e1) {
            // Neither a timeout (700) nor an IO failure (500) changes error, so the callback
            // receives the default message.
            check_code = 700;
            Log.e("InnerWheelexp", "==>" + e1.toString());
        } catch (IOException e) {
            check_code = 500;
            Log.e("Claimexp", "==>" + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Any other status, such as 201, 400 or 700, is reported through onErrorVerification with
        // the current error text.
        if (check_code == 200){
            resendCallBack.onSuccessVerifcationCode();
        }else {
            resendCallBack.onErrorVerification(error);
        }
    }

    /**
     * Returns null if Gson throws while parsing.
     */
    private RequestCode_ResponseBody convertResponseBody(String response) {
        try {
            return (new Gson().fromJson(response, RequestCode_ResponseBody.class));
        } catch (Exception e) {
            Log.e("ExpIn:ErrorBody-->", "//" + e.toString());
            return null;
        }
    }

    /**
     * Returns null on any parse failure, and the caller then falls back to the default message.
     */
    private RequestCode_ErrorResponse convertErrorResponseBody(String response) {
        try {
            return (new Gson().fromJson(response, RequestCode_ErrorResponse.class));
        } catch (Exception e) {
            return null;
        }
    }

}
