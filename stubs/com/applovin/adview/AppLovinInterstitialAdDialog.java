package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Stand-in for the AppLovin SDK's AppLovinInterstitialAdDialog: shows a given ad, which plays
 * through and is hidden, reported later on the main looper.
 */
public final class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(@NonNull AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /**
     * Taps are not played, so the click listener is never called.
     */
    public void setAdClickListener(@NonNull AppLovinAdClickListener clickListener) {
    }

    public void setAdVideoPlaybackListener(@NonNull AppLovinAdVideoPlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void showAndRender(@NonNull final AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            // Always reported here as fully watched, with all of it viewed. The AppLovin SDK
            // reports the share actually viewed.
            playbackListener.videoPlaybackEnded(ad, 100, true);
            displayListener.adHidden(ad);
        });
    }
}
