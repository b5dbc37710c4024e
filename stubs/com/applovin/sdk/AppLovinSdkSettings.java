package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinSdkSettings: the settings an SDK is made with.
 */
public final class AppLovinSdkSettings {

    /**
     * Nothing logs here, so the flag changes nothing.
     */
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
