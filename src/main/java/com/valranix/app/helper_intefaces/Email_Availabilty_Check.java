/*
 * Three no-argument outcome callbacks: error, exception and available.
 */
package com.valranix.app.helper_intefaces;

public interface Email_Availabilty_Check {
    void email_Avail_check_error();
    void email_Avail_check_exp();
    void email_Available();

}
