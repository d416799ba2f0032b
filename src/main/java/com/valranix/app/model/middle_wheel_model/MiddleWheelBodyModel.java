/*
 * Holds a GUID, a secret and a selected colour; unlike the inner wheel body, selectedColor here is
 * a primitive int that reads 0 until set.
 */
package com.valranix.app.model.middle_wheel_model;

public class MiddleWheelBodyModel {
    private String GUID;
    private String secret;

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    private int selectedColor;
}
