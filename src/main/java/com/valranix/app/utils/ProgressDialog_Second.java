/*
 * Shows and hides a full-screen, transparent, undimmed loading dialog over an Activity. The Dialog
 * is built lazily on the first show_progress call and reused after that. Both methods cast the
 * constructor's Context to Activity, so that Context must be an Activity. Both methods also leave
 * the window alone once the activity is destroyed.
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

public class ProgressDialog_Second
{
    private Context context;
    private Dialog dialog;
    private ImageView img_progress;
    private AnimationDrawable animationDrawable;

    public ProgressDialog_Second(Context context) {
        this.context=context;
    }

    public void show_progress()
    {
        if(dialog==null)
        {
            dialog=new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // A dim amount of 0 keeps the screen behind at full brightness while the loader is
            // shown.
            params.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // This must run before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_dialog_second);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            // The dialog is non-cancellable, so back presses leave it up until dismissProgress is
            // called.
            dialog.setCancelable(false);
        }

        // Adding a window for a destroyed activity throws WindowManager.BadTokenException, hence
        // the check; a dialog that is already showing is not shown twice.
        if(!dialog.isShowing() && !((Activity) context).isDestroyed())
            dialog.show();
    }

    public void dismissProgress()
    {
        if(!((Activity) context).isDestroyed())
        {
            // The null check covers dismissProgress being called before any show_progress.
            if(dialog!=null && dialog.isShowing())
                dialog.dismiss();
        }
    }
}
