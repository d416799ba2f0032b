package com.valranix.app.new_wheel.inner_wheel.inner_wheel_response;

import com.google.gson.annotations.SerializedName;

/**
 * 200 body of POST /game. The server names the result "results".
 */
public class InnerWheelRModel {
    @SerializedName("results")
    private Result result;
    private Balance balance;

    public Result getResult() {
        return result;
    }

    public Balance getBalance() {
        return balance;
    }
}
