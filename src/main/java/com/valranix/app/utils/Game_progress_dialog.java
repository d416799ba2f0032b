/*
 * Shows a full-screen, non-cancelable progress dialog with the game_forground_dialog layout. The
 * dialog is built on the first show_game_progress call and reused afterwards, and a repeat call
 * while it is visible does nothing. dismissProgress casts the context to New_Home_Screen, so this
 * helper may only be built with that activity, and it skips dismissal once the activity is
 * destroyed.
 */
package com.valranix.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valranix.app.New_Home_Screen;
import com.valranix.app.R;

public class Game_progress_dialog {
    private Context context;
    private Dialog dialog;
    private ImageView img_progress;
    private AnimationDrawable animationDrawable;

    public Game_progress_dialog(Context context) {
        this.context = context;
    }

    public void show_game_progress() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialogTheme);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The title feature has to be requested before setContentView, because Android rejects
            // window features requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.game_forground_dialog);

            // Back presses and outside touches cannot close it, so only dismissProgress closes it.
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();

        }
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissing a dialog whose activity is already destroyed would fail, so in that case
            // the dialog is left alone.
            if (!((New_Home_Screen) context).isDestroyed()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
