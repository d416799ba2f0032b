/*
 * Holds one email string through a plain getter and setter.
 */
package com.valranix.app.model;

public class Check_Email {
    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
