package com.valranix.app.model.inner_wheel_model;

/**
 * The wager of POST /game: amount is a spin count or cash, as type ("spins" or "cash") says.
 */
public class Wager {
    float amount;
    String type;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
