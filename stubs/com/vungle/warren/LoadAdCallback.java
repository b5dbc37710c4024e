package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's LoadAdCallback: the result of one load for a placement.
 */
public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
