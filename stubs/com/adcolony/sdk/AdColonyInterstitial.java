package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the AdColony SDK's AdColonyInterstitial: a filled full-screen ad, shown once.
 */
public class AdColonyInterstitial {

    /**
     * How long a stand-in ad plays, from open to close.
     */
    private static final long PLAY_TIME = TimeUnit.SECONDS.toMillis(5);

    @NonNull
    private final AdColonyInterstitialListener listener;

    private boolean expired = false;

    AdColonyInterstitial(@NonNull AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * True once shown.
     */
    public boolean isExpired() {
        return expired;
    }

    /**
     * Opened now, later on the main looper; after the play time, the reward (to the reward
     * listener, if one is set) and then closed.
     */
    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onOpened(this));
        // No onExpiring call is ever made here, unlike the AdColony SDK, which calls it before a
        // filled ad runs out.
        handler.postDelayed(() -> {
            if (AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward());
            }
            listener.onClosed(this);
        }, PLAY_TIME);
        return true;
    }
}
