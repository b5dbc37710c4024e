package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Stand-in for the AppLovin SDK's AppLovinSdk: one SDK for an SDK key. Once initialized, it
 * becomes enabled later on the main looper if the key is set (not empty, not the text "null").
 */
public final class AppLovinSdk {

    private final String sdkKey;
    private final AppLovinAdService adService = new AppLovinAdService(this);
    private boolean enabled = false;

    private AppLovinSdk(@NonNull String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * A new SDK on each call.
     */
    @NonNull
    public static AppLovinSdk getInstance(@NonNull String sdkKey, @NonNull AppLovinSdkSettings settings, @NonNull Context context) {
        // The AppLovin SDK instead returns one shared instance per key. Here the settings and the
        // context are ignored.
        return new AppLovinSdk(sdkKey);
    }

    public void initializeSdk() {
        final boolean keySet = !sdkKey.isEmpty() && !sdkKey.equals("null");
        new Handler(Looper.getMainLooper()).post(() -> enabled = keySet);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    public AppLovinAdService getAdService() {
        return adService;
    }
}
