/*
 * Shows the non-cancellable win dialog for the outer wheel and passes the user's choice back to
 * New_Home_Screen through the callback. showDialog fills in the amount, stores a tag on the
 * continue button and decides whether the spin-story row is visible. Both click handlers read that
 * tag back, so showDialog must run before any click. Continuing reports the tag and closes the
 * dialog. Recording reports the tag, closes the dialog and, one second later, opens
 * Record_SpinStory_Activity carrying the current game ID.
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
import com.valranix.app.helper_intefaces.Outer_Wheel_Dialog_CallBack;

import org.json.JSONObject;

public class Outer_Wheel_winning_dialog {
    private Dialog dialog;
    private TextView txt_amt;
    private LinearLayout ll_spinStory,ll_recordStory;
    private Button btn_countinue;

    private New_Home_Screen context;
    private Outer_Wheel_Dialog_CallBack outer_wheel_dialog_callBack;

    public Outer_Wheel_winning_dialog(New_Home_Screen context, Outer_Wheel_Dialog_CallBack outer_wheel_dialog_callBack) {
        this.context=context;
        this.outer_wheel_dialog_callBack=outer_wheel_dialog_callBack;

        dialog=new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.outerwheel_winning_dialog);
        dialog.getWindow().getAttributes().windowAnimations=R.style.animationdialog;
        // Back presses and outside touches do not close the dialog; it is dismissed only from the
        // continue handler or from recordStory.
        dialog.setCancelable(false);

        txt_amt=dialog.findViewById(R.id.txt_amt);
        ll_spinStory=dialog.findViewById(R.id.ll_spinStory_wheel);
        ll_recordStory=dialog.findViewById(R.id.ll_recordStory);
        btn_countinue=dialog.findViewById(R.id.btn_countinue);


        btn_countinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outer_wheel_dialog_callBack.countinue(btn_countinue.getTag().toString());
                dismissDialog();
            }
        });

        ll_recordStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixed value 2 goes to the callback as is, together with the same button tag
                // that showDialog stored.
                outer_wheel_dialog_callBack.recordSpin_Story(2,btn_countinue.getTag().toString());
                recordStory();
            }
        });

    }

    private void recordStory()
    {
        dismissDialog();

        // Handler() binds to the calling thread's looper, which is the UI thread here, so the
        // activity starts on that thread 1000 ms after the dialog is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, Record_SpinStory_Activity.class);
                intent.putExtra("obj", getGameIDObj().toString());
                intent.putExtra("type", "wheel");
                context.startActivity(intent);
            }
        },1000);

    }

    /**
     * Serialises a fresh model whose GUID is the current game ID with Gson, then parses that text
     * into an org.json object for the intent extra; if parsing fails it logs the message and
     * returns null.
     */
    private JSONObject getGameIDObj()
    {
        Gson gson = new Gson();
        VideoUpload_WheelModel videoUpload_wheelModel = new VideoUpload_WheelModel();
        videoUpload_wheelModel.setGUID(AppController.getManager().getGAME_ID());
        String str_json = gson.toJson(videoUpload_wheelModel);

        try {
            return new JSONObject(str_json);
        }catch (Exception e)
        {
            Log.e("ExpIn_getGameIDObj-->",e.getMessage());
            return null;
        }

    }

    private void dismissDialog()
    {
        // Dismissing only while the dialog is showing makes repeated calls do nothing.
        if(dialog.isShowing())
            dialog.dismiss();
    }

    public void showDialog(String amt,String tag)
    {

        // CLAIM_AMOUNT is stored as text and must parse as a number. For example, a claim of "50"
        // against a minimum of 25 shows the spin-story row, while "10" hides it.
        if(Double.parseDouble(AppController.getManager().getCLAIM_AMOUNT())>= AppController.getManager().getMNM_CASHWINING_AMT())
            ll_spinStory.setVisibility(View.VISIBLE);
        else
            ll_spinStory.setVisibility(View.GONE);

        txt_amt.setText(amt);
        btn_countinue.setTag(tag);

        // Calling this while the dialog is already open only refreshes the amount and the tag.
        if(!dialog.isShowing())
            dialog.show();
    }

}
