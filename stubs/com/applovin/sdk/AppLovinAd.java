package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinAd: one loaded ad. The adapters only pass it back to the
 * SDK.
 */
public final class AppLovinAd {

    /**
     * Here a bare class; in the AppLovin SDK, AppLovinAd is an interface with getters.
     */
    AppLovinAd() {
    }
}
