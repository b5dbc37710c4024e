/*
 * Wraps an AdsRewarded ad in the rewarded-video provider contract. init gets a request config from
 * the shared NoGarmeDexMediation singleton and creates a new ad object. It routes the ad's load,
 * show, click, reward and close callbacks to the inherited notify methods, and only then starts
 * loading. show plays the ad only when isLoaded reports it ready, and isLoaded copes with the ad
 * reference having been cleared on close. Subclasses supply just the network value.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.cc.AdsRewarded;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.RewardedProvider;

/**
 * GarmeDexRewardedMediation class
 */
public abstract class GarmeDexRewardedMediation extends RewardedProvider implements GeneralInterface {

    /**
     * Reward ad object
     */
    private AdsRewarded rewardedAd;

    /**
     * @inheritDoc
     */
    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener) {
        // Set first so the callbacks wired below already have a listener to report to.
        setMediationListener(mediationListener);

        // Kept final because the anonymous listener captures it, so money events carry the same
        // hashcmpg as the request did.
        final AdConfig adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.REWARDED_VIDEO, getFloor());

        rewardedAd = new AdsRewarded();
        rewardedAd.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType mediationType, boolean loaded) {
                notifyMediationLoad(loaded);
            }

            @Override
            public void onShow(@NonNull MediationType mediationType) {
                notifyMediationShow();
                // Sends a MONEY event on show only when ef_type is exactly "CPM". Any other value,
                // including a missing key that String.valueOf turns into "null", sends nothing
                // here.
                if (String.valueOf(getConfig().get("ef_type")).equals("CPM")) {
                    Analytics.INSTANCE.send(
                            getMediation(),
                            AnalyticsEvent.MONEY,
                            getExtra(),
                            NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
                }
            }

            @Override
            public void onClick(@NonNull MediationType mediationType) {
                notifyMediationClick();
                // Same check for "CPC" on click, so one config counts money either on show or on
                // click, never on both.
                if (String.valueOf(getConfig().get("ef_type")).equals("CPC")) {
                    Analytics.INSTANCE.send(
                            getMediation(),
                            AnalyticsEvent.MONEY,
                            getExtra(),
                            NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
                }
            }

            @Override
            public void onReward(@NonNull MediationType mediationType) {
                notifyMediationReward();
            }

            @Override
            public void onClose(@NonNull MediationType mediationType) {
                notifyMediationClose();
                // When checkAttempts returns false the ad is dropped, so isLoaded and show report
                // nothing until init or retry builds a new one.
                if (!checkAttempts())
                    rewardedAd = null;
            }

        });

        rewardedAd.load(adConfig);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener) {
        // Rebuilds from scratch, replacing the old ad object and its listener.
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
        // The null check covers a show before init and the reference cleared in onClose.
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean show(@NonNull final Activity activity, @NonNull String extra) {
        // Stored before the load check, so getExtra reflects this call even when nothing is shown.
        setExtra(extra);
        boolean show = false;

        if (isLoaded()) {
            rewardedAd.show(activity);
            show = true;
        }

        return show;
    }

    /**
     * @return the network value used for the ad request
     */
    protected abstract int getMobusiNetwork();

}
