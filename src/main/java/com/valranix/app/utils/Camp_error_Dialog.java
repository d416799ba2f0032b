/*
 * Shows a non-cancelable popup telling the user when more spins will be available, either as a
 * live countdown or as a fixed message. The countdown version starts a CountDownTimer over
 * Constants.timediffrence and rewrites the message every second. If the timer runs out while the
 * popup is still open, it calls launchCamp and closes the popup. Pressing OK closes the popup and
 * cancels any running timer.
 */
package com.valranix.app.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valranix.app.New_Home_Screen;
import com.valranix.app.R;
import com.valranix.app.helper_intefaces.Initiate_AutoLauchCamp;
import com.valranix.app.webUtils.Constants;

import java.util.concurrent.TimeUnit;

public class Camp_error_Dialog {
    private New_Home_Screen context;
    private Dialog dialog;
    private TextView txt_message;
    private Button btn_ok;
    private CountDownTimer countDownTimer;
    private long hours, minutes, seconds;
    String time = "0 min";

    public Camp_error_Dialog(New_Home_Screen context) {
        this.context = context;
        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camp_error_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        dialog.setCancelable(false);
        txt_message = dialog.findViewById(R.id.txt_message);
        btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        if (!context.isDestroyed())
            if (dialog.isShowing()) {
                // Cancelling here keeps onFinish from launching the camp after the user has closed
                // the popup.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                dialog.dismiss();
            }
    }

    public void showNxtCampTime_Dialog(Initiate_AutoLauchCamp initiate_autoLauchCamp) {
        if (!context.isDestroyed())
            if (!dialog.isShowing()) {
                // A timer is created only when the popup is not already showing, so repeated calls
                // do not stack timers.
                countDownTimer = new CountDownTimer(Constants.timediffrence, 1000) {
                    @Override
                    public void onTick(long l) {
                        // All three values are totals, not clock parts: 150000 ms gives 0 hours, 2
                        // minutes and 150 seconds, so the text reads 2 minutes.
                        hours = TimeUnit.MILLISECONDS.toHours(l);
                        minutes = TimeUnit.MILLISECONDS.toMinutes(l);
                        seconds = TimeUnit.MILLISECONDS.toSeconds(l);
                        // Each unit truncates, so 5400000 ms shows 1 hr. and 90000 ms shows 1
                        // minute. Seconds appear only below 60000 ms.
                        if (hours >= 1) {
                            if (hours == 1) {
                                time = hours + " hr.";
                            } else
                                time = hours + " hrs.";
                        } else {
                            if (minutes > 1)
                                time = minutes + " minutes.";
                            else if (minutes == 1) {
                                time = minutes + " minute.";
                            } else {
                                time = seconds + " seconds.";
                            }
                        }
                        txt_message.setText("More spins available in " + time);
                    }

                    @Override
                    public void onFinish() {
                        // The isShowing check skips launchCamp if the popup has already been
                        // closed.
                        if (dialog.isShowing())
                            initiate_autoLauchCamp.launchCamp();
                        dismissDialog();
                    }
                }.start();
                dialog.show();
            }
    }

    public void camp_error_dialog() {
        if (!context.isDestroyed())
            if (!dialog.isShowing()) {
                // This variant starts no timer, so the popup stays until OK is pressed.
                txt_message.setText("More spins available soon.");
                dialog.show();
            }

    }


}
