// Stand-in for the Chartboost SDK's error types (types only: nothing fails here).
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError {
    }

    public enum CBClickError {
    }
}
