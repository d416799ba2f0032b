/*
 * Collects the old, new and confirm passwords, checks them in a fixed order, and only when every
 * check passes and a connection is detected does it start Change_Password_Async with the old and
 * new password. The numeric code from validate() picks which error label to fill on each tap. A
 * NetworkReceiver is registered in inIt and unregistered in onDestroy, and it reports connectivity
 * changes back here so the no-connection dialog can be dismissed. The success handler shows a
 * toast and closes the screen, and the error handler toasts the message it receives.
 */
package com.valranix.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valranix.app.async.Change_Password_Async;
import com.valranix.app.helper_intefaces.Change_Password_CallBack;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.NetworkReceiver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Change_Password_Activity extends AppCompatActivity implements Change_Password_CallBack, Connection_Listener, Connection_Dialog_Listener_login {
    private EditText et_old_password, et_new_password, et_cnf_password;
    private TextView txt_errror_oldpass, txt_errror_newpass, txt_errror_confpass;
    private Button btn_change;
    private Connection_Dialog connection_dialog;
    private ConnectionDetector connectionDetector;
    private NetworkReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(Change_Password_Activity.this, R.color.colorPrimary));
        setContentView(R.layout.activity_change__password_);
        inIt();


    }


    /**
     * Registers the connectivity receiver before the views are looked up, so onDestroy must
     * unregister it or the activity leaks it.
     */
    private void inIt() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionDetector = new ConnectionDetector(this);
        connection_dialog = new Connection_Dialog(this, this);
        receiver = new NetworkReceiver();
        receiver.bind_netwrk_Listener(this);
        registerReceiver(receiver, intentFilter);

        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_cnf_password = findViewById(R.id.et_cnf_password);
        txt_errror_oldpass = findViewById(R.id.txt_errror_oldpass);
        txt_errror_newpass = findViewById(R.id.txt_errror_newpass);
        txt_errror_confpass = findViewById(R.id.txt_errror_confpass);
        btn_change = findViewById(R.id.btn_change);


        Toolbar myToolbar = findViewById(R.id.tbr_chng_pass);
        myToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each branch calls validate() again, re-reading all three fields, and gets the
                // same code because nothing changes during the click. For example, old "abc" and
                // new "abcde" fail at code 4, since the new password is under six characters.
                if (validate() == 1) {
                    txt_errror_oldpass.setText("Please enter old password");
                } else if (validate() == 2) {
                    txt_errror_oldpass.setText("");
                    txt_errror_newpass.setText("Please enter new password");
                } else if (validate() == 3) {
                    txt_errror_newpass.setText("");
                    txt_errror_confpass.setText("Please enter confirm password");
                } else if (validate() == 4) {
                    txt_errror_oldpass.setText("");
                    txt_errror_newpass.setText(getResources().getString(R.string.caps_letter_error));
                } else if (validate() == 5) {
                    txt_errror_newpass.setText("");
                    txt_errror_confpass.setText(getResources().getString(R.string.caps_letter_error));
                } else if (validate() == 6) {
                    txt_errror_confpass.setText(getResources().getString(R.string.pass_mismatch));
                } else if (validate() == 7) {
                    txt_errror_confpass.setText("");
                    if (connectionDetector.isConnectingToInternet()) {
                        // The raw field text is sent without trimming, so leading or trailing
                        // spaces become part of the passwords.
                        new Change_Password_Async(Change_Password_Activity.this, Change_Password_Activity.this, et_old_password.getText().toString(), et_new_password.getText().toString()).execute();
                    } else {
                        connection_dialog.showDialog_def();
                    }

                }


            }
        });
    }


    /**
     * A password passes only if it has at least six characters and at least one ASCII capital
     * letter. For example, "abcdef" fails the capital check, while "Abcdef" passes.
     */
    private boolean pass_size(String password) {
        if (password.length() >= 6) {
            return capsCheck(password);
        } else {
            return false;
        }

    }

    private boolean match_pass(String password, String confirm_password) {
        return password.equals(confirm_password);
    }


    private boolean capsCheck(String password) {
        // The pattern finds the last capital letter that has only non-capitals after it, so find()
        // succeeds exactly when the string holds any A-Z letter. For example, in "abCde1" the
        // match starts at index 2.
        Pattern p = Pattern.compile("[A-Z][^A-Z]*$");
        Matcher m = p.matcher(password);

        int first;
        if (m.find()) {
            first = m.start();
        } else {
            first = -1;
        }

        if (first > -1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns the first check that fails: 1 for an empty old password, 2 for an empty new one, 4
     * when the new one is too short or has no capital, 3 for an empty confirm, 5 when the confirm
     * fails the same rule, 6 when new and confirm differ, and 7 when all checks pass. The length
     * rule for the new password is checked before the confirm field is read.
     */
    private int validate() {
        String old_pass = et_old_password.getText().toString();
        String new_pass = et_new_password.getText().toString();
        String con_pass = et_cnf_password.getText().toString();
        if (null != old_pass && !old_pass.isEmpty()) {

            if (null != new_pass && !new_pass.isEmpty()) {

                if (pass_size(new_pass)) {

                    if (null != con_pass && !con_pass.isEmpty()) {

                        if (pass_size(con_pass)) {
                            if (match_pass(new_pass, con_pass)) {
                                return 7;
                            } else {
                                return 6;
                            }
                        } else {
                            return 5;
                        }

                    } else {
                        return 3;

                    }

                } else {
                    return 4;
                }

            } else {
                return 2;

            }

        } else {

            return 1;
        }
    }


    @Override
    public void onSuccessChangePassword() {

        Toast.makeText(Change_Password_Activity.this, "Password changed", Toast.LENGTH_SHORT).show();
        // Closing the screen after the toast means a second request can't be sent from this
        // instance.
        finish();

    }

    @Override
    public void onErrorChangePassword(String Error) {
        Toast.makeText(Change_Password_Activity.this, Error, Toast.LENGTH_LONG).show();

    }

    @Override
    public void on_wifiReconnected() {
        // Either kind of reconnection closes the dialog that was opened for a missing connection.
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_mobilenetworkReconnected() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_ConnectionLost() {
        Toast.makeText(this, "Network disconnect.", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {


        // The receiver is always registered in inIt, so unregistering here pairs with that call.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void cancel() {
        // The dialog's cancel action only closes it and sends nothing.
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {
        // Opens the system wireless settings, and the dialog stays until a reconnect event or
        // cancel closes it.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }
}
