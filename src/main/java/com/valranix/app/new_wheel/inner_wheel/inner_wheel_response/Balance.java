/*
 * Gson model for a balance payload holding a spin count, a cash amount and an update timestamp
 * kept as a raw string.
 */
package com.valranix.app.new_wheel.inner_wheel.inner_wheel_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Balance {

    @SerializedName("spins")
    @Expose
    private Integer spins;
    @SerializedName("cash")
    @Expose
    private double  cash;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public Integer getSpins() {
        return spins;
    }

    public void setSpins(Integer spins) {
        this.spins = spins;
    }

    public double getCash() {
        return cash;
    }

    /**
     * The Float is unboxed and widened to double.
     */
    public void setCash(Float cash) {
        this.cash = cash;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
