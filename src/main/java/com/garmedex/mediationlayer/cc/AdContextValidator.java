/*
 * Null and type checks for the ad entry points; each failing check logs a debug message under the
 * CustomAds tag and returns false instead of throwing.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garmedex.mediationlayer.MediationType;

final class AdContextValidator {

    private static final String LOG_TAG = "CustomAds";

    static boolean isActivityValid(@Nullable Activity activity) {
        boolean result = true;
        if (activity == null) {
            Log.d(LOG_TAG, "Context must be NOT null");
            result = false;
        }
        return result;
    }

    static boolean isContextValid(@Nullable Context ctx) {
        boolean result = true;
        if (ctx == null) {
            Log.d(LOG_TAG, "Context must be NOT null");
            result = false;
        }
        return result;
    }

    /**
     * A null config fails before getType is read, so nothing is dereferenced; a non-null config
     * fails when its type differs, for example an INTERSTITIAL config checked against BANNER.
     */
    static boolean isConfigValid(@Nullable AdConfig conf, @NonNull MediationType type) {
        boolean result = true;
        if (conf == null) {
            Log.d(LOG_TAG, "One or more arguments are NULL");
            result = false;
        } else if (conf.getType() != type) {
            Log.d(LOG_TAG, "AdConfig has wrong AdType");
            result = false;
        }
        return result;
    }
}
