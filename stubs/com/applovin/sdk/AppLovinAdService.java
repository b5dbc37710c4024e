package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Stand-in for the AppLovin SDK's AppLovinAdService: loads ads for its SDK. An enabled SDK fills
 * every load; a disabled one fails it.
 */
public final class AppLovinAdService {

    /**
     * The error code that listeners get when no ad is served.
     */
    private static final int NO_FILL = 204;

    private final AppLovinSdk sdk;

    AppLovinAdService(@NonNull AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /**
     * Reports a new ad, or NO_FILL, later on the main looper.
     */
    public void loadNextAd(@NonNull AppLovinAdSize size, @NonNull final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdk.isEnabled()) {
                // No request goes out here; the AppLovin SDK fetches each ad from its servers.
                listener.adReceived(new AppLovinAd());
            } else {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }
}
