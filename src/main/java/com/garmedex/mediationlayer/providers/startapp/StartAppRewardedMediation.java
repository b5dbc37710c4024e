/*
 * Loads and shows StartApp rewarded video ads and reports reward or close to the mediation layer.
 * setUp stores the app id and consent flag that init needs. init sends consent, initializes the
 * shared SDK once and loads in REWARDED_VIDEO mode. show installs a video listener that sets the
 * inherited userRewarded flag when playback completes. When the ad is hidden, that flag selects a
 * reward or a close notification, is cleared, and the next video is loaded.
 */
package com.garmedex.mediationlayer.providers.startapp;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public final class StartAppRewardedMediation extends RewardedProvider implements GeneralInterface {

    private String key_appId;
    /**
     * Null before init, which keeps isLoaded false, and replaced on each init.
     */
    private StartAppAd startAppAd;
    private boolean consent;

    @Override
    public final int getName() {
        return MediationNames.MEDIATION_STARTAPP;
    }

    @Override
    public final void setUp(@NonNull Config config, final boolean hasUserConsent) {
        super.setUp(config, hasUserConsent);
        // A missing app id becomes the text "null" through String.valueOf.
        key_appId = String.valueOf(config.get(StartAppMediation.KEY_APP_ID));
        consent = hasUserConsent;
    }

    @Override
    public final void init(@NonNull final Activity activity, @NonNull final MediationAdapterListener listener) {

        setMediationListener(listener);

        StartAppSDK.setUserConsent (activity,
                "pas",
                System.currentTimeMillis(),
                consent);

        StartAppMediation.INSTANCE.init(activity, key_appId);

        startAppAd = new StartAppAd(activity);
        // Rewarded mode is requested here; a plain loadAd would load an ordinary full-screen ad.
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener);

    }

    @Override
    public final void retry(@NonNull final Activity activity, @NonNull final MediationAdapterListener listener) {
        // The shared guard is cleared, so the following init initializes the SDK again for all
        // StartApp adapters.
        StartAppMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public final boolean hasDependencies() {
        return StartAppMediation.INSTANCE.hasDependencies();
    }

    @Override
    public final boolean isLoaded() {
        return startAppAd != null && loaded;
    }

    @Override
    public final boolean show(@NonNull Activity activity, @NonNull String placement) {

        setExtra(placement);

        if (isLoaded()) {
            // returning true below means the ad was handed to the SDK, not that it was watched.
            startAppAd.showAd(adDisplayListener);

            // The video listener is set on each show, and adHidden later reads the flag it sets.
            startAppAd.setVideoListener(
                new VideoListener() {
                    @Override
                    public void onVideoCompleted() {
                        userRewarded = true;
                    }
                });

            return true;
        }
        return false;
    }

    /**
     * Starts false, is set only by an accepted load and is cleared after each hide.
     */
    private boolean loaded = false;

    private final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            // The load counts only when checkAttempts() returns true; otherwise loaded keeps its
            // value.
            if(checkAttempts()) {
                loaded = true;
                notifyMediationLoad(loaded);
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            loaded = false;
            notifyMediationLoad(loaded);
        }
    };

    private final AdDisplayListener adDisplayListener = new AdDisplayListener() {
        @Override
        public void adHidden(Ad ad) {

            // Exactly one notification is sent per hide: e.g. a user who closes before the video
            // ends never triggers onVideoCompleted, so the flag stays false and close is reported.
            if (userRewarded) {
                notifyMediationReward();
            } else {
                notifyMediationClose();
            }

            // The flag is cleared before reloading so the next show starts unrewarded, and the
            // shown ad is used up. The reload keeps REWARDED_VIDEO mode, as in init.
            userRewarded = false;
            loaded = false;
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener);
        }

        @Override
        public void adDisplayed(Ad ad) {
            notifyMediationShow();
        }

        @Override
        public void adClicked(Ad ad) {
            notifyMediationClick();
        }

        @Override
        public void adNotDisplayed(Ad ad) {

        }
    };
}
