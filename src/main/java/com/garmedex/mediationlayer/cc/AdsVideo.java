/*
 * Video variant of FullScreenAd that can reload with its previous request.
 */
package com.garmedex.mediationlayer.cc;

import com.garmedex.mediationlayer.MediationType;

/**
 * A custom campaign's video, shown full screen.
 */
public final class AdsVideo extends FullScreenAd {

    public AdsVideo() {
        super(MediationType.VIDEO);
    }

    /**
     * Loads again with the last config.
     */
    public void load() {
        // Before any load the config is null, which the base load reports as onLoad(false).
        load(getConfig());
    }
}
