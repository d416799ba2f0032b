package com.valranix.app.model;

/**
 * Body of POST /app/login/token (the v1 token) and of POST /app/login/facebook (the Facebook
 * access token).
 */
public class MigrateUser_rq_model {
    String token;

    public void setToken(String token) {
        this.token = token;
    }
}
