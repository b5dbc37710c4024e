package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK's AdMobAdapter: the class that names the extras a request
 * carries for AdMob itself, such as "npa" for non-personalized ads.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
