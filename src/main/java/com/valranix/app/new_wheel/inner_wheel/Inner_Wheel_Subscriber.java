/*
 * Single hook that starts an inner-wheel request by subscribing its observer.
 */
package com.valranix.app.new_wheel.inner_wheel;

public interface Inner_Wheel_Subscriber {

     void setSubscriber();

}
