/*
 * Holds one refresh token string, which is null until its setter is called.
 */
package com.valranix.app.model.token_refresh;

public class Token_Model {
    String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
