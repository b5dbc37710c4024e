package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: loads one video for an ad unit; showing
 * it plays it through, rewards, closes, and uses the ad up.
 */
public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    /**
     * Made by MobileAds.getRewardedVideoAdInstance.
     */
    public RewardedVideoAd(@NonNull Context context) {
    }

    public void setRewardedVideoAdListener(@NonNull RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fills as AdRequest.fills says for the ad unit.
     */
    public void loadAd(@NonNull String adUnitId, @NonNull AdRequest request) {
        final boolean fills = AdRequest.fills(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fills;
            if (fills) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless a video is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            // Every show here plays through to the reward. In the Google Mobile Ads SDK the user
            // may close the video early and get none.
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        });
    }
}
