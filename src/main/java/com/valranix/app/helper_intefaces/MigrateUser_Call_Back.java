/*
 * Callback pair: a success with no data, and an error carrying a string.
 */
package com.valranix.app.helper_intefaces;

public interface MigrateUser_Call_Back {
    void onSuccesMigrate();
    void onErrorMigrate(String error);
}
