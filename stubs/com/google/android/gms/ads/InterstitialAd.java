package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads one full-screen ad for its ad unit;
 * showing it reports opened then closed, and uses the ad up.
 */
public final class InterstitialAd {

    private AdListener adListener;
    private String adUnitId;
    private boolean loaded = false;

    public InterstitialAd(@NonNull Context context) {
    }

    public void setAdListener(@NonNull AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike the Google Mobile Ads SDK, which throws if no ad unit is set, a missing unit here
     * only gives a no fill.
     */
    public void loadAd(@NonNull AdRequest request) {
        final boolean fills = AdRequest.fills(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fills;
            if (fills) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Does nothing unless an ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
