package com.valranix.app.wheel_Ui.wheel_pojo;

/**
 * A segment's prize multiplier.
 */
public class Prize {
    private Integer amount;

    public Integer getAmount() {
        return amount;
    }
}
