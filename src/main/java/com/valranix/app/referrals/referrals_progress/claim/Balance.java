/*
 * Gson model of the balance object in a reward-claim response, mapped by SerializedName with
 * Expose. ReferralsClaim_RX copies cash and spins from it into AppController's manager after a
 * successful claim, and updatedAt is not read there.
 */
package com.valranix.app.referrals.referrals_progress.claim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Balance {

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("cash")
    @Expose
    private double cash;

    @SerializedName("spins")
    @Expose
    private int spins;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public int getSpins() {
        return spins;
    }

    public void setSpins(int spins) {
        this.spins = spins;
    }
}
