/*
 * Loads and shows a StartApp full-screen ad and turns the SDK callbacks into mediation
 * notifications. setUp stores the app id and consent flag that init needs. init sends consent,
 * initializes the shared SDK once through StartAppMediation, creates a new StartAppAd and starts
 * loading. A successful load sets loaded, and show displays the ad only while loaded is set. When
 * the ad is hidden, loaded is cleared and the same StartAppAd loads the next ad.
 */
package com.garmedex.mediationlayer.providers.startapp;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public final class StartAppInterstitialMediation extends InterstitialProvider implements GeneralInterface {

    /**
     * Replaced on each init and null before the first, which keeps isLoaded false.
     */
    private StartAppAd startAppAd;
    private String key_appId;
    private boolean consent;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_STARTAPP;
    }

    @Override
    public void setUp(@NonNull Config config, final boolean hasUserConsent) {
        super.setUp(config, hasUserConsent);
        // String.valueOf gives the text "null" when the config has no app id.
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

        // Each init creates a fresh ad object, so a retry starts over rather than reusing the old
        // one.
        startAppAd = new StartAppAd(activity);

        startAppAd.loadAd(adEventListener);

    }

    @Override
    public final void retry(@NonNull final Activity activity, @NonNull final MediationAdapterListener listener) {
        // Clearing the shared guard makes the following init re-run SDK initialization for every
        // adapter that uses StartAppMediation.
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
    public boolean show(@NonNull Activity activity, @NonNull String placement) {

        // The placement is recorded even when nothing is shown and false is returned.
        setExtra(placement);

        if (isLoaded()) {
            // true means the ad was handed to the SDK; display, click and close are reported later
            // through adDisplayListener.
            startAppAd.showAd(adDisplayListener);
            return true;
        }
        return false;
    }

    /**
     * Starts false, so show before a successful load returns false; set by adEventListener and
     * cleared in adHidden.
     */
    private boolean loaded = false;

    private final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            // Only when checkAttempts() returns true is the load accepted and reported.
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
            // The shown ad is used up.
            loaded = false;
            notifyMediationClose();
            // The next ad is preloaded on the same object; loaded stays false until onReceiveAd
            // sets it again.
            startAppAd.loadAd(adEventListener);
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
