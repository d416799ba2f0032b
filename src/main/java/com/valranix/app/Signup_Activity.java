/*
 * Runs a multi-page signup flow in a ViewFlipper: name, email, password, then an optional referral
 * and phone page and an SMS code page. Each page's button checks its own fields through
 * validate(), stores the accepted values in fields, and flips forward. The email page advances
 * only after an asynchronous availability check, driven from the email TextWatcher, has reported
 * the address free. When referrals are active, a six-character code is checked on the server; a
 * valid code opens the phone layout, the phone number gets a code by SMS, and that code is
 * verified before signupCall sends all collected values. The activity is the callback target for
 * every network helper it starts, so results come back through the overridden interface methods.
 */
package com.valranix.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hbb20.CountryCodePicker;
import com.valranix.app.async.Check_Email_Availability_Async;
import com.valranix.app.async.Signup_Async;
import com.valranix.app.async.resendCode.RequestCode_Async;
import com.valranix.app.async.resendCode.RequestVerificationCode_Model;
import com.valranix.app.async.resendCode.ResendCallBack;
import com.valranix.app.async.verifyCode.RequestBody_verifyCode;
import com.valranix.app.async.verifyCode.VerifyCode_Async;
import com.valranix.app.async.verifyCode.VerifyCode_CallBack;
import com.valranix.app.helper_intefaces.Email_Availabilty_Check;
import com.valranix.app.helper_intefaces.SignupCallBack;
import com.valranix.app.model.Check_Email;
import com.valranix.app.model.Signup_Model;
import com.valranix.app.referrals.GetReferralConfig;
import com.valranix.app.referrals.GetReferralConfig_Call;
import com.valranix.app.referrals.validateReferral.CheckReferral_RequestModel;
import com.valranix.app.referrals.validateReferral.Check_ReferralCode_Call;
import com.valranix.app.sms_receiver.SMSReceiver;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.NetworkReceiver;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each implemented interface is a callback contract: the async helpers created below receive this
 * activity and report their results through these methods.
 */
