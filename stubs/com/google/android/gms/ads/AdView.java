package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView: a banner view that loads for its ad unit and
 * reports the result to its listener later on the main looper.
 */
public final class AdView extends FrameLayout {

    private AdListener adListener;
    private String adUnitId;
    private boolean paused;
    private AdRequest lastRequest;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public void setAdListener(@NonNull AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The view takes the size its parent gives it; the ad size changes nothing here.
     */
    public void setAdSize(@NonNull AdSize adSize) {
    }

    /**
     * The Google Mobile Ads SDK throws if the ad size or ad unit is not set before loading. Here a
     * missing unit only gives a no fill.
     */
    public void loadAd(@NonNull AdRequest request) {
        lastRequest = request;
        final boolean fills = AdRequest.fills(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (fills) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Nothing refreshes here; the view only keeps whether it is paused, for a run to read.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * A destroyed view drops its listener and reports no load after it.
     */
    public void destroy() {
        adListener = null;
    }

    /**
     * Not in the Google Mobile Ads SDK.
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * The request of the last load, as the ad server would get it; for a run to read.
     */
    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
