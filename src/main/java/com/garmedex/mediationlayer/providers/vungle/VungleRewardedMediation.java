/*
 * Adapts Vungle rewarded video to the layer's rewarded provider contract. setUp stores the ids,
 * passes the consent choice to the SDK and registers the placement with the shared
 * VungleMediation. init asks that singleton to initialise the SDK and, on success, loads this
 * placement through loadAdCallback. show plays the ad through playAdCallback, whose end event
 * reports a reward or a close and then either loads another ad or reports the cached one. show
 * sets skipFirstCallback and loadAdCallback clears it, which links the two callbacks.
 */
package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Legacy;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public final class VungleRewardedMediation extends RewardedProvider implements GeneralInterface {

    /**
     * Filled in show right after playAd; onAdStart forwards whatever value it holds when the ad
     * starts.
     */
    private String imp;
    private String key_appId;
    private String key_placementId;
    private boolean dispatched = false;
    /**
     * Set by each successful show and cleared by the next onAdLoad for this placement.
     */
    private boolean skipFirstCallback = false;
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            if (placementId.equals(key_placementId)) {
                notifyMediationShow(imp);
            }
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            // A completed ad reports a reward instead of a close, and a tapped call to action also
            // reports a click.
            if (placementId.equals(key_placementId)) {
                if (completed) {
                    notifyMediationReward();
                } else {
                    notifyMediationClose();
                }
                if (isCTAClicked) {
                    notifyMediationClick();
                }

                // If no ad is playable, a new load starts, and its onAdLoad is swallowed because
                // skipFirstCallback is still set. If another ad is already playable, a successful
                // load is reported at once. Neither path runs when checkAttempts returns false.
                if (!isLoaded() && checkAttempts()) {
                    Vungle.loadAd(key_placementId, loadAdCallback);
                } else if (isLoaded() && checkAttempts()) {
                    notifyMediationLoad(true);
                }
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            // Play errors for any placement are reported as a failed load, with no placement
            // filter.
            notifyMediationLoad(false);
        }
    };

    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            if (placementId.equals(key_placementId)) {
                // The first load callback after a show is swallowed
                if (!skipFirstCallback) {
                    notifyMediationLoad(true);
                } else {
                    skipFirstCallback = false;
                }
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            // Load errors are likewise not filtered by placement.
            notifyMediationLoad(false);
        }
    };
    /**
     * A single AdConfig is shared by every play, and init turns auto-rotate on for it.
     */
    private final AdConfig adConfig = new AdConfig();

    @Override
    public void setUp(@NonNull final Config config, boolean consent) {
        super.setUp(config, consent);
        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        key_appId = String.valueOf(config.get(VungleMediation.KEY_APP_ID));
        key_placementId = String.valueOf(config.get(VungleMediation.KEY_PLACEMENT_ID));

        // The consent choice is sent on every setUp, before init, with the fixed string shown as
        // the consent message version.
        Vungle.updateConsentStatus(consent ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT,
                "1.0.0");
        VungleMediation.INSTANCE.setup(key_placementId);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener adapterListener) {
        setMediationListener(adapterListener);
        adConfig.setAutoRotate(true);
        // The caller's listener is not handed to the singleton. Success starts this placement's
        // load, and failure becomes a failed-load notification through the listener stored above.
        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapterListener() {
            @Override
            public void onLoad(boolean success) {
                if (success) {
                    dispatched = false;
                    Vungle.loadAd(key_placementId, loadAdCallback);
                } else {
                    notifyMediationLoad(false);
                }
            }
        });
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener adapterListener) {
        VungleMediation.INSTANCE.reset();
        // Clears the attempt counter inherited from the base class before repeating init.
        currentAttempt = 0;
        init(activity, adapterListener);
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_VUNGLE;
    }

    @Override
    public boolean hasDependencies() {
        return VungleMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Thanks to short-circuit evaluation, canPlayAd is asked only once the SDK reports that it
        // is initialised.
        return Vungle.isInitialized() && Vungle.canPlayAd(key_placementId);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extras) {
        boolean ready = false;

        setExtra(extras);
        if (isLoaded()) {
            // The flag is set before playAd, so it is already in place for the load event that
            // follows this show.
            skipFirstCallback = true;
            Vungle.playAd(key_placementId, adConfig, playAdCallback);
            // Reads the data using the layer's mediation activity, not the activity passed to
            // show.
            imp = Legacy.getData(GarmeDexMediation.INSTANCE.getMediationActivity(), key_placementId);

            ready = true;
        }
        return ready;
    }
}
