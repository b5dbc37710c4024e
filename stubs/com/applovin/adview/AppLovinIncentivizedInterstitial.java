package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

/**
 * Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: preloads one rewarded ad
 * through its SDK; showing it plays it through, verifies the reward, hides it and uses it up.
 */
public final class AppLovinIncentivizedInterstitial {

    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(@NonNull AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    @NonNull
    public static AppLovinIncentivizedInterstitial create(@NonNull AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(@NonNull final AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ad = null;
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Does nothing unless an ad is ready. Taps are not played, so the click listener is not called.
     */
    public void show(@NonNull Activity activity, @NonNull final AppLovinAdRewardListener rewardListener,
                     @NonNull final AppLovinAdVideoPlaybackListener playbackListener,
                     @NonNull final AppLovinAdDisplayListener displayListener,
                     @NonNull AppLovinAdClickListener clickListener) {
        if (ad == null) {
            return;
        }
        final AppLovinAd shown = ad;
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(shown);
            playbackListener.videoPlaybackBegan(shown);
            // Always a full view here, so the reward is always verified with an empty response.
            // The AppLovin SDK reports the share actually watched and the server's verdict, which
            // can also be over quota, rejected or failed.
            playbackListener.videoPlaybackEnded(shown, 100, true);
            rewardListener.userRewardVerified(shown, new HashMap<String, String>());
            displayListener.adHidden(shown);
        });
    }
}
