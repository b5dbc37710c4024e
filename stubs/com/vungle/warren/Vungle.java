package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vungle.warren.model.Advertisement;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Vungle SDK's Vungle: starts with an app id, loads one ad per placement and
 * plays it, each result reported later on the main looper. An app id or placement is set when it
 * is neither empty nor the text "null".
 */
public final class Vungle {

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    /**
     * Loaded ads by placement, which Storage looks up. Playing an ad removes it.
     */
    static final Map<String, Advertisement> ADS = new HashMap<>();

    private static boolean initialized = false;
    private static Consent consent;

    private Vungle() {
    }

    public static void init(@NonNull final String appId, @NonNull Context context, @NonNull final InitCallback callback) {
        // onAutoCacheAdAvailable is never called here, whereas the real SDK calls it when an
        // auto-cached placement has an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = isSet(appId);
            if (initialized) {
                callback.onSuccess();
            } else {
                callback.onError(new IllegalArgumentException("App id not set"));
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Fills a set placement once the SDK is initialized; the ad's market id is "market-" and the
     * placement.
     */
    public static void loadAd(@NonNull final String placementId, @NonNull final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized && isSet(placementId)) {
                ADS.put(placementId, new Advertisement("market-" + placementId));
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new IllegalStateException("No ad for placement " + placementId));
            }
        });
    }

    public static boolean canPlayAd(@NonNull String placementId) {
        return ADS.containsKey(placementId);
    }

    /**
     * Plays the placement's ad through, with no tap, and uses it up; fails if none is loaded.
     */
    public static void playAd(@NonNull final String placementId, @NonNull AdConfig config, @NonNull final PlayAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ADS.remove(placementId) == null) {
                callback.onError(placementId, new IllegalStateException("No ad for placement " + placementId));
                return;
            }
            callback.onAdStart(placementId);
            // Start and end come back to back in one main-looper task, always completed and never
            // tapped, whereas the real SDK opens a full-screen ad and ends it when that closes.
            callback.onAdEnd(placementId, true, false);
        });
    }

    public static void updateConsentStatus(@NonNull Consent status, @NonNull String consentMessageVersion) {
        // The consent message version is dropped here, whereas the real SDK keeps it and returns
        // it from getConsentMessageVersion.
        consent = status;
    }

    /**
     * Null until a status is set.
     */
    @Nullable
    public static Consent getConsentStatus() {
        return consent;
    }

    private static boolean isSet(@Nullable String id) {
        return id != null && !id.isEmpty() && !id.equals("null");
    }
}
