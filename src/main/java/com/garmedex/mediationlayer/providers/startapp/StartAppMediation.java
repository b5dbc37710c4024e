/*
 * Shared by the banner, interstitial and rewarded StartApp adapters to run SDK initialization once
 * until reset is called. init disables the splash ad and initializes the SDK with the app id, but
 * only while the guard flag is clear. hasDependencies always returns true, so getVersion always
 * returns the fixed version string.
 */
package com.garmedex.mediationlayer.providers.startapp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public enum StartAppMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    public static final String KEY_APP_ID = "appId";

    /**
     * Set by the first init and cleared only by reset, so later init calls are no-ops.
     */
    private boolean dispatched = false;

    @Override
    public boolean hasDependencies(){
        return true;
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return hasDependencies() ?  "3.12.0" : "Unresolved dependencies";
    }

    public void init(@NonNull final Activity context, @NonNull final String key_AppId) {
        if (!dispatched) {
            dispatched = true;
            // This sits inside the guard, so it runs once for each SDK initialization.
            StartAppAd.disableSplash();
            StartAppSDK.init(context, key_AppId, false);
        }
    }

    public void reset() {
        dispatched = false;
    }
}
