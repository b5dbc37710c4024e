package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinAdDisplayListener: an ad going on and off screen.
 */
public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
