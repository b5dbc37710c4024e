/*
 * Loads an AdMob interstitial, shows it on request and reports load, open, click and close to the
 * mediation listener. init sets the listener, initializes the shared AdmobMediation singleton with
 * the config's "appId", then creates the ad for the config's "id" and starts loading. The request
 * is kept in a field so that the close callback can reload with it. The loaded flag, set by the
 * callbacks, gates show.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public final class AdmobInterstitialMediation extends InterstitialProvider implements GeneralInterface {

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private boolean loaded = false;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADMOB;
    }

    @Override
    public void init(@NonNull final Activity activity, @NonNull final MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        AdmobMediation.INSTANCE.init(activity, String.valueOf(getConfig().get("appId")));
        String adId = String.valueOf(getConfig().get("id"));
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The shown ad is used up.
                loaded = false;
                notifyMediationClose();
                // The next ad is fetched with the stored request only when checkAttempts allows
                // it. Otherwise the ad stays unloaded until retry or init runs again.
                if (checkAttempts()) {
                    interstitialAd.loadAd(adRequest);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                notifyMediationLoad(loaded);
            }

            @Override
            public void onAdLeftApplication() {
                notifyMediationClick();
            }

            @Override
            public void onAdOpened() {
                notifyMediationShow("");
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                notifyMediationLoad(loaded);
            }
        });
        interstitialAd.setAdUnitId(adId);
        // The request is stored before the first load, so it is already set by the time onAdClosed
        // can reuse it.
        adRequest = new AdRequest.Builder().addTestDevice("2ADFF34DC6CAC15AFC06299BD06C541E").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        // Retrying replaces the ad object and its listener with new ones.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // The null check keeps show from failing when it is called before init.
        return (interstitialAd != null && loaded);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String placement) {
        // The placement is recorded even when nothing is shown. A false return tells the caller
        // that no ad was available.
        setExtra(placement);
        if (isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
