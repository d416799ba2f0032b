package com.valranix.app.sms_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives SmsRetriever.SMS_RETRIEVED_ACTION and hands the verification code, a timeout or an
 * error to the listener. setOTPListener must be called before registering.
 */
public class SMSReceiver extends BroadcastReceiver {
    private OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        int statusCode = status.getStatusCode();
        if (statusCode == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            // The code is the first run of 4 or more digits in the message.
            Matcher matcher = Pattern.compile("\\d{4,}").matcher(message);
            if (matcher.find())
                otpListener.onOTPReceived(matcher.group());
            else
                otpListener.onOTPReceivedError("No code found in the message");
        } else if (statusCode == CommonStatusCodes.TIMEOUT) {
            otpListener.onOTPTimeOut();
        } else {
            otpListener.onOTPReceivedError("Could not read the SMS");
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }
}
