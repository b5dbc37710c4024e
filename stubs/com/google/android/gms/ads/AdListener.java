package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener: events of a banner or interstitial, each
 * empty until overridden.
 */
public abstract class AdListener {

    /**
     * No onAdClicked or onAdImpression here.
     */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
