/*
 * Debug logging for custom ads. It follows the main Logger's flag, so one setting switches both.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garmedex.mediationlayer.utils.Logger;

/**
 * Logger of the custom ads: writes under the package's tag while logging is on, as Logger does.
 */
public enum AdsLogger {
    INSTANCE;

    private static final String LOG_TAG = "CustomAds";

    public void d(@NonNull String message) {
        if (Logger.INSTANCE.isLogging()) {
            Log.d(LOG_TAG, message);
        }
    }
}
