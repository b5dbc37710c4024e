package com.applovin.adview;

import android.content.Context;
import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinInterstitialAd: makes the dialog that shows interstitials.
 */
public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    @NonNull
    public static AppLovinInterstitialAdDialog create(@NonNull AppLovinSdk sdk, @NonNull Context context) {
        // Both arguments are ignored here.
        return new AppLovinInterstitialAdDialog();
    }
}
