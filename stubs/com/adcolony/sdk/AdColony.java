/*
 * Imitates AdColony's configure and interstitial request for tests.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Stand-in for the AdColony SDK's AdColony: configure with an app id, then request ads by zone.
 * A request fills when the SDK is configured with a non-empty app id and the zone is non-empty
 * (the text "null" counts as empty); the result comes later on the main looper.
 */
public final class AdColony {

    private static boolean configured = false;

    @Nullable
    private static AdColonyAppOptions appOptions;

    @Nullable
    static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    /**
     * Returns whether the SDK is now configured.
     */
    public static boolean configure(@NonNull Activity activity, @NonNull AdColonyAppOptions options, @NonNull String appId, @NonNull String... zoneIds) {
        appOptions = options;
        // Only the app id decides configured, and zoneIds is ignored, so any non-empty zone fills,
        // unlike AdColony, which serves only zones passed to configure.
        configured = isSet(appId);
        return configured;
    }

    /**
     * The options given at the last configure; null before any.
     */
    @Nullable
    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean requestInterstitial(@NonNull String zoneId, @NonNull AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, new AdColonyAdOptions());
    }

    public static boolean requestInterstitial(@NonNull final String zoneId, @NonNull final AdColonyInterstitialListener listener, @NonNull AdColonyAdOptions options) {
        final boolean fills = configured && isSet(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    public static void setRewardListener(@Nullable AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    private static boolean isSet(@Nullable String value) {
        return !TextUtils.isEmpty(value) && !"null".equals(value);
    }
}
