/*
 * Single no-argument trigger method for implementers to act on.
 */
package com.valranix.app.helper_intefaces;

public interface Initiate_AutoLauchCamp {
    void launchCamp();
}
