/*
 * Sends a user migration request on a worker thread, copies the returned account, balance and
 * token fields into the AppController manager, then reports success or an error message to the
 * supplied callback on the main thread. doInBackground records the HTTP status in check_code and
 * returns one of three things: the parsed success body, the parsed error body, or null after an
 * exception. onPostExecute checks check_code first and reads the returned object only when the
 * status was not 200. Start the task with execute so the blocking Retrofit call runs off the main
 * thread.
 */
package com.valranix.app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.MigrateUser_Call_Back;
import com.valranix.app.model.MigrateUser_rq_model;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import org.json.JSONObject;

import retrofit2.Response;

public class MigrateUser_Async extends AsyncTask<Void,Void, JSONObject> {
    Context context;
    MigrateUser_Call_Back migrateUser_call_back;
    MigrateUser_rq_model migrateUser_rq_model;
    /**
     * HTTP status of the migrate call, or 500 when any exception was thrown; AsyncTask runs
     * doInBackground before onPostExecute, so the value is written before it is read.
     */
    private int check_code;

    public MigrateUser_Async(Context context, MigrateUser_Call_Back migrateUser_call_back, MigrateUser_rq_model migrateUser_rq_model) {
        this.context = context;
        this.migrateUser_rq_model = migrateUser_rq_model;
        this.migrateUser_call_back = migrateUser_call_back;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject object = null;
        try {
            // execute() blocks until the response arrives, which is acceptable only because
            // doInBackground runs on a worker thread.
            Response<JsonObject> response = ApiClient.createService_withoutHeather(Web_Interface.class)
                    .migrate_user(migrateUser_rq_model).execute();

            check_code = response.code();
            Log.e("Migration_RespCod--->", "" + check_code);

            // Only 200 counts as success; any other status takes the error-body path, and that
            // parsed JSON is returned so onPostExecute can show its first "errors" entry.
            if (check_code == 200) {
                JsonObject jsonObject = response.body();
                object = new JSONObject(jsonObject.toString());
                JSONObject accountObject = object.getJSONObject("account");
                JSONObject userObject = accountObject.getJSONObject("user");
                JSONObject authObject = object.getJSONObject("auth");
                JSONObject jwtObject = authObject.getJSONObject("jwt");
                JSONObject balObject = accountObject.getJSONObject("balance");

                // Each getX call throws JSONException on a missing key and jumps to the catch;
                // setters that already ran keep their values while check_code becomes 500.
                AppController.getManager().setUSER_ID(userObject.getInt("id"));
                AppController.getManager().setEmail(userObject.getString("email"));
                AppController.getManager().setUTC_OFFSET(userObject.getInt("utcOffset"));
                AppController.getManager().setFIRST_NAME(userObject.getString("firstName"));
                AppController.getManager().setLAST_NAME(userObject.getString("lastName"));
                AppController.getManager().setCREATED_AT(userObject.getString("createdAt"));
                AppController.getManager().setUPDATED_AT(userObject.getString("updatedAt"));

                AppController.getManager().setSPINS(balObject.getInt("spins"));
                AppController.getManager().setCASH((float) balObject.getDouble("cash"));
                AppController.getManager().setBAL_CREATED_AT(balObject.getString("createdAt"));
                AppController.getManager().setBAL_UPDATED_AT(balObject.getString("updatedAt"));
                AppController.getManager().setACCESS_TOKEN(jwtObject.getString("accessToken"));
                AppController.getManager().setREFRES_TOKEN(authObject.getString("refreshToken"));
                // Store expiariton For Token
                long cur_time = System.currentTimeMillis();
                // The exp value times 1000 is added to the current time to give an absolute expiry
                // in milliseconds; with exp 3600 and a current time of 1,000,000 ms, 4,600,000 is
                // stored.
                long millisTillExpiration = (jwtObject.getLong("exp") * 1000  + cur_time )  ;

                Log.e("MillliS==>",""+cur_time+"//"+millisTillExpiration+"//"+jwtObject.getLong("exp") );

                AppController.getManager().setTOK_EXP(millisTillExpiration);

            } else {
                // A non-JSON error body makes the JSONObject constructor throw, which ends in
                // check_code 500 and a null result.
                String errorString = response.errorBody().string();
                Log.e("errorBody", "//" + errorString);
                object = new JSONObject(errorString);
            }
        } catch (Exception e) {
            // 500 marks a local failure; because null is returned, onPostExecute reaches its final
            // generic message.
            check_code = 500;
            Log.e("Exp_Migration====>", "??"+e.getMessage());
            return null;
        }
        return object;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // Success is judged from check_code alone and the callback gets no data, because the
            // values were already stored in doInBackground.
            if (check_code==200){
                migrateUser_call_back.onSuccesMigrate();
            }else if (jsonObject != null) {
                if (jsonObject.has("errors")) {
                    // Only the first element of "errors" is shown, turned into text with toString
                    // whether it is a string or an object.
                    String title = jsonObject.getJSONArray("errors").get(0).toString();
                    Log.e("Title", "//" + title);
                    migrateUser_call_back.onErrorMigrate(title);
                } else {
                    migrateUser_call_back.onErrorMigrate("Something went wrong!");
                }
            } else {
                migrateUser_call_back.onErrorMigrate("Something went wrong!");
            }
        }catch (Exception e) {
            // A failure while reading the error JSON still ends in exactly one onErrorMigrate call
            // with the generic text.
            Log.e("Exp_Signup_1====>","??"+e.getMessage());
            migrateUser_call_back.onErrorMigrate("Something went wrong!");
        }
    }
}
