/*
 * Signs a user in by email and password or through the Facebook SDK, then hands a successful
 * session to the home screen. onCreate registers the Facebook callback before the layout is set
 * and stores device details in the shared AppController manager; inIt then wires the views, a
 * connectivity receiver and the click handlers. The email button validates the input, checks the
 * connection and runs Login_Async, which reports back through onSuccess_Login, onError_Login or
 * onExp_Login. The Facebook result arrives through onActivityResult and callbackManager, and its
 * token is posted by FaceBook_Async. The receiver registered in inIt is unregistered in onDestroy.
 */
package com.valranix.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valranix.app.async.FaceBook_Async;
import com.valranix.app.async.Login_Async;
import com.valranix.app.helper_intefaces.FacebookLogin_API_CallBack;
import com.valranix.app.helper_intefaces.Login_CallBack;
import com.valranix.app.model.Login_Model;
import com.valranix.app.model.MigrateUser_rq_model;
import com.valranix.app.referrals.GetReferralConfig;
import com.valranix.app.referrals.GetReferralConfig_Call;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.NetworkReceiver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Implements five listener interfaces so that the login tasks, the connection dialog, the network
 * receiver and the referral config call can each report back into this activity.
 */
public class NewLoginActivity extends AppCompatActivity implements Login_CallBack, FacebookLogin_API_CallBack, Connection_Listener, Connection_Dialog_Listener_login,GetReferralConfig.ResponseCallBack {
    private EditText et_password, et_email_address;
    private Button btn_login;
    private TextView txt_login_error;
    private LinearLayout btn_fb_login;
    private Animation animShake;
    private ConnectionDetector connectionDetector;
    private Connection_Dialog connection_dialog;

