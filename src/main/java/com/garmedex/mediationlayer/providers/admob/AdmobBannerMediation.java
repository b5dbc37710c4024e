/*
 * Loads an AdMob smart banner and reports load, click and show events to the mediation listener
 * through the BannerProvider notify methods. setUp must run before init, because it stores the
 * consent flag that init uses twice: to set the consent SDK status and to decide whether the
 * request asks for non-personalized ads. init reads "appId" and "id" from the config, initializes
 * the shared AdmobMediation singleton, then builds and loads the view. retry just repeats init.
 * The loaded flag, set from listener callbacks, is what isLoaded reports, and pause and resume
 * forward to whichever view is current.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.ArrayList;
import java.util.List;

public final class AdmobBannerMediation extends BannerProvider implements BannerInterface {

    private AdView adView;
    private boolean loaded = false;
    private boolean consentUser = false;

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        // The base class keeps the config that init later reads through getConfig.
        super.setUp(config, consent);
        consentUser = consent;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADMOB;
    }

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run, so callers get no view before the first load starts.
        return adView;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // This network adds no analytics pairs, so each call returns a fresh empty list.
        return new ArrayList<Pair<String, String>>();
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull final MediationAdapterListener mediationListener) {
        AdmobMediation.INSTANCE.init(activity, String.valueOf(getConfig().get("appId")));

        // The listener is stored before any load starts, so every callback below has a target to
        // notify.
        setMediationListener(mediationListener);

        if(consentUser) {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        }else{
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }

        String adId = String.valueOf(getConfig().get("id"));

        // Every init, and so every retry, builds a new AdView and replaces the old one, which is
        // destroyed. getViewAd, pause and resume then act on the newest view.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                // A failure always resets the flag and reports false, even after an earlier
                // success.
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
                // A successful load counts only when checkAttempts returns true. Otherwise loaded
                // keeps its old value and nothing is reported.
                if (checkAttempts()) {
                    loaded = true;
                    notifyMediationLoad(loaded);
                }
            }
        });
        adView.setAdUnitId(adId);
        // SMART_BANNER lets the SDK size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest.Builder builder = new AdRequest.Builder().addTestDevice("2ADFF34DC6CAC15AFC06299BD06C541E");
        // The consent status alone changes no request: without consent it asks for
        // non-personalized ads ("npa").
        if (!consentUser) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest request = builder.build();
        adView.loadAd(request);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        // Retrying builds a brand new view and request rather than reloading the current one.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Stays false until a load both succeeds and passes checkAttempts.
        return loaded;
    }

    @Override
    public void pause() {
        if(adView != null)
            adView.pause();
    }

    @Override
    public void resume() {
        if(adView != null)
            adView.resume();
    }

}
