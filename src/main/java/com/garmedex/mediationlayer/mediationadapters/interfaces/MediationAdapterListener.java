/*
 * Callback through which a provider reports whether one load attempt succeeded.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

/**
 * Told the result of one load.
 */
public interface MediationAdapterListener {

    void onLoad(boolean isLoaded);
}
