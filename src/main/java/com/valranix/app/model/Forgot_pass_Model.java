package com.valranix.app.model;

/**
 * Body of POST /app/forgot-password.
 */
public class Forgot_pass_Model {
    String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
