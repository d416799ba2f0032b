// Stand-in for Google Play services' SMS Retriever entry point and the broadcast it sends: the
// action, the Status extra (a common.api.Status) and the message extra.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient();
    }
}
