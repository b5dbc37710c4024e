/*
 * Base for full-screen providers. It fixes their format to INTERSTITIAL and answers isRandom from
 * the shared Analytics singleton's interRnd field on every call, so a later change to that field
 * is seen.
 */
package com.garmedex.mediationlayer.providers;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Base class of the full-screen interstitial providers.
 */
public abstract class InterstitialProvider extends Provider {

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }

    @Override
    public boolean isRandom() {
        return Analytics.INSTANCE.interRnd;
    }
}
