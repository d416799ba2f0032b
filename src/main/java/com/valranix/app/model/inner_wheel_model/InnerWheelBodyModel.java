/*
 * Holds a Wager, a selected colour and a config hash string; selectedColor is a boxed Integer, so
 * every field here reads null until it is set.
 */
package com.valranix.app.model.inner_wheel_model;

public class InnerWheelBodyModel {

    public Wager getWager() {
        return wager;
    }

    public void setWager(Wager wager) {
        this.wager = wager;
    }

    private Wager wager;

    public Integer getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Integer selectedColor) {
        this.selectedColor = selectedColor;
    }

    private Integer selectedColor;

    public String getConfigHash() {
        return configHash;
    }

    public void setConfigHash(String configHash) {
        this.configHash = configHash;
    }

    private String configHash;

}
