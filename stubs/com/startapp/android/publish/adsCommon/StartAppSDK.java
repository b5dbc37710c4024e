package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Stand-in for the StartApp SDK's StartAppSDK: initialisation with an app id, and the user's
 * consent as last told.
 */
public final class StartAppSDK {

    private static boolean initialized = false;

    @Nullable
    private static Boolean userConsent;

    private StartAppSDK() {
    }

    /**
     * A non-empty app id, other than the text "null", initialises the SDK; any other leaves it
     * uninitialised, so its loads fail.
     */
    public static void init(@NonNull Context context, @NonNull String appId, boolean returnAds) {
        // returnAds is ignored and no return ads are ever shown, whereas the real SDK shows them
        // when the flag is true.
        initialized = !TextUtils.isEmpty(appId) && !"null".equals(appId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setUserConsent(@NonNull Context context, @NonNull String consentType, long timestamp, boolean enabled) {
        userConsent = enabled;
    }

    /**
     * The consent last set; null if none was.
     */
    @Nullable
    public static Boolean getUserConsent() {
        return userConsent;
    }
}
