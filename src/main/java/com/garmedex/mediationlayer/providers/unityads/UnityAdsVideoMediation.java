/*
 * Adapts the Unity Ads SDK to the layer's interstitial provider contract. setUp reads the app and
 * placement ids from the config and registers this placement with the shared UnityAdsMediation
 * singleton. init commits the consent flag to SDK metadata and then asks that singleton to
 * initialise the SDK. show installs the SDK listener and plays the placement once it is ready, and
 * the listener turns SDK events into the base class's load, show, click and close notifications.
 * setUp has to run before init and show, because both read the ids and the consent flag that it
 * stores.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;

import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.webview.WebViewApp;

public final class UnityAdsVideoMediation extends InterstitialProvider implements GeneralInterface {

    private String key_appId;
    private String key_placement_id;
    private boolean consent;

    /**
     * This class installs the listener only in show. Ready and error events are filtered to the
     * configured placement, but start, finish and click events are passed on for any placement.
     */
    private final IUnityAdsExtendedListener unityAdsExtendedListener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            // A ready event counts as a successful load only when checkAttempts returns true;
            // otherwise it is dropped.
            if (placementId.equals(key_placement_id) && checkAttempts()) {
                notifyMediationLoad(true);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            WebViewApp webViewApp = WebViewApp.getCurrentApp();
            // evaluateJavascript exists only from KitKat, so on older API levels a started ad
            // sends no show notification at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Reads the store id of the running campaign and reports it as the impression
                webViewApp.getWebView().evaluateJavascript("(function() { return this.webview._core.Ads._currentAdUnit._campaign._data.appStoreId; })();"
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String appStoreId) {
                                // The callback receives the script result as JSON text, so a
                                // string id arrives wrapped in quotes and an undefined value
                                // arrives as the text null.
                                notifyMediationShow(appStoreId);
                            }
                        });
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Every finish state, whether completed, skipped or error, is reported only as a
            // close.
            notifyMediationClose();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            if (placementId.equals(key_placement_id)) {
                // An error for this placement becomes a failed load, whatever kind of error it is.
                notifyMediationLoad(false);
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            notifyMediationClick();
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            //no op
        }
    };

    @Override
    public int getName() {
        return MediationNames.MEDIATION_UNITYADS;
    }

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        super.setUp(config, consent);

        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        key_appId = String.valueOf(config.get("id"));
        key_placement_id = String.valueOf(config.get("placementId"));
        this.consent = consent;

        UnityAdsMediation.INSTANCE.setup(getType(), this, key_placement_id);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener adapterListener) {
        setMediationListener(adapterListener);

        // The consent stored by setUp is committed to the SDK's metadata before the shared
        // initialisation call below.
        MetaData gdprMetaData = new MetaData(activity);
        gdprMetaData.set("gdpr.consent", consent);
        gdprMetaData.commit();

        UnityAdsMediation.INSTANCE.init(activity, key_appId, key_placement_id, isPremium(), getExtra(), adapterListener);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener adapterListener) {
        // retry resets the shared singleton and then repeats the whole of init, including the
        // consent metadata.
        UnityAdsMediation.INSTANCE.reset();
        init(activity, adapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // The empty or null check covers a call made before setUp, when there is no placement id
        // yet to ask the SDK about.
        return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extras) {
        boolean showed = false;

        // The extras are stored before the readiness check, so they are kept even when show
        // returns false.
        setExtra(extras);
        if (isLoaded()) {
            // The listener is set just before playing so that this show's start, finish and click
            // events reach this adapter.
            UnityAds.setListener(unityAdsExtendedListener);
            UnityAds.show(activity, key_placement_id);
            showed = true;
        }
        return showed;
    }
}
