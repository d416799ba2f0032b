package com.valranix.app.wheel_Ui.wheel_pojo;

/**
 * Spin limits and step of the wager slider.
 */
public class Spins {
    private Integer min;
    private Integer max;
    private Integer step;

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getStep() {
        return step;
    }
}
