/*
 * Shows a non-cancelable popup with the number of spins needed for the referral bonus and the
 * bonus amount, both read from AppController's manager when the object is built. Tapping the bonus
 * row closes the popup and hands control to the DialogcallBack passed in.
 */
package com.valranix.app.referrals.user_referral_progress.claim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranix.app.AppController;
import com.valranix.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Referrals_progress_Dialog {
    private Context context;
    private Dialog dialog;
    private UserReferralClaim.DialogcallBack dialogcallBack;
    private TextView txt_collect, txt_bonusAmount_dialog;
    private LinearLayout ll_collectBonus_dialog;

    public Referrals_progress_Dialog(Context context, UserReferralClaim.DialogcallBack dialogcallBack) {
        this.context = context;
        this.dialogcallBack = dialogcallBack;
        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.collect_referral_reward_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // With cancel turned off, back presses and taps outside do nothing, so the collect row is
        // the only way to close the popup.
        dialog.setCancelable(false);
        txt_collect = dialog.findViewById(R.id.txt_collect);
        txt_bonusAmount_dialog = dialog.findViewById(R.id.txt_bonusAmount_dialog);
        ll_collectBonus_dialog = dialog.findViewById(R.id.ll_collectBonus_dialog);
        // Both texts are filled once here, so a later change to the manager's values shows only in
        // a new instance.
        txt_collect.setText("Collect " + AppController.getManager().getREF_REQUIREDPROGRESS() + " spins and get your referral bonus.");
        txt_bonusAmount_dialog.setText(formattReward(AppController.getManager().getREFERRAL_REWARDAMOUNT()));
        ll_collectBonus_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already gone when call_Reward starts the
                // claim.
                dismissDialog();
                dialogcallBack.call_Reward();
            }
        });
    }

    private void dismissDialog() {
        // The context must be an Activity or this cast throws, and nothing is touched once that
        // Activity is destroyed.
        if (!((Activity) context).isDestroyed())
            if (dialog.isShowing())
                dialog.dismiss();
    }

    public void showDialog() {
        if (!((Activity) context).isDestroyed()) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * Formatting the reward amount
     */
    private String formattReward(float rewardAmount) {
        // Locale.ENGLISH fixes the decimal separator as a dot, and the 0.00 pattern gives exactly
        // two decimals: 5 becomes 5.00 and 12.5 becomes 12.50.
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        f.applyPattern("0.00");
        return f.format(rewardAmount);
    }
}
