/*
 * Request holder serialised by field name, carrying the login email and password.
 */
package com.valranix.app.model;

/**
 * Body of POST /app/login.
 */
public class Login_Model {
    String email;
    String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
