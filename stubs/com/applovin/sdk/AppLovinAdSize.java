package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinAdSize: the full-screen size.
 */
public final class AppLovinAdSize {

    /**
     * Only the interstitial size exists here.
     */
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
