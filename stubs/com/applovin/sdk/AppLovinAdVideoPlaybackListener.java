package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinAdVideoPlaybackListener: an ad's video starting and
 * ending, with how much of it played and whether it played through.
 */
public interface AppLovinAdVideoPlaybackListener {

    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
