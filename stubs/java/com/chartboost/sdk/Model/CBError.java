// Stand-in for the Chartboost SDK's error kinds named by the project's delegate.
package com.chartboost.sdk.Model;

public final class CBError {

    /**
     * One value only; the SDK defines many more.
     */
    public enum CBImpressionError { NO_AD_FOUND }

    public enum CBClickError { NO_HOST_ACTIVITY }
}
