package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One shared instance, so every ad type backed by Unity Ads goes through a single SDK
 * initialization and one set of maps.
 */
public enum UnityAdsMediation
        implements DependencyInterface, VersionInterface {

    INSTANCE;

    /**
     * 3 s, that is 3000 ms, waited before reading readiness when another provider has already
     * started initialization.
     */
    private static final long UNITYADS_DELAY = TimeUnit.SECONDS.toMillis(3);

    public static final String KEY_APP_ID = "id";
    public static final String KEY_PLACEMENT_ID = "placementId";

    private final Map<MediationType, String> placementIds = new HashMap<>();

    /**
     * Unity Ads is a special shared mediation. Therefore, provider delegates will be managed internally with
     * <MediationType, Provider> representation for every type associated.
     */
    private final Map<MediationType, Provider> mediations = new HashMap<>();

    /**
     * Flag to indicate that a provider has already called unity ads listener.
     */
    private boolean dispatched = false;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // hasDependencies() always returns true here, so this always returns "2.3.0".
        return hasDependencies() ? "2.3.0" : "Unresolved dependencies";
    }

    public void setup(@NonNull MediationType type, @NonNull Provider provider, @NonNull String placementId) {
        // Each type is associated both with its provider and with its placement id.
        mediations.put(type, provider);
        placementIds.put(type, placementId);
    }

    public void init(@NonNull final Activity context, @NonNull String gameId,
                     @NonNull final String zoneId,
                     final boolean premium,
                     @NonNull final String extra,
                     @NonNull final MediationAdapterListener listener) {

        // Only the first caller after a reset starts initialization; later callers take the else
        // branch until reset() clears the flag.
        if (!dispatched) {
            dispatched = true;

            if (!UnityAds.isInitialized()) {
                // This SDK listener holds only the first caller's listener. It tells it when that
                // caller's zone is ready, and of any error; later callers read their own zone's
                // readiness below.
                UnityAds.initialize(context, gameId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String zone) {
                        if (zone.equals(zoneId)) {
                            internalDelegate(zone, extra, true, premium, listener);
                        }
                    }

                    @Override
                    public void onUnityAdsStart(String zone) {
                    }

                    @Override
                    public void onUnityAdsFinish(String zone, UnityAds.FinishState finishState) {
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zone) {
                        internalDelegate(zone, extra, false, premium, listener);
                    }
                });
            } else {
                // The SDK is already initialized, so answer at once with the zone's readiness.
                internalDelegate(zoneId, extra, UnityAds.isReady(zoneId), premium, listener);
            }
        } else {
            if (!UnityAds.isInitialized()) {
                // Initialization was already started by another provider; check readiness after a delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internalDelegate(zoneId, extra, UnityAds.isReady(zoneId), premium, listener);
                    }
                }, UNITYADS_DELAY);
            } else {
                internalDelegate(zoneId, extra, UnityAds.isReady(zoneId), premium, listener);
            }
        }
    }

    /**
     * Retry runs this before init, so initialization or the readiness check starts over.
     */
    public void reset() {
        UnityAds.setListener(null);
        dispatched = false;
    }

    /**
     * Reports the given result only when the zone equals a placement id registered through
     * setup(). Any other zone yields onLoad(false). A null listener is skipped.
     */
    private void internalDelegate(@NonNull String zone, @NonNull String extra, boolean loaded, boolean premium, @NonNull MediationAdapterListener listener) {
        for (MediationType type : placementIds.keySet()) {
            if (zone.equals(placementIds.get(type)) && mediations.get(type) != null) {
                if (listener != null) {
                    listener.onLoad(loaded);
                }
                return;
            }
        }

        if (listener != null) {
            listener.onLoad(false);
        }
    }
}
