package com.valranix.app.referrals;

/**
 * An amount with its currency type ("cash" or "spins"). The live game uses the same shape for
 * rewards, fees and side-pick results.
 */
public class Reward {
    private double amount;
    private String type;

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
