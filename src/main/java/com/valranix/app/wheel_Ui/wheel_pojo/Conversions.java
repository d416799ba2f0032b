/*
 * Holds the "cash" and "spins" values of a JSON object, which Gson fills through the annotated
 * fields; either one stays null when its key is absent.
 */
package com.valranix.app.wheel_Ui.wheel_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Conversions {

    @SerializedName("cash")
    @Expose
    private Float cash;
    @SerializedName("spins")
    @Expose
    private Integer spins;

    public Float getCash() {
        return cash;
    }

    public void setCash(Float cash) {
        this.cash = cash;
    }

    public Integer getSpins() {
        return spins;
    }

    public void setSpins(Integer spins) {
        this.spins = spins;
    }

}
