/*
 * A dialog shown after a middle-wheel result that displays the amount and offers either Continue
 * or recording a spin story. showDialog sets the amount text, shows or hides the spin-story
 * section by comparing the claim amount with the minimum cash-winning amount, and stores the round
 * in the Continue button's tag. Continue reports the claim through MiddleWheel_SpinStory__CallBack
 * and closes the dialog. Record notifies the callback, closes the dialog and, one second later,
 * opens Record_SpinStory_Activity with a JSON object carrying the game ID. showDialog has to run
 * before either button is clicked, because both handlers call toString on that tag.
 */
package com.valranix.app.utils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valranix.app.AppController;
import com.valranix.app.New_Home_Screen;
import com.valranix.app.R;
import com.valranix.app.captureVideo.Record_SpinStory_Activity;
import com.valranix.app.captureVideo.VideoUpload_WheelModel;
import com.valranix.app.helper_intefaces.MiddleWheel_SpinStory__CallBack;

import org.json.JSONObject;

public class MiddleWheel_SpinStory_Dialog {
    private MiddleWheel_SpinStory__CallBack middleWheel_spinStory__callBack;
    private New_Home_Screen context;
    private Dialog dialog;
    private LinearLayout ll_spinStory, ll_recordStory;
    private Button btn_countinue;
    private TextView txt_amt;

    public MiddleWheel_SpinStory_Dialog(New_Home_Screen context,
                                        MiddleWheel_SpinStory__CallBack middleWheel_spinStory__callBack) {
        this.context = context;
        this.middleWheel_spinStory__callBack = middleWheel_spinStory__callBack;
        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.middlewheel_spinstory_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        dialog.setCancelable(false);
        txt_amt = dialog.findViewById(R.id.txt_amt_m);
        ll_spinStory = dialog.findViewById(R.id.ll_spinStory_wheel_m);
        ll_recordStory = dialog.findViewById(R.id.ll_recordStory_m);
        btn_countinue = dialog.findViewById(R.id.btn_countinue_m);
        btn_countinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claim is reported before the dialog closes.
                middleWheel_spinStory__callBack.middleWheelGameClaimAmount(btn_countinue.getTag().toString());
                dismissDialog();
            }
        });
        ll_recordStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 and the stored round, then closes the dialog and schedules the
                // recording screen.
                middleWheel_spinStory__callBack.recordSpin_Story(1,
                        btn_countinue.getTag().toString());
                recordStory();
            }
        });
    }

    private void recordStory() {
        dismissDialog();
        // The Handler is bound to the looper of the thread handling the click, and the activity
        // starts 1000 ms after the dialog is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(context, Record_SpinStory_Activity.class);
                i.putExtra("obj",getGameIDObj().toString());
                // Extras are "obj", holding the JSON text with the game ID, and "type", set to
                // "wheel".
                i.putExtra("type","wheel");
                context.startActivity(i);
            }
        }, 1000);
    }

    /**
     * Serialises a VideoUpload_WheelModel with only its GUID set from the manager's game ID, then
     * reparses the Gson text into a JSONObject. A conversion failure is logged and null is
     * returned.
     */
    private JSONObject getGameIDObj() {
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        VideoUpload_WheelModel videoUpload_wheelModel = new VideoUpload_WheelModel();
        videoUpload_wheelModel.setGUID(AppController.getManager().getGAME_ID());
        String videoUpload_string = gson.toJson(videoUpload_wheelModel);
        try {
            jsonObject = new JSONObject(videoUpload_string);
        } catch (Exception e) {
            Log.e("ExpIn_getGameIDObj-->", e.getMessage());
        }
        return jsonObject;
    }

    private void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog(String amt, String round) {
        // The claim amount is stored as a string and parsed with Double.parseDouble, so a
        // non-numeric value throws NumberFormatException. With a claim of "50" and a minimum of
        // 100 the spin-story section is hidden.
        if (Double.parseDouble(AppController.getManager().getCLAIM_AMOUNT()) >= AppController.getManager().getMNM_CASHWINING_AMT()) {
            ll_spinStory.setVisibility(View.VISIBLE);
        } else {
            ll_spinStory.setVisibility(View.GONE);
        }
        txt_amt.setText(amt);
        // Both click handlers read round back from this tag.
        btn_countinue.setTag(round);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
