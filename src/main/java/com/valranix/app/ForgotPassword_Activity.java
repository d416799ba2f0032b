/*
 * Takes an email, checks it against a pattern, and sends it through Forgot_Password_Async while a
 * frame-animation loader runs. The inProgress flag is set by startLoader and cleared by
 * stopLoader, which every callback calls. This blocks repeated submits while a request is pending.
 * On success a check icon scales in and the returned message is shown in green. On error or
 * exception the icon is hidden and a red message shakes. A registered NetworkReceiver dismisses
 * the no-connection dialog on reconnect.
 */
package com.valranix.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valranix.app.async.Forgot_Password_Async;
import com.valranix.app.helper_intefaces.Forgot_Pass_CallBack;
import com.valranix.app.model.Forgot_pass_Model;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.NetworkReceiver;

public class ForgotPassword_Activity extends AppCompatActivity implements Forgot_Pass_CallBack, Connection_Listener, Connection_Dialog_Listener_login {
    private TextView txt_f_pass_error;
    private ImageView img_f_pass_check, img_s_loader;
    /**
     * Set to true only by startLoader and back to false only by stopLoader.
     */
    private boolean inProgress = false;
    private Animation animShake;
    private EditText et_fp_email_address;
    private Button btn_submit;
    private Connection_Dialog connection_dialog;
    private ConnectionDetector connectionDetector;
    private AnimationDrawable animationDrawable;
    private NetworkReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_);
        inIt();

    }

    private void inIt() {
        connectionDetector = new ConnectionDetector(this);
        connection_dialog = new Connection_Dialog(this, this);
        receiver = new NetworkReceiver();
        receiver.bind_netwrk_Listener(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        txt_f_pass_error = findViewById(R.id.txt_f_pass_error);
        img_f_pass_check = findViewById(R.id.img_f_pass_check);
        img_s_loader = findViewById(R.id.img_s_loader);
        btn_submit = findViewById(R.id.btn_submit);
        et_fp_email_address = findViewById(R.id.et_fp_email_address);


        // The loader image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) img_s_loader.getDrawable();
        animShake = AnimationUtils.loadAnimation(ForgotPassword_Activity.this, R.anim.shake);

        Toolbar myToolbar = findViewById(R.id.tbr_fp);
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


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before the email, so an offline tap shows the dialog
                // even when the address is invalid.
                if (connectionDetector.isConnectingToInternet()) {


                    if (validate()) {
                        // Taps while a request is pending do nothing and show no message.
                        if (!inProgress) {
                            startLoader();
                            call_ForgotPass();

                        }
                    } else {
                        showError();


                    }
                } else {
                    connection_dialog.showDialog_def();
                }

            }
        });

    }


    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onSuccess_forgotPass(String message) {
        // The icon only animates when its scale is zero, so a second success leaves the visible
        // check as it is.
        animateCheckBox();
        stopLoader();
        // Any view in the window supplies the window token needed to close the keyboard.
        hideKeyboardFrom(txt_f_pass_error);
        txt_f_pass_error.setText(message);
        txt_f_pass_error.setTextColor(getResources().getColor(R.color.green));


    }


    @Override
    public void onError_Forgot_pass() {
        // The reset runs first because it can blank the label, and the error text is set after it
        // so the message stays.
        resetCheckBoxScale();
        stopLoader();
        txt_f_pass_error.setText("Something went wrong!");
        txt_f_pass_error.setTextColor(getResources().getColor(R.color.red));
        txt_f_pass_error.startAnimation(animShake);
    }

    @Override
    public void onExp_Forgot_Pass() {
        resetCheckBoxScale();
        stopLoader();
        txt_f_pass_error.setText("Something went wrong!");
        txt_f_pass_error.setTextColor(getResources().getColor(R.color.red));
        txt_f_pass_error.startAnimation(animShake);
    }


    private void resetCheckBoxScale() {
        // This only acts when the check is showing, for example an error after an earlier success.
        // It then hides the icon and clears the old success text.
        if (img_f_pass_check.getScaleX() > 0.0f) {
            img_f_pass_check.setScaleX(0.0f);
            img_f_pass_check.setScaleY(0.0f);
            txt_f_pass_error.setText("");
        }

    }

    private void animateCheckBox() {
        if (img_f_pass_check.getScaleX() == 0.0f) {
            img_f_pass_check.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
        }
    }


    private void showError() {
        txt_f_pass_error.setText(getResources().getString(R.string.email_error));
        txt_f_pass_error.setTextColor(getResources().getColor(R.color.red));
        txt_f_pass_error.startAnimation(animShake);

    }


    private boolean validate() {
        String email = et_fp_email_address.getText().toString();
        // Only a non-empty value goes on to the pattern check, and an empty field returns false.
        if (null != email && !email.isEmpty()) {

            return email_patt(email);

        } else {

            return false;
        }
    }

    private boolean email_patt(String email) {
        // The part before @ allows letters, digits, dot, underscore and hyphen. After @ come
        // dot-separated labels of letters, digits and hyphens, ending in a label of letters.
        // Surrounding spaces are trimmed before matching.
        return email.trim().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+");
    }


    private void call_ForgotPass() {
        Forgot_pass_Model model = new Forgot_pass_Model();
        // The email is trimmed here as in email_patt, so the address sent is the one that passed
        // validation.
        model.setEmail(et_fp_email_address.getText().toString().trim());
        new Forgot_Password_Async(ForgotPassword_Activity.this, model, this).execute();
    }


    /**
     * The flag is raised before the animation starts, so any click handled after this point is
     * ignored.
     */
    private void startLoader() {
        inProgress = true;
        animationDrawable.start();
        img_s_loader.setVisibility(View.VISIBLE);

    }

    /**
     * Each callback calls this, which reopens submitting after either success or failure.
     */
    private void stopLoader() {
        inProgress = false;
        animationDrawable.stop();
        img_s_loader.setVisibility(View.INVISIBLE);

    }


    @Override
    public void on_wifiReconnected() {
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
        // Pairs with the registerReceiver call in inIt.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }


    @Override
    public void cancel() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {
        // Opens the system wireless settings so the user can restore a connection.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }
}
