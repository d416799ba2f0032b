/*
 * A confirmation dialog with Get Spins and Cancel buttons that reports the choice through
 * GetSpinsDialogLisetner. The whole dialog is built once in the constructor, and showDialog only
 * makes it visible. Each button first dismisses the dialog and then calls getSpins or
 * cancel_getSpin on the listener. Both show and dismiss cast the context to Activity and do
 * nothing once that activity is destroyed, so the context has to be an Activity.
 */
package com.valranix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valranix.app.R;
import com.valranix.app.helper_intefaces.GetSpinsDialogLisetner;

public class GetSpins_Dialog {

    private Context context;
    private Dialog dialog;
    private Button btn_getSpins, btn_cancel;
    private GetSpinsDialogLisetner getSpinsDialogLisetner;

    public GetSpins_Dialog(Context context, GetSpinsDialogLisetner getSpinsDialogLisetner) {
        this.context = context;
        this.getSpinsDialogLisetner = getSpinsDialogLisetner;

        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, which is why the content is set after it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.getspins_dialog);
        // Applies the animationdialog style to the window's enter and exit transitions.
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        dialog.setCancelable(false);

        btn_getSpins = dialog.findViewById(R.id.btn_getSpins);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);

        btn_getSpins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener always sees it
                // closed.
                dismissDialog();
                getSpinsDialogLisetner.getSpins();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                getSpinsDialogLisetner.cancel_getSpin();
            }
        });
    }


    private void dismissDialog() {
        // Skips the dismissal after the activity has been destroyed.
        if (!((Activity) context).isDestroyed()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void showDialog() {
        // Refuses to show once the activity is destroyed, and avoids a second show while the
        // dialog is visible.
        if (!((Activity) context).isDestroyed()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
