/*
 * Submits an entered verification code through the service built without a header and reports
 * either success or the server's first error message to a VerifyCode_CallBack. A progress dialog
 * is shown in onPreExecute and dismissed in onPostExecute, both of which run on the main thread,
 * so it stays visible for the whole request. Any status other than 200, including the 700 timeout
 * and 500 IO statuses, goes to onErrorVerifyCode.
 */
package com.valranix.app.async.verifyCode;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.valranix.app.async.resendCode.RequestCode_ErrorResponse;
import com.valranix.app.utils.Progress_Dialog;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.io.Reader;
import java.net.SocketTimeoutException;

import retrofit2.Response;

public class VerifyCode_Async extends AsyncTask<Void, Void, Void> {

    private Context context;
    private int check_code;
    RequestBody_verifyCode requestBody_verifyCode;
    private Progress_Dialog progress_dialog;
    private String error = "Something went wrong!";
    VerifyCode_CallBack verifyCode_callBack;

    public VerifyCode_Async(Context context, VerifyCode_CallBack verifyCode_callBack, RequestBody_verifyCode requestBody_verifyCode) {
        this.context = context;
        this.verifyCode_callBack = verifyCode_callBack;
        this.requestBody_verifyCode = requestBody_verifyCode;
        // One dialog is created per task and shared by onPreExecute and onPostExecute.
        this.progress_dialog = new Progress_Dialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress_dialog.show_progress();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {

            Web_Interface web_interface = ApiClient.createService_withoutHeather(Web_Interface.class);
            retrofit2.Call<String> requestCall = web_interface.verifyCode(requestBody_verifyCode);
            Response<String> response = requestCall.execute();
            check_code = response.code();
            // Success depends on the status code alone; the body string does not change the
            // outcome.
            if (check_code == 200) {
                String res = response.body();
            } else {
                if (response.errorBody() != null) {
                    // charStream() lets Gson read the error body straight from a Reader, without
                    // building a String first.
                    RequestCode_ErrorResponse ErrorBody = convertErrorResponseBody(response.errorBody().charStream());
                    if (ErrorBody != null) {
                        if (ErrorBody.getErrors() != null) {
                            // The first server message replaces the default. If the list is absent
                            // or the parse fails, the default message stays.
                            error = ErrorBody.getErrors().get(0);
                        }
                    }
                }

            }
            Log.e("CheckCode-->","//"+check_code);
        } catch (SocketTimeoutException e2) {
            // A timeout sets 700 and leaves the default message in place for the callback.
            check_code = 700;

        } catch (IOException e1) {
            check_code = 500;
            Log.e("Claimexp", "==>" + e1.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progress_dialog.dismissProgress();
        if (check_code == 200) {
            verifyCode_callBack.onSuccessVerifyCode();
        } else {
            verifyCode_callBack.onErrorVerifyCode(error);
        }
    }

    /**
     * Returns null on any parse failure, so the caller keeps the default error text.
     */
    private RequestCode_ErrorResponse convertErrorResponseBody(Reader response) {
        try {
            return (new Gson().fromJson(response, RequestCode_ErrorResponse.class));
        } catch (Exception e) {
            return null;
        }
    }
}
