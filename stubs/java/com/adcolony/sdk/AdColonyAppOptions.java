// Stand-in for the AdColony SDK's app options: only the user id.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
