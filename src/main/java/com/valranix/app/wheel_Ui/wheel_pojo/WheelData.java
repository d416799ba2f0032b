/*
 * Serves as the top-level Gson target, grouping a slider, conversions, a list of rounds and a hash
 * string; nested objects are parsed into Slider and Conversions as their keys dictate.
 */
package com.valranix.app.wheel_Ui.wheel_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WheelData {

    @SerializedName("slider")
    @Expose
    private Slider slider;
    @SerializedName("conversions")
    @Expose
    private Conversions conversions;
    @SerializedName("rounds")
    @Expose
    private ArrayList<Round> rounds = null;
    @SerializedName("hash")
    @Expose
    private String hash;

    public Slider getSlider() {
        return slider;
    }

    public void setSlider(Slider slider) {
        this.slider = slider;
    }

    public Conversions getConversions() {
        return conversions;
    }

    public void setConversions(Conversions conversions) {
        this.conversions = conversions;
    }

    public ArrayList<Round> getRounds() {
        return rounds;
    }

    public void setRounds(ArrayList<Round> rounds) {
        this.rounds = rounds;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
