/*
 * Connects the Vungle SDK to the mediation layer as an interstitial provider for a single
 * placement. setUp reads the app and placement IDs from the config and pushes consent. init then
 * starts the shared VungleMediation singleton and, once it reports success, requests an ad whose
 * outcome arrives in loadAdCallback. show plays that ad through playAdCallback, which reports
 * show, click and close, then either reports a playable ad as ready or asks for another. The
 * skipFirstCallback flag links show to the load callback, and setUp must run before init because
 * both use the stored IDs.
 */
package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Legacy;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public final class VungleVideoMediation extends InterstitialProvider implements GeneralInterface {

    /**
     * One AdConfig is reused for every play, and init turns auto-rotate on before any show can use
     * it.
     */
    private final AdConfig adConfig = new AdConfig();

    private String key_appId;
    private String key_placementId;
    private String impressionData;

    private boolean dispatched = false;

    @Override
    public int getName() {
        // ItemTestAdapter picks the Vungle icon for the same value.
        return MediationNames.MEDIATION_VUNGLE;
    }

    @Override
    public void setUp(@NonNull Config config, boolean isUserConsent) {
        super.setUp(config, isUserConsent);
        key_appId = String.valueOf(config.get("appId"));
        key_placementId = String.valueOf(config.get("placementId"));
        Vungle.updateConsentStatus(isUserConsent ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
        VungleMediation.INSTANCE.setup(key_placementId);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull final MediationAdapterListener listener) {
        setMediationListener(listener);
        adConfig.setAutoRotate(true);
        // The singleton owns SDK start-up, and this listener only learns whether it worked. On
        // success it asks Vungle for this placement's ad, whose result comes back through
        // loadAdCallback.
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
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener listener) {
        VungleMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return VungleMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Because of the &&, canPlayAd is asked only once the SDK is initialized. A false result
        // makes show play nothing and return false.
        return Vungle.isInitialized() && Vungle.canPlayAd(key_placementId);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String placement) {
        setExtra(placement);
        boolean result = isLoaded();
        if (result) {
            // Set before playAd so that the next onAdLoad for this placement is swallowed: it
            // clears the flag instead of reporting a load.
            skipFirstCallback = true;
            Vungle.playAd(key_placementId, adConfig, playAdCallback);
            impressionData = Legacy.getData(GarmeDexMediation.INSTANCE.getMediationActivity(), key_placementId);
        }
        return result;
    }

    private boolean skipFirstCallback = false;
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            // Callbacks for other placements are ignored by comparing against the placement ID
            // stored in setUp.
            if (placementId.equals(key_placementId)) {
                notifyMediationShow(impressionData);
            }
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTA) {
            if (placementId.equals(key_placementId)) {
                if (isCTA) {
                    notifyMediationClick();
                }
                notifyMediationClose();
                // checkAttempts gates both branches. With no playable ad another load is
                // requested, and with one the ready state is reported at once.
                if (!isLoaded() && checkAttempts()) {
                    Vungle.loadAd(key_placementId, loadAdCallback);
                } else if (isLoaded() && checkAttempts()) {
                    notifyMediationLoad(true);
                }
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            notifyMediationLoad(false);
        }
    };


    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            if (placementId.equals(key_placementId)) {
                // For example, after a show the flag is true, so the first onAdLoad only resets it
                // to false and a later one reports success.
                if (!skipFirstCallback) {
                    dispatched = true;
                    notifyMediationLoad(true);
                } else {
                    skipFirstCallback = false;
                }
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            notifyMediationLoad(false);
        }
    };
}
