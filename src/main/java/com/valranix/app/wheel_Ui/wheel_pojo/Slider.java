/*
 * Gson builds this from a "slider" object by filling its "cash" and "spins" keys with nested
 * objects; a missing key leaves that getter returning null.
 */
package com.valranix.app.wheel_Ui.wheel_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {

    @SerializedName("cash")
    @Expose
    private Cash cash;
    @SerializedName("spins")
    @Expose
    private Spins spins;

    public Cash getCash() {
        return cash;
    }

    public void setCash(Cash cash) {
        this.cash = cash;
    }

    public Spins getSpins() {
        return spins;
    }

    public void setSpins(Spins spins) {
        this.spins = spins;
    }

}
