/*
 * Shows the stored cash balance and runs a payout on request. inIt binds the email and balance and
 * wires the button. The button checks connectivity and then runs Cash_out_Async with this activity
 * as its callback, which answers through onSuccessCashOut or onErrorCashOut. Both answers show a
 * dialog whose OK lands in cashout_Dialog_OK, and the cashed_out flag decides there whether the
 * screen closes. A missing connection uses the shared connection_dialog instead, whose cancel and
 * settings buttons come back through cancel and open_network_Settings.
 */
package com.valranix.app;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valranix.app.async.Cash_out_Async;
import com.valranix.app.helper_intefaces.Cash_Out_CalBack;
import com.valranix.app.helper_intefaces.Cash_out_dialog_helper;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows the stored cash balance and pays it out to the account's email through Cash_out_Async.
 * After a payout the result carries "update"="yes", so the home screen (request 5) reloads the
 * balance.
 */
public class Cash_Out_Activity extends AppCompatActivity implements Cash_Out_CalBack, Cash_out_dialog_helper, Connection_Dialog_Listener_login {
    private TextView txt_cash_balance;
    private Button btn_cash_out;
    private ConnectionDetector connectionDetector;
    private Connection_Dialog connection_dialog;
    /**
     * Set only in onSuccessCashOut and read only in cashout_Dialog_OK.
     */
    private boolean cashed_out = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setContentView(R.layout.activity_cash_out);
        inIt();
        // Logs the page-open event with all six detail fields empty.
        AppController.getInstance().getEvenListInstance().logCashOutPageEvents("cashout_page_open", "", "", "", "", "", "");
    }

    private void inIt() {
        connectionDetector = new ConnectionDetector(this);
        // Kept for the no-connection dialog only, so cancel() can dismiss this same instance.
        connection_dialog = new Connection_Dialog(this, this);

        Toolbar tb = findViewById(R.id.tbr_cash_out);
        tb.setNavigationIcon(R.drawable.back);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_cash_balance = findViewById(R.id.txt_cash_balance);
        TextView txt_cash_email = findViewById(R.id.txt_cash_email);
        btn_cash_out = findViewById(R.id.btn_cash_out);

        txt_cash_email.setText("Cash out to " + AppController.getManager().getEmail());
        bindBalance();

        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectionDetector.isConnectingToInternet()) {
                    // Disabled until the request answers, so one tap sends one payout.
                    btn_cash_out.setEnabled(false);
                    new Cash_out_Async(Cash_Out_Activity.this, Cash_Out_Activity.this, AppController.getManager().getEmail()).execute();
                } else {
                    connection_dialog.showDialog_def();
                }
            }
        });
    }

    private void bindBalance() {
        // Locale.ENGLISH keeps "." as the decimal separator on every device. With the pattern
        // "0.00", a stored 12.5 shows as "12.50" and 0 shows as "0.00".
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat decimalFormat = (DecimalFormat) nf;
        decimalFormat.applyPattern("0.00");
        txt_cash_balance.setText(decimalFormat.format(AppController.getManager().getCASH()));
    }

    @Override
    public void onSuccessCashOut() {
        cashed_out = true;
        // Re-reads getCASH(), so the label shows whatever the preferences hold when this callback
        // runs.
        bindBalance();
        Intent intent = new Intent();
        intent.putExtra("update", "yes");
        // Replaces no earlier result, because this is the only setResult here. Leaving the screen
        // without a payout therefore returns no "update" extra.
        setResult(5, intent);
        // A new dialog each time, because Connection_Dialog keeps the text of its first show.
        new Connection_Dialog(this, this, this).showCashoutDialog("Cash out", "Your cash out request has been sent to " + AppController.getManager().getEmail());
    }

    @Override
    public void onErrorCashOut(String error) {
        // The button was disabled when the request was sent; it is turned back on here so the user
        // can try again.
        btn_cash_out.setEnabled(true);
        new Connection_Dialog(this, this, this).showCashoutDialog("Cash out failed", error);
    }

    /**
     * Closes the screen after a payout; after an error the screen stays so the user can retry.
     */
    @Override
    public void cashout_Dialog_OK() {
        if (cashed_out)
            finish();
    }

    @Override
    public void cancel() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {
        // Opens the system wireless settings so the user can connect and then tap cash out again.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }
}
