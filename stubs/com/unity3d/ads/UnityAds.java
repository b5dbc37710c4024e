package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.unity3d.ads.webview.WebViewApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Unity Ads SDK's UnityAds. A game's placements are the ones the app asks about
 * (isReady). Once initialised with a non-empty game id, the SDK fills each of them and
 * reports it ready; a shown placement is spent until it refills after the finish. Every answer
 * comes later on the main looper, to the current listener.
 */
public final class UnityAds {

    /**
     * How long a stand-in ad plays, from start to finish.
     */
    private static final long PLAY_TIME = TimeUnit.SECONDS.toMillis(5);

    private static boolean initialized = false;

    @Nullable
    private static IUnityAdsListener listener;

    private static final Set<String> placements = new LinkedHashSet<>();

    private static final Set<String> ready = new HashSet<>();

    public enum FinishState {
        /**
         * Only COMPLETED exists here, so every finish reports a full play; the real enum also has
         * ERROR and SKIPPED.
         */
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    /**
     * Only passed through to listeners; the stand-in reports no state changes.
     */
    public enum PlacementState {
    }

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * An empty game id, or the text "null", fails with INITIALIZE_FAILED.
     */
    public static void initialize(@NonNull Activity activity, @NonNull final String gameId, @Nullable IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        WebViewApp.create(activity);
        post(() -> {
            if (TextUtils.isEmpty(gameId) || "null".equals(gameId)) {
                if (listener != null) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "invalid game id " + gameId);
                }
                return;
            }
            initialized = true;
            for (String placementId : new ArrayList<>(placements)) {
                fill(placementId);
            }
        });
    }

    public static void setListener(@Nullable IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    /**
     * The default placement: the stand-in counts any filled one.
     */
    public static boolean isReady() {
        return !ready.isEmpty();
    }

    /**
     * Naming a placement for the first time adds it to the game; an initialised SDK fills it.
     */
    public static boolean isReady(@NonNull final String placementId) {
        if (placements.add(placementId) && initialized) {
            post(() -> fill(placementId));
        }
        return ready.contains(placementId);
    }

    /**
     * Plays a ready placement: start now, finish (completed) after the play time, then a refill.
     */
    public static void show(@NonNull Activity activity, @NonNull final String placementId) {
        // Showing a placement that is not ready returns silently with no callback, whereas the
        // real SDK reports a show error to the listener.
        if (!ready.remove(placementId)) {
            return;
        }
        post(() -> {
            if (listener != null) {
                listener.onUnityAdsStart(placementId);
            }
        });
        // The finish comes after the fixed play time with no user action, whereas the real SDK
        // finishes when the user closes the ad.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
            post(() -> fill(placementId));
        }, PLAY_TIME);
    }

    private static void fill(@NonNull String placementId) {
        ready.add(placementId);
        if (listener != null) {
            listener.onUnityAdsReady(placementId);
        }
    }

    private static void post(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
