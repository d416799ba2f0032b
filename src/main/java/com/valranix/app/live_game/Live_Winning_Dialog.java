/*
 * Builds a non-cancelable, untitled dialog with a transparent background that shows a win amount.
 * showDialog stores the story type and request JSON, shows the story section only when the win
 * meets the configured cash or spins threshold, and then displays the text. OK reports the amount
 * text to the callback and closes the dialog, while the record option closes it and launches
 * Record_SpinStory_Activity with the type and JSON. showDialog must run before the record option
 * is tapped, because recordStory reads request_data.
 */
package com.valranix.app.live_game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranix.app.AppController;
import com.valranix.app.Live_Game_Activity;
import com.valranix.app.R;
import com.valranix.app.captureVideo.Record_SpinStory_Activity;

import org.json.JSONObject;

public class Live_Winning_Dialog {
    private Live_Game_Activity context;
    public Dialog dialog;
    private LinearLayout ll_spinStory;
    private TextView txt_amt_live;
    private Live_WinningDialog_CallBack live_winningDialog_callBack;
    private LinearLayout ll_record_story;
    private Button btn_OK_Live;
    /**
     * Defaults to "live" until showDialog overrides it, and is passed both to the callback and to
     * the recording activity.
     */
    private String storyType="live";
    private JSONObject request_data;

    public Live_Winning_Dialog(Live_Game_Activity context, Live_WinningDialog_CallBack live_winningDialog_callBack) {
        this.context=context;
        this.live_winningDialog_callBack=live_winningDialog_callBack;
        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.live_winning_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        dialog.setCancelable(false);

        txt_amt_live = dialog.findViewById(R.id.txt_amt_live);
        ll_spinStory = dialog.findViewById(R.id.ll_spinStory);
        ll_record_story = dialog.findViewById(R.id.ll_record_story);
        btn_OK_Live = dialog.findViewById(R.id.btn_OK_Live);
        btn_OK_Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the visible text prefixed with "You won ", so a shown "$5.00"
                // arrives as "You won $5.00".
                live_winningDialog_callBack.ok_winning_dialog("You won "+txt_amt_live.getText().toString(),storyType);
            dismissDialog();
            }
        });

        ll_record_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               recordStory();
            }
        });
    }

    public void dismissDialog() {
        // Guarded so that both the OK and record paths can call it without error when the dialog
        // is already closed.
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void recordStory() {
        dismissDialog();
        Intent intent = new Intent(context, Record_SpinStory_Activity.class);
        intent.putExtra("type",storyType);
        // Needs request_data to have been set by showDialog, because a null here would throw on
        // toString.
        intent.putExtra("obj",this.request_data.toString());
        context.startActivity(intent);

    }

    public void showDialog(String dialogue, double amt, String type, String storyType, JSONObject obj) {
        this.storyType=storyType;
        this.request_data=obj;
        // Example: with a cash threshold of 10, a 12.5 cash win shows the story section; spins
        // compare after truncation, so 9.9 spins counts as 9.
        if(type.equalsIgnoreCase("cash") && amt >= AppController.getManager().getMNM_CASHWINING_AMT() ){
            ll_spinStory.setVisibility(View.VISIBLE);
        }else if(type.equalsIgnoreCase("spins") && (int)amt >= AppController.getManager().getMNM_SPINWINING_AMT() ){
            ll_spinStory.setVisibility(View.VISIBLE);
        }else{
            ll_spinStory.setVisibility(View.GONE);
        }

        txt_amt_live.setText(dialogue);
        // A second showDialog while the dialog is visible only updates the text and the story
        // section's visibility.
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }


}
