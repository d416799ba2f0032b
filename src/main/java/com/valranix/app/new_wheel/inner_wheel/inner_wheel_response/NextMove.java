package com.valranix.app.new_wheel.inner_wheel.inner_wheel_response;

/**
 * The session's "nextMove"; its secret goes with the next PUT /game or claim.
 */
public class NextMove {
    private String secret;
}
