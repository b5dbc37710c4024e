/*
 * Holds process-wide Google Mobile Ads state as an enum singleton. It reports the SDK as present,
 * returns a fixed version text, and starts the SDK at most once through init.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.google.android.gms.ads.MobileAds;

/**
 * One shared Admob SDK holder for the process, shared by the banner, interstitial and rewarded
 * adapters.
 */
public enum AdmobMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    /**
     * A plain field with no locking. It is set before MobileAds.initialize is called.
     */
    private boolean dispatched = false;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // hasDependencies always returns true here, so the fallback text is never returned.
        return hasDependencies() ? "17.1.2" : "Unresolved dependencies";
    }

    public void init(@NonNull Activity activity, @NonNull String appId) {
        // Only the first call starts the SDK; later calls, even with another app id, do nothing.
        if (!dispatched) {
            dispatched = true;
            MobileAds.initialize(activity, appId);
        }
    }
}
