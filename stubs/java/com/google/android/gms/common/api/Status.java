// Stand-in for Google Play services' Status, as carried in the SMS Retriever broadcast's
// EXTRA_STATUS: only the status code. Serializable, so it can travel in Intent extras.
package com.google.android.gms.common.api;

import java.io.Serializable;

public final class Status implements Serializable {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
