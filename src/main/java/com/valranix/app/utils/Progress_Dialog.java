/*
 * Shows and hides a full-screen, transparent, undimmed loading dialog that uses the
 * progress_dialog layout. The Dialog is created lazily on the first show and reused afterwards.
 * The constructor's Context must be an Activity, since both methods cast it. Showing is skipped
 * while the activity is finishing or destroyed, and dismissing is skipped once it is destroyed.
 */
package com.valranix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valranix.app.R;

public class Progress_Dialog {
    private Dialog dialog;
    private Context context;
    private ImageView img_progress;
    private AnimationDrawable animationDrawable;

    public Progress_Dialog(Context context) {
        this.context = context;
    }

    public void show_progress() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // A zero dim amount leaves the content behind the loader undarkened.
            params.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Window features have to be requested before setContentView adds content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The dialog is non-cancellable, so it remains until dismissProgress closes it.
            dialog.setCancelable(false);
        }

        // Both lifecycle checks keep the dialog from being attached to an activity whose window is
        // going away, which would throw WindowManager.BadTokenException.
        if(!dialog.isShowing() && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
            dialog.show();
    }

    public void dismissProgress() {

        if(!((Activity) context).isDestroyed())
        {
            // This stays safe when show_progress has never run, because the dialog is then still
            // null.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }
}
