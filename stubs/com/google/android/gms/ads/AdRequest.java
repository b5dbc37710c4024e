package com.google.android.gms.ads;

import android.support.annotation.NonNull;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: one ad request, made by its Builder. Whether
 * a request fills depends only on the ad unit it is loaded for.
 */
public final class AdRequest {

    /**
     * The error code that listeners get when an ad unit has no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Whether an ad unit gets an ad: any set unit does; an empty one or the text "null" does not.
     */
    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("null");
    }

    public static final class Builder {

        /**
         * Test devices change nothing here.
         */
        @NonNull
        public Builder addTestDevice(@NonNull String deviceId) {
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
