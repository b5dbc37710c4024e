/*
 * Interstitial variant of FullScreenAd that inherits all of its behaviour.
 */
package com.garmedex.mediationlayer.cc;

import com.garmedex.mediationlayer.MediationType;

/**
 * A custom campaign's interstitial, shown full screen.
 */
public final class AdsInterstitial extends FullScreenAd {

    public AdsInterstitial() {
        super(MediationType.INTERSTITIAL);
    }
}
