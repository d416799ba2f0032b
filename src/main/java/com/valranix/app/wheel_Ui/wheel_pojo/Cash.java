package com.valranix.app.wheel_Ui.wheel_pojo;

/**
 * Cash limits and step of the wager slider.
 */
public class Cash {
    private Float min;
    private Float max;
    private Float step;

    public Float getMin() {
        return min;
    }

    public Float getMax() {
        return max;
    }

    public Float getStep() {
        return step;
    }
}
