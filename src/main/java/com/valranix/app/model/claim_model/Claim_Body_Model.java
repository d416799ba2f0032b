/*
 * Holds a GUID string and a secret string, each null until its setter is called.
 */
package com.valranix.app.model.claim_model;

public class Claim_Body_Model {
    String GUID;
    String secret;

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
}
