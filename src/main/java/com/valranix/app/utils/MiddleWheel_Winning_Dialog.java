/*
 * A win dialog for the middle wheel with Collect and Play Super Wheel buttons that report through
 * Middle_Wheel_dialog_CallBack. showDialog puts the display text in txt_amt, the raw amount in
 * txt_amt's tag and the round in btn_collect's tag. Collect later reads all three back, so
 * showDialog must run before a click. Collect closes the dialog before calling onCollect, while
 * Play Super Wheel calls playSuperWheel first and closes afterwards.
 */
package com.valranix.app.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valranix.app.New_Home_Screen;
import com.valranix.app.R;
import com.valranix.app.helper_intefaces.Middle_Wheel_dialog_CallBack;

public class MiddleWheel_Winning_Dialog {

    private New_Home_Screen context;
    private Middle_Wheel_dialog_CallBack middle_wheel_dialog_callBack;
    private Dialog dialog;
    private TextView txt_amt;
    private Button btn_collect,btn_play_s_wheel;

    public MiddleWheel_Winning_Dialog(New_Home_Screen context,
                                      Middle_Wheel_dialog_CallBack middle_wheel_dialog_callBack) {
        this.context = context;
        this.middle_wheel_dialog_callBack = middle_wheel_dialog_callBack;
        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.middle_wheel_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        dialog.setCancelable(false);
        txt_amt = dialog.findViewById(R.id.txt_amt);
        btn_collect = dialog.findViewById(R.id.btn_collect);
        btn_play_s_wheel = dialog.findViewById(R.id.btn_play_s_wheel);
        btn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Arguments are passed in this order: displayed text, raw amount from the text
                // view's tag, and round from the button's tag.
                middle_wheel_dialog_callBack.onCollect(txt_amt.getText().toString(),txt_amt.getTag().toString(),btn_collect.getTag().toString());
            }
        });
        btn_play_s_wheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                middle_wheel_dialog_callBack.playSuperWheel();
                dismissDialog();
            }
        });
    }

    /**
     * Unlike GetSpins_Dialog, there is no check that the activity is still alive.
     */
    private void dismissDialog() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
    }
    /**
     * amt is only displayed, while amount and round are carried in tags for the Collect handler.
     */
    public void showDialog(String amt, String amount, String round) {
        txt_amt.setText(amt);
        txt_amt.setTag(amount);
        btn_collect.setTag(round);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
