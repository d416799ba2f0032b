package com.valranix.app.referrals.referrals_progress.response;

/**
 * A row of the referrals list. type is "0" for a step row and "2" for the footer, both built by
 * the client; rows from the server default to "1", a friend's progress. The server's "progress"
 * is read through getPrgoress.
 */
public class Referral {
    private String text;
    private String type = "1";
    private boolean showProgress;
    private boolean claimed;
    private String firstName;
    private String lastName;
    private int requiredProgress;
    private int progress;
    private int id;

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getRequiredProgress() {
        return requiredProgress;
    }

    public int getPrgoress() {
        return progress;
    }

    public int getId() {
        return id;
    }
}
