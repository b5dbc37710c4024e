package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's AdConfig: how an ad plays.
 */
public final class AdConfig {

    /**
     * Ads here have no screen to rotate, so the flag changes nothing.
     */
    public void setAutoRotate(boolean autoRotate) {
    }
}
