package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the StartApp SDK's StartAppAd: a full-screen ad. A load fills when the SDK was
 * initialised with a non-empty app id. Results come later on the main looper.
 */
public class StartAppAd extends Ad {

    /**
     * How long a stand-in ad stays on screen.
     */
    private static final long PLAY_TIME = TimeUnit.SECONDS.toMillis(5);

    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }

    private AdMode mode = AdMode.AUTOMATIC;

    private boolean loaded = false;

    @Nullable
    private VideoListener videoListener;

    public StartAppAd(@NonNull Context context) {
    }

    /**
     * The stand-in has no splash screen.
     */
    public static void disableSplash() {
    }

    public void loadAd(@NonNull AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    public void loadAd(@NonNull AdMode adMode, @NonNull final AdEventListener listener) {
        mode = adMode;
        post(() -> {
            loaded = StartAppSDK.isInitialized();
            if (loaded) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    /**
     * Shows a loaded ad once: displayed now; after the play time, a rewarded video's completion
     * and then hidden.
     */
    public boolean showAd(@NonNull final AdDisplayListener listener) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        post(() -> listener.adDisplayed(this));
        // The ad hides itself after the play time, and adClicked and adNotDisplayed are never
        // called, whereas the real SDK hides the ad when the user closes it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
            listener.adHidden(this);
        }, PLAY_TIME);
        return true;
    }

    public void setVideoListener(@Nullable VideoListener listener) {
        videoListener = listener;
    }

    private void post(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
