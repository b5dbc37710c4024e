/*
 * Enum singleton that holds one AppLovin SDK instance shared by the AppLovin adapters in this
 * package. init builds and starts the SDK on its first call only. It then tells the listener
 * whether the SDK is enabled, either at once or after a five second wait on the main thread.
 * getAppLovinSdk hands that same instance to adapters once init has run.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;

import java.util.concurrent.TimeUnit;

public enum ApplovinMediation implements DependencyInterface, VersionInterface {
    INSTANCE;
    public static final String KEY_KEY_ID = "sdk_key";
    /**
     * Five seconds converted to 5000 milliseconds; the wait before the enabled state is read a
     * second time.
     */
    private static final long APPLOVIN_DELAY = TimeUnit.SECONDS.toMillis(5);
    /**
     * Null until the first init; every caller of getAppLovinSdk shares it.
     */
    private AppLovinSdk appLovinSdk;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return hasDependencies() ? "8.1.4" : "Unresolved dependencies";
    }

    public void init(@NonNull Activity activity, @NonNull String key_keyId, @NonNull final MediationAdapterListener listener) {
        // Only the first call builds the SDK, so a later call with a different key reuses the
        // instance made with the first key.
        if (appLovinSdk == null) {
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();
            appLovinSdkSettings.setVerboseLogging(true);
            appLovinSdk = AppLovinSdk.getInstance(key_keyId,appLovinSdkSettings ,activity);
            appLovinSdk.initializeSdk();
        }

        if (!appLovinSdk.isEnabled()) {
            // Give the SDK time to become enabled before reporting the result
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Reports the state as it is when the delay ends, which may still be
                        // false; nothing checks again after this.
                        listener.onLoad(appLovinSdk.isEnabled());
                    }
                }
            }, APPLOVIN_DELAY);
        } else if (listener != null) {
            listener.onLoad(appLovinSdk.isEnabled());
        }
    }

    public void reset() {
    }

    @NonNull
    public AppLovinSdk getAppLovinSdk() {
        return appLovinSdk;
    }

}
