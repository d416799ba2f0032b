/*
 * Gson model for one spin result, pairing a round number with the segment reached.
 */
package com.valranix.app.new_wheel.inner_wheel.inner_wheel_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * Both fields are boxed Integers, so either stays null when the JSON omits it.
     */
    @SerializedName("round")
    @Expose
    private Integer round;
    @SerializedName("segment")
    @Expose
    private Integer segment;

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public Integer getSegment() {
        return segment;
    }

    public void setSegment(Integer segment) {
        this.segment = segment;
    }

}
