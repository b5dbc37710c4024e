/*
 * Base interstitial adapter: init builds an AdConfig through NoGarmeDexMediation, creates an
 * AdsInterstitial, routes its load, show, click and close callbacks to the mediation listener and
 * to analytics, and starts the load. show displays the ad only when isLoaded reports true, and
 * retry repeats init with a fresh instance. Subclasses supply only the network id.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsInterstitial;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.InterstitialProvider;

abstract class GarmeDexInterstitialMediation extends InterstitialProvider implements GeneralInterface {
    private AdsInterstitial interstitial;
    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        // Kept local and captured by the callbacks, so analytics from an instance always use the
        // config built in the same init call.
        final AdConfig config = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.INTERSTITIAL, this.getFloor());
        interstitial = new AdsInterstitial();
        interstitial.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, boolean success) {
                // Unlike show, click and close, the load result is reported only while a mediation
                // listener is attached.
                if (hasMediationListener()) {
                    notifyMediationLoad(success);
                }
            }

            @Override
            public void onShow(@NonNull MediationType type) {
                notifyMediationShow();
                // A missing ef_type becomes the text null, matching neither CPM nor CPC, so no
                // revenue event is sent.
                if (String.valueOf(getConfig().get("ef_type")).equals("CPM")) {
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.MONEY, getExtra(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(config,getConfig()));
                }
            }

            @Override
            public void onClick(@NonNull MediationType type) {
                notifyMediationClick();
                if (String.valueOf(getConfig().get("ef_type")).equals("CPC")) {
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.MONEY, getExtra(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(config,getConfig()));
                }
            }

            @Override
            public void onClose(@NonNull MediationType type) {
                notifyMediationClose();
                // When checkAttempts returns false the instance is dropped, so isLoaded reports
                // false until init or retry builds a new one.
                if (!checkAttempts()) {
                    interstitial = null;
                }
            }
        });
        interstitial.load(config);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        init(activity,mediationAdapterListener);
    }
    protected abstract int getMobusiNetwork();
    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return interstitial != null && interstitial.isLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String networkPlacementId) {
        // The placement id is stored before the loaded check, so it is recorded even when show
        // returns false.
        setExtra(networkPlacementId);
        if (isLoaded()) {
            interstitial.show(activity);
            return true;
        }
        return false;
    }
}