public class Signup_Activity extends AppCompatActivity
        implements Email_Availabilty_Check, SignupCallBack, Connection_Listener, Connection_Dialog_Listener_login,
        ResendCallBack, VerifyCode_CallBack, GetReferralConfig.ResponseCallBack,GetReferralConfig.CheckReferralCodeCallBack,
        SMSReceiver.OTPReceiveListener {

    public static final String TAG = "Signup_Activity";
    private Snackbar snackbar;
    private Connection_Dialog connection_dialog;
    private Button btn_email_countinue, btn_password_countinue, btn_signup_accept, btn_phnVerify_Done, btn_referral_count;
    private FrameLayout player_progress_referral;
    private EditText et_Pass, et_conf_password, et_first_name, et_last_name;
    private ViewFlipper viewFlipper;
    private Animation for_in, for_out, back_in, back_out, animShake;
    private EditText et_email_address, et_phone_number, et_verifyCode, et_referral_code;
    /**
     * True while an email availability request is out; set by the watcher and cleared only in
     * emailChecked.
     */
    private boolean checking_progress = false;
    /**
     * Exact field text, untrimmed, sent with the last availability request; emailChecked compares
     * it with the field to spot edits made meanwhile.
     */
    private String checked_email = "";
    /**
     * Kept as a field so emailChecked can call the same watcher again after a request finishes.
     */
    private TextWatcher emailWatcher;
    /**
     * Cleared on every email edit and set true only by email_Available, so the email page can
     * never advance on a stale answer.
     */
    private boolean email_available = false;
    private TextView txt_pp, txt_resend, txt_ts, txt_show, txt_email_error, txt_name_error, txt_val_pass, txt_phnReqExp, txt_phone_number;
    private AnimationDrawable animationDrawable;
    private ImageView img_s_loader, img_check;
    private AlertDialog phoneNumber_dialog;
    /**
     * Values captured as each page is accepted; signupCall reads them rather than the fields.
     */
    private String f_name, l_name, email, password;
    private CountryCodePicker ccpLoadNumber;
    private ConnectionDetector connectionDetector;
    private NetworkReceiver receiver;
    /**
     * Built once and reused: start() expands the phone layout and reverse() collapses it.
     */
    private ValueAnimator phoneLayoutAnimator;

    /**
     * Kept so startSMSListener and onDestroy can unregister the receiver registered earlier.
     */
    private SMSReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_);
        // Runs after setContentView because it looks up views in the inflated layout.
        inIt();
    }

    private void inIt() {
        connectionDetector = new ConnectionDetector(this);
        connection_dialog = new Connection_Dialog(this, this);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkReceiver();
        receiver.bind_netwrk_Listener(this);
        // Registered here and unregistered in onDestroy; reconnection events dismiss the
        // connection dialog.
        this.registerReceiver(receiver, filter);
        // animatePhoneLayout finds its own view, so it only needs the layout to be inflated.
        phoneLayoutAnimator = animatePhoneLayout();

        viewFlipper = findViewById(R.id.myViewFlipper);
        btn_email_countinue = findViewById(R.id.btn_email_countinue);
        btn_password_countinue = findViewById(R.id.btn_password_countinue);
        btn_signup_accept = findViewById(R.id.btn_signup_accept);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_email_address = findViewById(R.id.et_email_address);
        et_verifyCode = findViewById(R.id.et_verifyCode);
        ccpLoadNumber = findViewById(R.id.ccp_loadFullNumber);
        // Keeps the keyboard from opening on its own when the country list dialog appears.
        ccpLoadNumber.setDialogKeyboardAutoPopup(false);
        et_Pass = findViewById(R.id.et_Pass);
        player_progress_referral = findViewById(R.id.player_progress_referral);
        et_conf_password = findViewById(R.id.et_conf_password);
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        txt_pp = findViewById(R.id.txt_pp);
        txt_resend = findViewById(R.id.txt_resend);
        txt_val_pass = findViewById(R.id.txt_val_pass);
        txt_ts = findViewById(R.id.txt_ts);
        txt_phnReqExp = findViewById(R.id.txt_phnReqExp);
        txt_name_error = findViewById(R.id.txt_name_error);
        txt_show = findViewById(R.id.txt_show);
        txt_email_error = findViewById(R.id.txt_email_error);
        txt_phone_number = findViewById(R.id.txt_phone_number);
        img_check = findViewById(R.id.img_check);
        et_referral_code = findViewById(R.id.et_referral_code);
        img_s_loader = findViewById(R.id.img_s_loader);
        btn_phnVerify_Done = findViewById(R.id.btn_phnVerify_Done);
        btn_referral_count = findViewById(R.id.btn_referral_count);

        // The string resource holds HTML markup, which fromHtml turns into styled text.
        txt_phnReqExp.setText(Html.fromHtml(getString(R.string.lbl_phnRequired_exp_html)));

        // The loader image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) img_s_loader.getDrawable();
        for_in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        for_out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        back_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        back_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

        viewFlipper.setFlipInterval(1000);

        countryCodeDialogSetUp();

        Toolbar toolbar = findViewById(R.id.tbr_signup);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child 0 is the name page, so back there leaves the activity; any later page goes
                // back one page with the reverse slide animations.
                if (viewFlipper.getDisplayedChild() == 0) {
                    finish();
                } else {
                    viewFlipper.setInAnimation(back_in);
                    viewFlipper.setOutAnimation(back_out);
                    viewFlipper.showPrevious();
                }
            }
        });

        // Records that the flow starts on the name step.
        AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up_step",
                "step", "name", "", "", "", "");

        et_referral_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit sets the button tag to 0, so the phone step stays locked until
                // onReferral_valid sets it to 1 again.
                if (s.length() > 0) {
                    btn_referral_count.setTag(0);
                    player_progress_referral.setVisibility(View.VISIBLE);
                }else {
                    // Clearing the referral code also clears the phone number and verification
                    // code entered for it.
                    et_verifyCode.setText("");
                    et_phone_number.setText("");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a code of exactly six characters is sent for validation; for example a
                // fifth character typed shows progress, and a sixth triggers the server check if
                // online.
                if (s.length() == 6) {
                    player_progress_referral.setVisibility(View.INVISIBLE);
                    hideKeyboardFrom(et_referral_code);
                    if (connectionDetector.isConnectingToInternet()) {
                        validateReferralCode();
                    }
                }
                else if (s.length() == 5) {
                    player_progress_referral.setVisibility(View.VISIBLE);
                    onReferral_invalid(false);
                }
            }
        });

        btn_signup_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On failure validate has already put the matching first- or last-name message
                // into txt_name_error, which is then shaken and turned red.
                if (validate("sandp")) {
                    txt_name_error.setText("");
                    hideKeyboardFrom(et_first_name);
                    viewFlipper.setInAnimation(for_in);
                    viewFlipper.setOutAnimation(for_out);
                    viewFlipper.showNext();
                    f_name = et_first_name.getText().toString();
                    l_name = et_last_name.getText().toString();

                    AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up_step",
                            "step", "email", "", "", "", "");
                } else {
                    txt_name_error.startAnimation(animShake);
                    txt_name_error.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });

        btn_email_countinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked first, so offline taps only show the connection dialog and never reach
                // validation.
                if (connectionDetector.isConnectingToInternet()) {
                    if (validate("e")) {
                        // This flag is set only by the availability callbacks, so the step cannot
                        // advance until the server has answered for the address in the field.
                        if (email_available && !checking_progress) {
                            txt_email_error.setText("");
                            resetCheckBoxScale();
                            hideKeyboardFrom(et_email_address);
                            viewFlipper.setInAnimation(for_in);
                            viewFlipper.setOutAnimation(for_out);
                            viewFlipper.showNext();
                            // Stored trimmed, while the availability request sends the untrimmed
                            // field text.
                            email = et_email_address.getText().toString().trim();

                            AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up_step",
                                    "step", "password", "", "", "", "");
                        }else {
                            // Shown while the check is still running or the address was reported
                            // taken; the message set by the callbacks stays as it is.
                            txt_email_error.startAnimation(animShake);
                        }
                    } else {
                        // Reset clears any shown text, so it must come before the error message is
                        // set.
                        resetCheckBoxScale();
                        txt_email_error.setText(getResources().getString(R.string.email_error));
                        txt_email_error.startAnimation(animShake);
                        txt_email_error.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    connection_dialog.showDialog_def();
                }
            }
        });

        btn_password_countinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate("p") needs at least six characters, an uppercase letter and a matching
                // confirmation; a failure shakes the hint in red.
                if (validate("p")) {
                    hideKeyboardFrom(et_Pass);
                    txt_val_pass.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                    txt_val_pass.setText(getResources().getString(R.string.val_pass_hint));
                    password = et_Pass.getText().toString();
                    // With referrals active the referral page is shown and the signup waits for
                    // it; otherwise signup is sent now with type "def".
                    if(AppController.getManager().getREF_ACTIVESTATUS()) {
                        gottoreferrals();
                        // SIGNUP_TYPE is stored in the manager and read later by signupCall to
                        // decide whether phone and referral are sent.
                        AppController.getManager().setSIGNUP_TYPE("ref");
                    }else {
                        if(connectionDetector.isConnectingToInternet()){
                            AppController.getManager().setSIGNUP_TYPE("def");
                            signupCall();
                        }else {
                            connection_dialog.showDialog_def();
                        }
                    }
                } else {
                    txt_val_pass.startAnimation(animShake);
                    txt_val_pass.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });

        btn_referral_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty referral code skips the phone steps and signs up with the default type.
                if (!validate("ref")) {
                    if(connectionDetector.isConnectingToInternet()){
                        AppController.getManager().setSIGNUP_TYPE("def");
                        signupCall();
                    }else {
                        connection_dialog.showDialog_def();
                    }
                } else {
                    // Tag "1" is set only by onReferral_valid or onErrorVerifyCode, so the phone
                    // step needs a code the server accepted.
                    if (btn_referral_count.getTag().toString().equalsIgnoreCase("1")) {
                        hideKeyboardFrom(btn_referral_count);

                        // A phone number needs at least five characters here; shorter input only
                        // shakes the field.
                        if (validate("phn")) {

                            if (connectionDetector.isConnectingToInternet()) {
                                // The SMS retriever is started before the code is requested, so
                                // the incoming message can be caught.
                                startSMSListener();
                                AppController.getManager().setSIGNUP_TYPE("ref");
                                player_progress_referral.setVisibility(View.VISIBLE);
                                requestVerificationCode(btn_referral_count);
                            } else {
                                connection_dialog.showDialog_def();
                            }


                        } else {
                            shakeanimation(et_phone_number, 300, 0);
                        }
                    } else {
                        Toast.makeText(Signup_Activity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "1" is set by enableResend; a resend locks the link again for 20 seconds.
                if (txt_resend.getTag().toString().equalsIgnoreCase("1")) {
                    requestVerificationCode(txt_resend);
                    disableResend();
                }
            }
        });

        btn_phnVerify_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code must have at least four characters; offline taps are ignored without a
                // dialog.
                if (validate("v_code")) {

                    if (connectionDetector.isConnectingToInternet()) {
                        if (validate("v_code")) {
                            verifyCode();
                        }
                    }
                }

            }
        });
        txt_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Signup_Activity.this, Webview_Activity.class);
                web.putExtra("type", "pp");
                web.putExtra("title", "Privacy Policy");
                startActivity(web);
            }
        });
        txt_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Signup_Activity.this, Webview_Activity.class);
                web.putExtra("type", "ts");
                web.putExtra("title", "Terms of Service");
                startActivity(web);
            }
        });
        txt_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // While pressed the password shows as plain text, and releasing masks it
                    // again; the selection is moved to the end after each switch.
                    case MotionEvent.ACTION_DOWN: {
                        et_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        et_Pass.setSelection(et_Pass.length());
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        et_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        et_Pass.setSelection(et_Pass.length());
                        break;
                    }

                }
                // Returning true consumes the touch so the down and up events both arrive here.
                return true;
            }
        });

        et_email_address.addTextChangedListener(emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit invalidates a prior availability result before the new text is checked.
                email_available = false;
                if (connectionDetector.isConnectingToInternet()) {
                    String str_name = et_email_address.getText().toString();
                    // Text without "@" clears the message and loader without checking the pattern.
                    if (str_name.contains("@")) {
                        if (email_patt(str_name)) {

                            // This allows only one availability request at a time. Edits made
                            // while a request is in flight start no new request; emailChecked,
                            // called by all three result callbacks, checks such an edit then.
                            if (!checking_progress) {
                                startLoader();
                                Check_Email check_email = new Check_Email();
                                check_email.setEmail(et_email_address.getText().toString());
                                checked_email = check_email.getEmail();
                                start_checkingEMail(check_email);
                                // Set after the request is created; the result callbacks clear it
                                // through emailChecked.
                                checking_progress = true;
                            }

                        } else {
                            stopLoader();
                            resetCheckBoxScale();
                        }
                    } else {
                        txt_email_error.setText("");
                        stopLoader();
                        resetCheckBoxScale();
                    }
                } else {
                    // Offline, every keystroke asks for the connection dialog again.
                    connection_dialog.showDialog_def();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void countryCodeDialogSetUp() {
        // Lets the picker choose its starting country on its own; linking the phone field lets
        // getFullNumberWithPlus join the country code and the typed number.
        ccpLoadNumber.setAutoDetectedCountry(true);
        ccpLoadNumber.registerCarrierNumberEditText(et_phone_number);
        ccpLoadNumber.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
            }
        });
    }

    /**
     * Checks one page's fields, picked by key: "e", "p", "sandp", "ref", "phn" or "v_code". Any
     * other key, or a failed check, returns false. Only "e" and "sandp" write their own error
     * text; "p" writes through pass_size.
     */
    private boolean validate(String param) {
        if (param.equalsIgnoreCase("e")) {
            String email = et_email_address.getText().toString();
            if (email != null && !email.isEmpty()) {
                return email_patt(email);
            } else {
                txt_email_error.setText(getResources().getString(R.string.email_error));
            }
        } else if (param.equalsIgnoreCase("p")) {
            String pass = et_Pass.getText().toString();
            String conf_pass = et_conf_password.getText().toString();
            // An empty password returns false with no message, leaving the hint shown.
            if (pass != null && !pass.isEmpty()) {
                return pass_size(pass, conf_pass);
            }
        } else if (param.equalsIgnoreCase("sandp")) {
            String f_name_str = et_first_name.getText().toString();
            String l_name_str = et_last_name.getText().toString();
            if (f_name_str != null && !f_name_str.isEmpty()) {
                if (l_name_str != null && !l_name_str.isEmpty()) {
                    return true;
                } else {
                    txt_name_error.setText(getResources().getString(R.string.l_name_error));
                }
            } else {
                txt_name_error.setText(getResources().getString(R.string.f_name_error));
            }
        }
        else if (param.equalsIgnoreCase("ref")) {
            String refCode = et_referral_code.getText().toString();
            if (refCode != null && !refCode.isEmpty()) {
                return true;
            }

        }
        else if (param.equalsIgnoreCase("phn")) {
            String phone = et_phone_number.getText().toString();
            if (phone != null && !phone.isEmpty()) {
                if(phone.length()>=5){
                    return true;
                }
            }
        }
        else if (param.equalsIgnoreCase("v_code")) {
            String code = et_verifyCode.getText().toString();
            if (code != null && !code.isEmpty()) {
                if(code.length()>=4){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires at least six characters, then an uppercase letter, then equality with the
     * confirmation. For example "Secret1" with confirmation "Secret1" passes; "secret1" fails with
     * the capital-letter message. Under six characters it returns false and sets no message.
     */
    private boolean pass_size(String str_pass, String str_conf_pass) {
        boolean status = false;
        if (str_pass.length() >= 6) {
            status = capsCheck(str_pass);
            if (status) {
                status = match_pass(str_pass, str_conf_pass);
                if(!status){
                    txt_val_pass.setText(getResources().getString(R.string.pass_mismatch));
                }
            } else {
                txt_val_pass.setText(getResources().getString(R.string.caps_letter_error));
            }
        }

        return status;
    }

    private boolean match_pass(String pass, String conf_pass) {
        boolean status = false;
        if (pass.equals(conf_pass)) {
            status = true;
        }
        return status;
    }

    private boolean email_patt(String email) {
        String PATTERN_EMAIL = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
        return email.trim().matches(PATTERN_EMAIL);
    }

    private boolean capsCheck(String param) {
        // The pattern finds the last uppercase letter followed only by non-uppercase characters to
        // the end, so it matches exactly when any A–Z letter is present. "abcDef" matches at index
        // 3; "abcdef" gives -1 and so false.
        Pattern pattern = Pattern.compile("[A-Z][^A-Z]*$");
        Matcher matcher = pattern.matcher(param);
        int index = -1;

        if (matcher.find()) {
            index = matcher.start();
        }

        return index > -1;
    }

    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void start_checkingEMail(Check_Email email) {
        // The async helper reports back through email_Available, email_Avail_check_error or
        // email_Avail_check_exp.
        new Check_Email_Availability_Async(Signup_Activity.this, email, this).execute();
    }

    @Override
    public void email_Available() {
        txt_email_error.setText("Available");
        txt_email_error.setTextColor(getResources().getColor(R.color.green));
        // The check mark grows from scale 0 to 1 over 300 ms, and only when hidden, so repeated
        // results do not restart it.
        if (img_check.getScaleX() == 0) {
            img_check.animate().scaleX(1).scaleY(1).setDuration(300).start();
        }

        stopLoader();
        if(connectionDetector.isConnectingToInternet()) {
            // The referral configuration returns the allowed countries for the phone picker; see
            // onSuccess_getRefConfig.
            new GetReferralConfig_Call(this,this).getReferralConfig();
        }
        email_available = true;
        emailChecked();

    }

    @Override
    public void email_Avail_check_error() {
        resetCheckBoxScale();
        txt_email_error.setText("Email already exist.");
        txt_email_error.startAnimation(animShake);
        txt_email_error.setTextColor(getResources().getColor(R.color.red));
        stopLoader();
        email_available = false;
        emailChecked();
    }

    @Override
    public void email_Avail_check_exp() {
        resetCheckBoxScale();
        txt_email_error.setText("Something went wrong!!");
        stopLoader();
        email_available = false;
        emailChecked();
    }

    /**
     * Ends a check. An address edited while its check was out is checked again, so the answer
     * shown is for the address in the field.
     */
    private void emailChecked() {
        // Cleared before the comparison so that the replayed watcher call may start a new request
        // at once.
        checking_progress = false;
        if (!checked_email.equals(et_email_address.getText().toString()))
            emailWatcher.onTextChanged(et_email_address.getText(), 0, 0, 0);
    }

    private void resetCheckBoxScale() {
        // Only acts while the check mark is visible, and then also clears the message under the
        // email field.
        if (img_check.getScaleX() > 0) {
            img_check.setScaleX(0);
            img_check.setScaleY(0);
            txt_email_error.setText("");
        }
    }

    private void startLoader() {
        animationDrawable.start();
        img_s_loader.setVisibility(View.VISIBLE);
    }

    private void stopLoader() {
        animationDrawable.stop();
        img_s_loader.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the device zone's current offset from UTC, daylight saving included; for example
     * +5:30 gives 19,800,000 ms, then 19,800 s, then 330.
     */
    private long utcOffset() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        long offsetInMillis = tz.getOffset(now.getTime());
        long utc_val = offsetInMillis / 1000;
        // Seconds divided by 60, so the result is the offset in minutes
        utc_val = TimeUnit.HOURS.convert(utc_val, TimeUnit.MINUTES);
        return utc_val;
    }

    private void signupCall() {

        // The offset in minutes fits easily in an int, so the cast loses nothing.
        int utc_value = (int) utcOffset();
        Signup_Model signup_model = new Signup_Model();
        signup_model.setEmail(this.email);
        signup_model.setFirstName(this.f_name);
        signup_model.setLastName(this.l_name);
        signup_model.setUtcOffset(utc_value);
        signup_model.setPassword(this.password);
        // In the referral flow the phone number and code are added only when they still pass
        // validation; the default flow sends neither.
        if(AppController.getManager().getSIGNUP_TYPE().equalsIgnoreCase("ref")){
            if(validate("phn")){
                signup_model.setPhoneNumber(ccpLoadNumber.getFullNumberWithPlus());
            }
            if(validate("ref")){
                signup_model.setReferralCode(et_referral_code.getText().toString());
            }
        }
        // The result comes back through onSuccess_Signup, onerror_Signup or onexp_Singup.
        new Signup_Async(Signup_Activity.this, signup_model, this).execute();
    }

    @Override
    public void onSuccess_Signup() {
        AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up",
                "", "", "", "", "", "");
        Intent in = new Intent(Signup_Activity.this, New_Home_Screen.class);
        // Finishing this task's activities first means back from the home screen cannot return to
        // signup.
        finishAffinity();
        startActivity(in);

    }

    private void gottoreferrals(){
        // Hides the progress indicator, then slides forward to the referral page.
        player_progress_referral.setVisibility(View.INVISIBLE);
        viewFlipper.setInAnimation(for_in);
        viewFlipper.setOutAnimation(for_out);
        viewFlipper.showNext();
    }

    private void gotoHome(){
        Intent in = new Intent(Signup_Activity.this, New_Home_Screen.class);
        finishAffinity();
        startActivity(in);
    }

    @Override
    public void onerror_Signup(String errorMsg, int errorCode, String apiName) {
        // The server message is shown and the error code and API name are logged; onexp_Singup
        // only logs.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        AppController.getInstance().getEvenListInstance().logSignUpEvent("api_error",
                "error_code", String.valueOf(errorCode), "api_name", apiName, "", "");
    }

    @Override
    public void onexp_Singup(int errorCode, String apiName) {
        AppController.getInstance().getEvenListInstance().logSignUpEvent("api_error",
                "error_code", String.valueOf(errorCode), "api_name", apiName, "", "");
    }

    @Override
    public void on_ConnectionLost() {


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
    protected void onDestroy() {

        if (receiver != null)
            this.unregisterReceiver(receiver);

        super.onDestroy();
        if (smsReceiver != null)
            this.unregisterReceiver(smsReceiver);

    }

    @Override
    public void cancel() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    private ValueAnimator animatePhoneLayout() {

        final LinearLayout view = findViewById(R.id.ll_phone);
        // Animates from 0 to 200 over 300 ms, slowing near the end.
        ValueAnimator phoneAnim = ValueAnimator.ofInt(0, 200);
        phoneAnim.setDuration(300);
        phoneAnim.setInterpolator(new DecelerateInterpolator());
        phoneAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        phoneAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame sets the phone layout's height to the value in dp and its alpha to
                // the value over 150. For example at 75 the height is 75 dp, about 150 px on a
                // density of 2, and alpha is 0.5; reverse() runs the same frames from 200 down to
                // 0.
                String animatedValue = valueAnimator.getAnimatedValue().toString();
                int val_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) valueAnimator.getAnimatedValue(), getResources().getDisplayMetrics());
                float val_dp = Float.parseFloat(animatedValue);
                view.setAlpha(val_dp / 150);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = val_px;
                view.requestLayout();
            }
        });
        return phoneAnim;

    }

    /**
     * Tries the SIM's two-letter country code, then the network's unless the phone is CDMA,
     * returning it lowercased; any other case or any exception returns null.
     */
    public String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Sends a single delete key press to the code field, removing one character before the cursor;
     * an empty field is left alone.
     */
    public void backSpace(View v) {
        if (et_verifyCode.getText().length() > 0) {
            et_verifyCode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    @Override
    public void onSuccessVerifcationCode() {
        // Shows the formatted number held by the manager on the code page.
        TextView tv = findViewById(R.id.txt_phone_number);
        tv.setText(AppController.getManager().getFORMATTED_REG_PHONE());
        player_progress_referral.setVisibility(View.INVISIBLE);
        // Flips forward only while child 3, the referral page, is displayed, so a resend from the
        // code page does not flip again.
        if(viewFlipper.getDisplayedChild()==3) {
            viewFlipper.setInAnimation(for_in);
            viewFlipper.setOutAnimation(for_out);
            viewFlipper.showNext();
            AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up_step",
                    "step", "smsVerification", "", "", "", "");
            // The resend link starts its 20-second lock on the first request; if it is already
            // locked, no second timer is posted.
            if(txt_resend.getTag().toString().equalsIgnoreCase("1")) {
                disableResend();
            }
        }
    }

    @Override
    public void onErrorVerification(String errorMsg) {
        player_progress_referral.setVisibility(View.INVISIBLE);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessVerifyCode() {

        // A verified code leads straight to signup, which sends the referral type with phone and
        // code.
        if(connectionDetector.isConnectingToInternet()) {
            signupCall();
        }else {
            connection_dialog.showDialog_def();
        }

    }

    @Override
    public void onErrorVerifyCode(String errorMsg) {
        // Tag 1 lets the referral button request a new code after a failed verification.
        btn_referral_count.setTag(1);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    public void requestVerificationCode(View view) {
        if (connectionDetector.isConnectingToInternet()) {

            RequestVerificationCode_Model model = new RequestVerificationCode_Model();
            // The full number with country code and leading plus, as built by the picker.
            model.setNumber(ccpLoadNumber.getFullNumberWithPlus());
            new RequestCode_Async(Signup_Activity.this, model).execute();
        }
    }

    private void verifyCode() {
        RequestBody_verifyCode model = new RequestBody_verifyCode();
        model.setCode(et_verifyCode.getText().toString());
        model.setPhoneNumber(ccpLoadNumber.getFullNumberWithPlus());
        // The result returns through onSuccessVerifyCode or onErrorVerifyCode.
        new VerifyCode_Async(Signup_Activity.this, this,model).execute();
    }

    private void validateReferralCode() {
        CheckReferral_RequestModel model = new CheckReferral_RequestModel();
        model.setCode(et_referral_code.getText().toString());
        // The result returns through onReferral_valid, onReferral_invalid or onErrorReferralCheck.
        new Check_ReferralCode_Call(this,this,model).checkreferralCode();
    }

    @Override
    public void onSuccess_getRefConfig(String countryArray) {
        // Limits the picker to the countries in the string the referral configuration returned.
        ccpLoadNumber.setCustomMasterCountries(countryArray);

    }

    @Override
    public void onError_getRefConfig() {

    }

    @Override
    public void onReferral_valid() {
        btn_referral_count.setTag(1);
        View ll_phone = findViewById(R.id.ll_phone);
        // The layout's tag records whether it is expanded ("1") or collapsed ("0"), so repeated
        // valid results do not replay the expand animation.
        if(ll_phone.getTag().toString().equalsIgnoreCase("0")) {
            phoneLayoutAnimator.start();
            ll_phone.setTag(1);
            AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up_step",
                    "step", "referral", "", "", "", "");
        }
    }

    @Override
    public void onReferral_invalid(boolean toast) {
        // Toasts only for a server answer; the five-character path in the referral watcher passes
        // false.
        if(toast)
            Toast.makeText(this, "Invalid Referral Code!", Toast.LENGTH_SHORT).show();

        AppController.getInstance().getEvenListInstance().logSignUpEvent("sign_up_step",
                "step", "password", "", "", "", "");
        btn_referral_count.setTag(0);
        View ll_phone = findViewById(R.id.ll_phone);
        // Collapses the phone layout only if it is expanded, then marks it collapsed.
        if(ll_phone.getTag().toString().equalsIgnoreCase("1")) {
            phoneLayoutAnimator.reverse();
            ll_phone.setTag(0);
        }
    }

    @Override
    public void onErrorReferralCheck(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        // Same lock and collapse as an invalid code, with the server message shown instead of the
        // fixed text.
        btn_referral_count.setTag(0);
        View ll_phone = findViewById(R.id.ll_phone);
        if(ll_phone.getTag().toString().equalsIgnoreCase("1")) {
            phoneLayoutAnimator.reverse();
            ll_phone.setTag(0);
        }
    }

    private View shakeanimation(View view, int duration, int offest) {
        // A fresh animation is loaded on each call so setting its duration does not change the
        // shared animShake.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(duration);
        view.startAnimation(animation);
        return view;
    }

    /**
     * Locks resend for 20,000 ms, or 20 seconds: the link is disabled, dimmed and tagged 0, and a
     * posted task then calls enableResend.
     */
    private void disableResend(){
        txt_resend.setEnabled(false);
        txt_resend.setAlpha(0.5f);
        txt_resend.setTag(0);
        txt_resend.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableResend();
            }
        },20000);

    }

    /**
     * Restores the link and sets tag 1, which the resend click handler checks.
     */
    private void enableResend(){
        txt_resend.setEnabled(true);
        txt_resend.setAlpha(1f);
        txt_resend.setTag(1);
    }

    private void startSMSListener() {
        try {
            // A new receiver is created and registered on each call, in place of the earlier one.
            // Failures here only print a stack trace and leave signup able to continue.
            if (smsReceiver != null)
                this.unregisterReceiver(smsReceiver);
            smsReceiver = new SMSReceiver();

            smsReceiver.setOTPListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            this.registerReceiver(smsReceiver, intentFilter);

            SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

            Task<Void> task = client.startSmsRetriever();

            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Successfully started retriever, expect broadcast intent

                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Failed to start retriever

                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onOTPReceived(String otp) {
        // The received text is only shown in a toast; nothing here writes it into the code field.
        Toast.makeText(this, otp, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOTPTimeOut() {
        // Called through SMSReceiver when no message arrives before the retriever times out.
        Toast.makeText(this, "onOTPTimeOut", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOTPReceivedError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
