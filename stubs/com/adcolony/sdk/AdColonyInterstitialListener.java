package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's AdColonyInterstitialListener: a request's result and what
 * happens to the shown ad.
 */
public abstract class AdColonyInterstitialListener {

    /**
     * Empty here, but abstract in the AdColony SDK.
     */
    public void onRequestFilled(AdColonyInterstitial ad) {
    }

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }

    public void onClicked(AdColonyInterstitial ad) {
    }

    public void onExpiring(AdColonyInterstitial ad) {
    }
}
