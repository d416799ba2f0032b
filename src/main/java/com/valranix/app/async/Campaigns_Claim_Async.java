/*
 * Sends a campaign claim request off the main thread while a progress dialog shows, then reports
 * the outcome to a Campaigns_Claims_CallBack on the main thread. onPreExecute shows the dialog.
 * doInBackground posts the Claim_campaigns body through the header-carrying service; on status 200
 * it copies balance and referral state into AppController's manager and keeps the reward amount
 * and type in fields. doInBackground sets check_code to the HTTP status, or to 700 for a timeout
 * and 500 for a parse or I/O failure. onPostExecute reads those fields and check_code, dismisses
 * the dialog and picks the callback.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.valranix.app.AppController;
import com.valranix.app.New_Home_Screen;
import com.valranix.app.helper_intefaces.Campaigns_Claims_CallBack;
import com.valranix.app.model.cam_claim.Claim_campaigns;
import com.valranix.app.utils.Progress_Dialog;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Campaigns_Claim_Async extends AsyncTask<Void,Void, JSONObject> {
    private Context context;
    private Campaigns_Claims_CallBack campaigns_claims_callBack;
  private Claim_campaigns  claim_campaigns;
    /**
     * Starts at 0. A server status other than 200 or 400, such as 404, is left as it is and ends
     * in the generic error message.
     */
    int check_code = 0;
    private String error;
    private Progress_Dialog progress_dialog;
    private int netWorkId =0;
    /**
     * Both stay empty strings when a 200 response has no reward, so onSuccessCamp_Claim then
     * receives two empty values.
     */
    private String amount ="", type ="";


    public Campaigns_Claim_Async(Context context, Campaigns_Claims_CallBack campaigns_claims_callBack, Claim_campaigns claim_campaigns) {
        this.context = context;
        this.campaigns_claims_callBack = campaigns_claims_callBack;
        this.claim_campaigns = claim_campaigns;
        // The dialog is built in the constructor and only shown in onPreExecute, so the context
        // passed here must be able to host a dialog.
        progress_dialog = new Progress_Dialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress_dialog.show_progress();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            Response<JsonObject> response =   ApiClient.createService_withHeather(Web_Interface.class).
                    camp_Claim(claim_campaigns).execute();
            check_code = response.code();
            if (check_code == 200){
                JsonObject jsonObject = response.body();
                JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                JSONObject balanceJsonObject = jsonObject1.getJSONObject("balance");
                    // Balance is written before the referral and reward parts are read, so a
                    // JSONException further down still leaves the new cash and spins stored while
                    // the callback reports an error.
                    AppController.getManager().setCASH((float)balanceJsonObject.getDouble("cash"));
                    AppController.getManager().setSPINS(balanceJsonObject.getInt("spins"));
                // Cleared first so that a response with no referral leaves no goal open from an
                // earlier call.
                AppController.getManager().setREFERRAL_GOAL(false);
                  // isNull is true both for a missing key and for a JSON null, so either case
                  // skips the referral update.
                  if (jsonObject1.isNull("referral") == false){
                    JSONObject referralJsonObject = jsonObject1.getJSONObject("referral");
                      if (referralJsonObject!= null){
                          AppController.getManager().setUSERREFERRAL_ID(referralJsonObject.getInt("id"));
                          AppController.getManager().setREF_REQUIREDPROGRESS(referralJsonObject.getInt("requiredProgress"));
                          // Progress at or above the requirement is capped: progress 7 with
                          // requiredProgress 5 stores 5. Either way the goal stays open until the
                          // reward is claimed.
                          if (referralJsonObject.getInt("progress") >= AppController.getManager().getREF_REQUIREDPROGRESS() ){
                              AppController.getManager().setUSER_PROGRESS(AppController.getManager().getREF_REQUIREDPROGRESS());
                              AppController.getManager().setREFERRAL_GOAL(!referralJsonObject.getBoolean("claimed"));
                          }else {
                              AppController.getManager().setUSER_PROGRESS(referralJsonObject.getInt("progress"));
                              AppController.getManager().setREFERRAL_GOAL(!referralJsonObject.getBoolean("claimed"));
                          }
                          // The claimed flag is stored as received, while the goal flag above is
                          // its inverse: claimed true gives goal false.
                          AppController.getManager().setREFERRALREWARD_CLAMSTATUS(referralJsonObject.getBoolean("claimed"));
                      }
                }
                if (jsonObject1.isNull("reward") == false){
                    JSONObject rewardJsonObject = jsonObject1.getJSONObject("reward");
                    // The amount is turned into text from a double, so a reward of 5 reaches the
                    // callback as "5.0".
                    amount = String.valueOf(rewardJsonObject.getDouble("amount"));
                    type = String.valueOf(rewardJsonObject.getString("type"));
                }

            }else if (check_code == 400){
                JsonObject jsonObject = new JsonObject();
                JsonParser jsonParser = new JsonParser();
                String responSe = response.errorBody().string();
                jsonObject = (JsonObject) jsonParser.parse(responSe);
                Log.e("ResponSeBody","=="+responSe);
                JsonArray jsonArray = jsonObject.getAsJsonArray("errors");
                if (jsonArray != null){
                    // Only the first error is kept. Gson's toString gives the element in JSON
                    // form, so a string arrives with its quotes. Without an errors array, error
                    // stays null and onErrorCamp_Claim receives null.
                    error = jsonArray.get(0).toString();
                }

            }

        }catch (SocketTimeoutException e){
            // This catch must come before the IOException catch, because a socket timeout is
            // itself an IOException and would otherwise be reported as 500.
            check_code = 700;
            Log.e("Claim_Camp_exp","==>"+e.toString());

        }catch (JSONException | JsonParseException | ClassCastException | IndexOutOfBoundsException e){
            // Also an error body that is not JSON, not an object, or has no error in its list.
            check_code = 500;
            Log.e("Claim_Camp_exp","==>"+e.toString());
        }catch (IOException e){
            check_code = 500;
            Log.e("Claim_Camp_exp","==>"+e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        // The cast requires the context to be a New_Home_Screen. The dialog is dismissed only
        // while that activity is not destroyed.
        if (((New_Home_Screen)context).isDestroyed() == false && progress_dialog != null){
            progress_dialog.dismissProgress();
        }
       if (check_code == 200){
            campaigns_claims_callBack.onSuccessCamp_Claim(amount,type);
        }else if (check_code == 400){
         campaigns_claims_callBack.onErrorCamp_Claim(error);
        }else if (check_code == 700){
            campaigns_claims_callBack.onErrorCamp_Claim("Something went wrong!try again later.");
        }else {
           campaigns_claims_callBack.onErrorCamp_Claim("Something went wrong!try again later.");
       }
    }
}