    //Registering a Network Receiver
    private NetworkReceiver receiver;
    /**
     * Created in fbSettings and given every activity result in onActivityResult, which is how the
     * Facebook SDK delivers the login outcome to the callback registered there.
     */
    private CallbackManager callbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and inIt, so callbackManager exists before any click can
        // start a Facebook login or any result can reach onActivityResult.
        fbSettings();
        setContentView(R.layout.activity_login_);
        // The splash screen stores the same three values; storing them here too keeps them filled
        // whichever screen runs first.
        AppController.getManager().setDEVICE_OS(String.valueOf(Build.VERSION.SDK_INT));
        AppController.getManager().setDEVICE_MODEL(Build.MODEL);
        AppController.getManager().setDEVICE_BRAND(Build.BRAND);
        // Reading the device identifier needs the phone-state permission; without it the
        // SecurityException is caught, the UUID is left as the manager held it, and the screen
        // still loads.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            // From API 26 getImei is used, below that the older getDeviceId.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                AppController.getManager().setUUID(telephonyManager.getImei());
            } else {
                AppController.getManager().setUUID(telephonyManager.getDeviceId());
            }
            Log.e("UUID", "==>" + AppController.getManager().getUUID());
        } catch (SecurityException se) {

        }

        inIt();

    }

    /**
     * Computes a SHA digest of each signing certificate of the package and logs it Base64-encoded,
     * the key hash form used when setting up Facebook login; failures of the package lookup or the
     * digest are swallowed.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.valranix.app",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:/", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Called from onCreate after setContentView, because the findViewById calls below need the
     * inflated layout.
     */
    private void inIt() {

        // Clears any Facebook session the SDK holds before this screen offers login.
        LoginManager.getInstance().logOut();

        // A session of the earlier version, kept in its preferences file, is migrated. The token
        // is removed first, so a failed migration, which returns to the splash, is not repeated.
        String token = this.getSharedPreferences("com.valranix.app", MODE_PRIVATE).getString("token", "0");
        // "0" is the default when nothing is stored, so only a saved token starts migration.
        if (!token.equals("0")) {
            this.getSharedPreferences("com.valranix.app", MODE_PRIVATE).edit().remove("token").commit();
            startActivity(new Intent(this, Migration_Progress_Activity.class).putExtra("token", token));
        }

        // Register broadcast receiver for connection changes

        IntentFilter intent_filter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"
        );


        //Creating an instance of ConnectionDetector class
        connectionDetector = new ConnectionDetector(this);

        //created an instance of network reason dialog
        connection_dialog = new Connection_Dialog(this, this);

        // Instantiates a new Network_receiver Object
        receiver = new NetworkReceiver();
        // The receiver reports reconnects to this activity, which closes the no-network dialog in
        // on_wifiReconnected and on_mobilenetworkReconnected.
        receiver.bind_netwrk_Listener(this);

        // Register the receiver
        this.registerReceiver(receiver, intent_filter);

        TextView txt_signup = findViewById(R.id.txt_signup);

        txt_login_error = findViewById(R.id.txt_login_error);
        et_email_address = findViewById(R.id.et_email_address);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        btn_fb_login = findViewById(R.id.btn_fb_login);

        animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

        Toolbar toolbar = findViewById(R.id.tbr_login);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetText();

                Log.e("Validate", "..." + validate());

                // When validation fails, validate has already shown the message; when it passes,
                // the error text is cleared and the request goes out only if a connection is
                // reported, otherwise the network dialog opens.
                if (validate()) {
                    txt_login_error.setText("");

                    if (connectionDetector.isConnectingToInternet()) {
                        call_Login();
                    } else {
                        connection_dialog.showDialog_def();
                    }
                }
            }
        });

        btn_fb_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (connectionDetector.isConnectingToInternet()) {

                    // Only the email read permission is asked for; the SDK result comes back
                    // through onActivityResult to the callback set in fbSettings.
                    LoginManager.getInstance().logInWithReadPermissions(
                            NewLoginActivity.this,
                            Arrays.asList("email"));

                } else {
                    connection_dialog.showDialog_def();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        txt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewLoginActivity.this, Signup_Activity.class);
                startActivity(i);
            }
        });

        // The referral config is requested only when online; both of its callbacks in this class
        // are empty, so the reply changes nothing on this screen.
        if (connectionDetector.isConnectingToInternet()) {

            GetReferralConfig_Call refConfig_call = new GetReferralConfig_Call(this,this);
            refConfig_call.getReferralConfig();
        }
    }

    /**
     * Has the View-argument signature of a layout click handler.
     */
    public void forgotPassword(View view) {

        startActivity(new Intent(this, ForgotPassword_Activity.class));
    }

    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }




    @Override
    public void onSuccess_Login() {

        AppController.getInstance().getEvenListInstance().logLoginEvent("login", "", "", "", "", "", "");
        Intent i = new Intent(this, New_Home_Screen.class);
        // finishAffinity closes this screen and those below it in the task before the home screen
        // starts, so back does not return to login.
        finishAffinity();
        startActivity(i);
    }

    @Override
    public void onError_Login(String title, int error_code, String API_name) {
        // Shows the title the task supplies, while onExp_Login shows a fixed message; both log the
        // same api_error event with the error code and API name.
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
        AppController.getInstance().getEvenListInstance().logLoginEvent("api_error","", "", "error_code", error_code + "", "api_name", API_name);
    }

    @Override
    public void onExp_Login(String title, int error_Code,String API_name) {

        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        AppController.getInstance().getEvenListInstance().logLoginEvent("api_error","", "", "error_code", error_Code + "", "api_name", API_name);

    }

    //checks whether the string matches the email pattern
    private boolean email_patt(String string) {
        String check_email;
        String email = string.trim();
        check_email = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
        if (email.matches(check_email))
            return true;
        else
            return false;
    }

    // return true if validation is fine
    private boolean validate() {

        // Checks run in the order email empty, email pattern, password empty; the first failure
        // shows its message and returns, so a bad email hides a missing password. The password is
        // not trimmed, so one made only of spaces counts as filled.
        String temp_email = et_email_address.getText().toString();
        String temp_password = et_password.getText().toString();

        Log.e("EmailPat", "-->" + email_patt(temp_email));

        //validating whether fields are nom empty
        if (temp_email == null || temp_email.isEmpty()) {
            String string = getResources().getString(R.string.email_error);
            showError(string);
            return false;
        }
        //validating whether given input string format matches email pattern
        else if (!email_patt(temp_email)) {
            String string = getResources().getString(R.string.email_error);
            showError(string);
            return false;
        } else if (temp_password == null || temp_password.isEmpty()) {
            String string = getResources().getString(R.string.pass_error);
            showError(string);
            return false;
        } else {
            return true;
        }

    }

    /**
     * The email is sent trimmed, as the pattern check reads it.
     */
    private void call_Login() {
        hideKeyboardFrom(et_email_address);
        Login_Model login_model = new Login_Model();
        login_model.setEmail(et_email_address.getText().toString().trim());
        // The password is sent as typed, unlike the trimmed email.
        login_model.setPassword(et_password.getText().toString());

        //getting an instance of loginAsynkTask
        new Login_Async(NewLoginActivity.this, login_model, this).execute();
    }


    /**
     * Each call restarts the shake animation, so every failed press shakes the message again.
     */
    private void showError(String string) {
        txt_login_error.setText(string);
        txt_login_error.setTextColor(getResources().getColor(R.color.red));
        txt_login_error.startAnimation(animShake);
    }

    private void resetText() {
        txt_login_error.setText("");
    }


    private void fbSettings() {

        // One callback is registered on the shared LoginManager; on success the SDK access token
        // is sent by FaceBook_Async, which reports back through onSuccessFaceBookLogin or
        // onErrorFaceBookLogin.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Log.e("FBSuccess", "Login");

                        MigrateUser_rq_model rq_model = new MigrateUser_rq_model();
                        rq_model.setToken(loginResult.getAccessToken().getToken());

                        new FaceBook_Async(NewLoginActivity.this, NewLoginActivity.this, rq_model).execute();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login shows a toast pointing to manual login.
                        Toast.makeText(NewLoginActivity.this, "Error during Facebook login.You can try manual login.", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // An SDK error is only logged, with no message shown to the user.
                        Log.e("FBExp", "-->" + exception.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook callback never fires, since the SDK delivers its
        // login result through the activity result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onSuccessFaceBookLogin() {
        // Same exit as onSuccess_Login: log the login event, clear the task with finishAffinity,
        // open the home screen.
        AppController.getInstance().getEvenListInstance().logLoginEvent("login", "", "", "", "", "", "");
        Intent i = new Intent(this, New_Home_Screen.class);
        finishAffinity();
        startActivity(i);
    }

    @Override
    public void onErrorFaceBookLogin(String title, int ErrorCode,String API_name) {
        AppController.getInstance().getEvenListInstance().logLoginEvent("api_error","", "", "error_code", ErrorCode + "", "api_name", API_name);
        Toast.makeText(this, "Error during Facebook login!You can try manual login.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void on_wifiReconnected() {
        // Either kind of reconnect closes the no-network dialog; losing the connection does
        // nothing on this screen.
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_mobilenetworkReconnected() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_ConnectionLost() {

    }

    @Override
    protected void onDestroy() { // to remove the receiver
        // receiver is set only in inIt, so the null check covers a destroy that happens before
        // inIt assigned it.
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
        // Dialog callbacks: cancel closes the dialog, and open_network_Settings opens the system
        // wireless settings screen.
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public void onError_getRefConfig() {

    }

    @Override
    public void onSuccess_getRefConfig(String response) {

    }
}
