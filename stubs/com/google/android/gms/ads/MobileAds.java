package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds: starts the SDK and hands out rewarded video
 * ads.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Nothing to start here: ads load for their ad unit alone, whatever the app id.
     */
    public static void initialize(@NonNull Context context, @NonNull String applicationId) {
    }

    /**
     * A new rewarded video ad on each call.
     */
    @NonNull
    public static RewardedVideoAd getRewardedVideoAdInstance(@NonNull Context context) {
        // The Google Mobile Ads SDK returns one shared instance instead.
        return new RewardedVideoAd(context);
    }
}
