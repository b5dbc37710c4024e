/*
 * Narrows InterstitialProvider to the VIDEO format. isRandom stays inherited, so video providers
 * follow the interstitial flag interRnd.
 */
package com.garmedex.mediationlayer.providers;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

/**
 * Base class of the video providers. They are interstitial providers, so they can stand in the
 * interstitial list.
 */
public abstract class VideoProvider extends InterstitialProvider {

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.VIDEO;
    }
}
