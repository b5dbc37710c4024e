/*
 * Base for custom-ad callbacks, each carrying the ad's MediationType. AdsBanner reports onLoad on
 * its loading thread, and FullScreenAd reports it on the main thread.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

/**
 * Callbacks of a custom ad. Every body is empty, so a listener overrides only what it needs.
 */
public abstract class AdsListener {

    /**
     * @param loaded true when the answer carried an ad, false on a no fill or an error
     */
    public void onLoad(@NonNull MediationType type, boolean loaded) {
    }

    public void onShow(@NonNull MediationType type) {
    }

    public void onClick(@NonNull MediationType type) {
    }

    public void onClose(@NonNull MediationType type) {
    }

    public void onReward(@NonNull MediationType type) {
    }
}
