/*
 * Adapts the shared Unity Ads setup to a rewarded ad provider: setUp reads the app and placement
 * ids from the configuration and registers this provider with UnityAdsMediation.INSTANCE under its
 * type, and init records the consent flag in SDK metadata and then hands start-up to that shared
 * singleton. setUp must run before init, isLoaded and show, since they read the ids it stores.
 * When an ad is shown, this class installs its own extended listener, which turns SDK callbacks
 * into load, show, reward, close and click notifications.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;

import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.webview.WebViewApp;

public final class UnityAdsRewardedMediation extends RewardedProvider implements GeneralInterface {


    @Override
    public int getName() {
        return MediationNames.MEDIATION_UNITYADS;
    }

    private String key_appId;
    private String key_placement_id;
    private boolean consent;

    @Override
    public void setUp(@NonNull Config configuration, boolean userConsent) {
        super.setUp(configuration, userConsent);
        key_appId = String.valueOf(configuration.get(UnityAdsMediation.KEY_APP_ID));
        key_placement_id = String.valueOf(configuration.get(UnityAdsMediation.KEY_PLACEMENT_ID));
        consent = userConsent;
        UnityAdsMediation.INSTANCE.setup(getType(), this, key_placement_id);
    }

    @Override
    public void init(@NonNull Activity context, @NonNull MediationAdapterListener listener) {
        setMediationListener(listener);

        // The consent flag is written and committed before the SDK start-up call below, so it is
        // already in place when initialization runs.
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", consent);
        gdprMetaData.commit();

        // This provider's placement id is passed as the zone; the shared singleton either starts
        // the SDK or reports that zone's readiness straight to the listener.
        UnityAdsMediation.INSTANCE.init(context, key_appId, key_placement_id, isPremium(), getExtra(), listener);
    }

    @Override
    public void retry(@NonNull Activity context, @NonNull MediationAdapterListener listener) {
        // Clearing the shared dispatched flag makes the following init count as a first call, so
        // it can start the SDK again or answer at once.
        UnityAdsMediation.INSTANCE.reset();
        init(context, listener);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // An empty or null placement id counts as not loaded without asking the SDK.
        return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
    }

    @Override
    public boolean show(@NonNull Activity context, @NonNull String placement) {
        setExtra(placement);
        boolean showing = false;
        if (isLoaded()) {
            // The listener is installed only at show time and replaces whatever listener the SDK
            // held, so later events are routed to this provider.
            UnityAds.setListener(unityAdsExtendedListener);
            UnityAds.show(context, key_placement_id);
            showing = true;
        }
        return showing;
    }

    private final IUnityAdsExtendedListener unityAdsExtendedListener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            if (placementId.equals(key_placement_id) && checkAttempts()) {
                notifyMediationLoad(true);
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {
            WebViewApp currentApp = WebViewApp.getCurrentApp();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript needs API 19, so below KitKat no show notification is sent;
                // the callback receives the script's result as the web view returns it.
                currentApp.getWebView().evaluateJavascript("(function() { return this.webview._core.Ads._currentAdUnit._campaign._data.appStoreId; })();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String appStoreId) {
                        notifyMediationShow(appStoreId);
                    }
                });
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Only a completed view grants a reward; any other finish state reports a close
            // instead.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                notifyMediationReward();
            } else {
                notifyMediationClose();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, final String zone) {
            // Errors for other placements are ignored, so one provider's failure doesn't mark this
            // one unloaded.
            if (zone.equals(key_placement_id)) {
                notifyMediationLoad(false);
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            notifyMediationClick();
        }
    };

}
