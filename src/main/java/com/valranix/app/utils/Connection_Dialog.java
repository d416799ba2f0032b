/*
 * Manages one reusable Dialog per instance for network and cash-out notices, and each show method
 * builds it with its own layout and button handlers. The constructor used decides where buttons
 * report. The game and claim dialogs report to Connection_Dialog_Listener, the default dialog to
 * Connection_Dialog_Listener_login, and the cash-out dialog to Cash_out_dialog_helper. The default
 * and cash-out methods build only when no dialog exists, so they reuse whatever dialog an earlier
 * call left.
 */
package com.valranix.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valranix.app.R;
import com.valranix.app.helper_intefaces.Cash_out_dialog_helper;

/**
 * Each instance builds one dialog lazily and reuses it. The claim and the game connection dialogs
 * have their own layouts, so each of them builds the dialog again when the other one built it.
 */
public class Connection_Dialog {
    private Context context;
    private Dialog dialog;
    private Button btn_cancel, btn_Ok_cash_out;
    private Button btn_net_Settings, btn_claim_Reconnect;
    private TextView txt_title, txt_message, txt_amt;
    /**
     * Set only by the first constructor, and the claim dialog calls it without a null check, so
     * that dialog needs this constructor.
     */
    private Connection_Dialog_Listener connection_dialog_listener;
    /**
     * Set by the second and third constructors and used only by showDialog_def.
     */
    private Connection_Dialog_Listener_login connection_dialog_listener_login;
    /**
     * Set only by the second constructor, and showCashoutDialog calls it when OK is tapped.
     */
    private Cash_out_dialog_helper cash_out_dialog_helper;

    public Connection_Dialog(Context context, Connection_Dialog_Listener connection_dialog_listener) {
        this.context = context;
        this.connection_dialog_listener = connection_dialog_listener;
    }

    public Connection_Dialog(Context context, Connection_Dialog_Listener_login connection_dialog_listener_login, Cash_out_dialog_helper cash_out_dialog_helper) {
        this.context = context;
        this.connection_dialog_listener_login = connection_dialog_listener_login;
        this.cash_out_dialog_helper = cash_out_dialog_helper;
    }


    public Connection_Dialog(Context context, Connection_Dialog_Listener_login connection_dialog_listener_login) {
        this.context = context;
        this.connection_dialog_listener_login = connection_dialog_listener_login;
    }

    public void claim_ConnectionError_dialog() {
        // A dialog without a btn_claim_Reconnect view was built by another method, so it is closed
        // and dropped before the claim layout is built.
        if (dialog != null && dialog.findViewById(R.id.btn_claim_Reconnect) == null) {
            dismissDialog();
            dialog = null;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The no-title feature is requested before setContentView, which is the order Android
            // requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.claim_network_error);
            dialog.setCancelable(false);
            btn_claim_Reconnect = dialog.findViewById(R.id.btn_claim_Reconnect);
            btn_net_Settings = dialog.findViewById(R.id.btn_net_Settings);
            btn_claim_Reconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button closes the dialog before reporting, so the listener can show it
                    // again right away.
                    dismissDialog();
                    connection_dialog_listener.claim_OnReconnect();
                }
            });
            btn_net_Settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    connection_dialog_listener.open_network_Settings();
                }
            });
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Does nothing when no dialog has been built yet or it is already hidden, and the dialog
     * object is kept for reuse.
     */
    public void dismissDialog() {
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    public void showDialog() {
        // btn_cancel_game marks the network_disconnect layout, so any dialog without it is closed
        // and replaced.
        if (dialog != null && dialog.findViewById(R.id.btn_cancel_game) == null) {
            dismissDialog();
            dialog = null;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.network_disconnect);
            dialog.setCancelable(false);
            btn_cancel = dialog.findViewById(R.id.btn_cancel_game);
            btn_net_Settings = dialog.findViewById(R.id.btn_net_Settings);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // The listener is null when a login constructor was used, and the button then
                    // only closes the dialog.
                    if (connection_dialog_listener != null)
                        connection_dialog_listener.cancel_game();
                }
            });


            btn_net_Settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (connection_dialog_listener != null)
                        connection_dialog_listener.open_network_Settings();
                }
            });

        }
        if (!dialog.isShowing())
            dialog.show();


    }


    public void showDialog_def() {
        // Builds only when no dialog exists. If showDialog or the claim dialog has already built
        // one, that dialog and its handlers are shown instead.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.network_disconnect);
            dialog.setCancelable(false);
            btn_cancel = dialog.findViewById(R.id.btn_cancel_game);
            btn_net_Settings = dialog.findViewById(R.id.btn_net_Settings);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the listener runs before the dialog closes, the reverse of the order in
                    // the other handlers.
                    if (connection_dialog_listener_login != null)
                        connection_dialog_listener_login.cancel();
                    dismissDialog();
                }
            });


            btn_net_Settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connection_dialog_listener_login != null)
                        connection_dialog_listener_login.open_network_Settings();
                    dismissDialog();
                }
            });

        }
        Log.e("showDialog_def", "yes");
        // show is skipped while the dialog is already visible, so repeated calls do not stack.
        if (!dialog.isShowing()) {
            Log.e("showDialog_def", "No");
            dialog.show();
        }

    }

    public void showCashoutDialog(String title, String message) {
        // The title and message are applied only when the dialog is built, so a second call on the
        // same instance shows the first texts again.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.cash_out_dialog);
            dialog.setCancelable(false);
            txt_title = dialog.findViewById(R.id.txt_title);
            txt_message = dialog.findViewById(R.id.txt_message);
            btn_Ok_cash_out = dialog.findViewById(R.id.btn_Ok_cash_out);
            txt_title.setText(title);
            txt_message.setText(message);
            btn_Ok_cash_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    cash_out_dialog_helper.cashout_Dialog_OK();
                }
            });
        }
        Log.e("showDialog_def", "yes");
        if (!dialog.isShowing()) {
            Log.e("showDialog_def", "No");
            dialog.show();
        }
    }

}
