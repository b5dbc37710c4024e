package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's PlayAdCallback: an ad starting and ending (whether it played
 * through, whether its call to action was tapped), or failing to play.
 */
public interface PlayAdCallback {

    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
