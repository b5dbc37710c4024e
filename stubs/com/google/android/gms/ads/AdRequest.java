package com.google.android.gms.ads;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: one ad request, made by its Builder. Whether
 * a request fills depends only on the ad unit it is loaded for.
 */
public final class AdRequest {

    /**
     * The error code that listeners get when an ad unit has no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(@NonNull Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /**
     * The extras the request carries for an ad network's adapter class; null if none.
     */
    @Nullable
    public Bundle getNetworkExtrasBundle(@NonNull Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /**
     * Whether an ad unit gets an ad: any set unit does; an empty one or the text "null" does not.
     */
    public static boolean fills(String adUnitId) {
        // The Google Mobile Ads SDK has no such method, and there the ad server decides fill. Here
        // only the ad unit string counts: null, empty or the text "null" gives no fill, and any
        // other value fills.
        return adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("null");
    }

    public static final class Builder {

        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /**
         * Test devices change nothing here.
         */
        @NonNull
        public Builder addTestDevice(@NonNull String deviceId) {
            return this;
        }

        @NonNull
        public Builder addNetworkExtrasBundle(@NonNull Class<?> adapterClass, @NonNull Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}
