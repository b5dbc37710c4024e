/*
 * Applies the same wrapper pattern as the rewarded adapter to an AdsVideo ad: init builds the
 * request config from NoGarmeDexMediation, attaches callbacks and loads. Unlike that adapter, show
 * and click go straight to DelegateManager, with SHOW and CLICK analytics on every event. Each
 * load result is logged and reported as request success or failure, and the mediation listener is
 * removed after each load result. Closing the ad starts a reload, so the object is reused rather
 * than dropped.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.cc.AdsVideo;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.VideoProvider;
import com.garmedex.mediationlayer.utils.Logger;

/**
 * GarmeDexVideoMediation class
 */
abstract class GarmeDexVideoMediation extends VideoProvider implements GeneralInterface {

    /**
     * Video ad object
     */
    private AdsVideo videoAd;

    /**
     * @inheritDoc
     */
    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener) {
        setMediationListener(mediationListener);
        final AdConfig adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.VIDEO, getFloor());
        videoAd = new AdsVideo();
        videoAd.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType mediationType, boolean loaded) {
                notifyMediationLoad(loaded);
                // Logging and the REQUEST_SUCCESSFUL or REQUEST_FAILED analytics happen only while
                // a mediation listener is attached. Because the listener is removed just below,
                // only the first load result after init or retry is reported.
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                    Analytics.INSTANCE.send(
                            getMediation(),
                            loaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                            getExtra(),
                            NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
                }
                // Runs after both outcomes, so later loads, such as the one started on close,
                // report nothing until retry sets a new listener.
                removeMediationListener();
            }

            @Override
            public void onShow(@NonNull MediationType mediationType) {
                // The stored extra is passed as the delegate tag; the premium flag is only logged
                // by DelegateManager.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(
                        getMediation(),
                        AnalyticsEvent.SHOW,
                        getExtra(),
                        NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
            }

            @Override
            public void onClick(@NonNull MediationType mediationType) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(
                        getMediation(),
                        AnalyticsEvent.CLICK,
                        getExtra(),
                        NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
            }

            @Override
            public void onClose(@NonNull MediationType mediationType) {
                // Reloads through the parameterless load with no new AdConfig built, keeping the
                // same object ready for the next show.
                videoAd.load();
            }
        });
        videoAd.load(adConfig);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener) {
        // Re-runs init, which also re-attaches the mediation listener that was removed after the
        // previous load.
        init(activity, mediationListener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isLoaded() {
        // The null check only matters before init; nothing in this class clears videoAd.
        return videoAd != null && videoAd.isLoaded();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean show(@NonNull final Activity activity, @NonNull String extra) {
        // Recorded even when nothing is shown; the show and click callbacks send it as their tag.
        setExtra(extra);

        boolean show = false;

        if (isLoaded()) {
            videoAd.show(activity);
            show = true;
        }

        return show;
    }

    /**
     * @return the network value used for the ad request
     */
    protected abstract int getMobusiNetwork();

}
