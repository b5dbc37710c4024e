package com.applovin.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Stand-in for the AppLovin SDK's AppLovinPrivacySettings: keeps the user's consent it was last
 * given.
 */
public final class AppLovinPrivacySettings {

    private static boolean hasUserConsent = false;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, @NonNull Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }

    public static boolean hasUserConsent(@NonNull Context context) {
        return hasUserConsent;
    }
}
