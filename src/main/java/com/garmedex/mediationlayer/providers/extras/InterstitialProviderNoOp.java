/*
 * Fills an interstitial slot with a provider that never loads: network id 0, isLoaded always
 * false, and show always false. It reports its dependencies as present.
 */
package com.garmedex.mediationlayer.providers.extras;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.InterstitialProvider;

/**
 * An interstitial provider that loads and shows nothing; a video list's failure is reported
 * through it.
 */
public final class InterstitialProviderNoOp extends InterstitialProvider {

    @Override
    public int getName() {
        return 0;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    /**
     * The listener is never called, so code waiting on a load result from this provider receives
     * none; retry behaves the same way.
     */
    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener) {
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String placement) {
        return false;
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }
}
