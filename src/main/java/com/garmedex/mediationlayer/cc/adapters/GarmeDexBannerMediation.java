/*
 * Base banner adapter that connects an AdsBanner view to the mediation layer. init builds the real
 * AdConfig through NoGarmeDexMediation, creates the banner, routes its callbacks to the mediation
 * listener and to analytics, and then starts the load; retry simply repeats init. Subclasses
 * supply only the network id through getMobusiNetwork. Revenue events go out on show for CPM
 * configs and on click for CPC configs.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.ViewGroup;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsBanner;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.BannerProvider;

import java.util.ArrayList;
import java.util.List;

abstract class GarmeDexBannerMediation extends BannerProvider implements BannerInterface {
    /**
     * Stays null until init, so getViewAd can return null and isLoaded reports false before then.
     */
    private AdsBanner banner;
    /**
     * Placeholder with no parameters, so getCustomAnalyticsParams has a non-null config before
     * init runs.
     */
    private AdConfig adConfig =  new AdConfig(MediationType.BANNER, new ArrayList<Pair<String, String>>());

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        return banner;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig());
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        // Replaces the placeholder config. The listener closures read adConfig at call time, so
        // they see this value.
        adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.BANNER, this.getFloor());
        banner = new AdsBanner(activity);
        banner.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, boolean success) {
                Looper.prepare();
                notifyMediationLoad(success);
                removeMediationListener();
            }

            @Override
            public void onShow(@NonNull MediationType type) {

                // String.valueOf turns a missing ef_type into the text null, so neither revenue
                // branch fires and nothing throws.
                if (String.valueOf(getConfig().get("ef_type")).equals("CPM")) {
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.MONEY, getExtra(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
                }
            }

            @Override
            public void onClick(@NonNull MediationType type) {
                notifyMediationClick();
                if (String.valueOf(getConfig().get("ef_type")).equals("CPC")) {
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.MONEY, getExtra(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig,getConfig()));
                }
            }
        });
        // The listener is set before loading starts, so even a result reported at once reaches it.
        banner.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        // Each retry creates a new banner, config and listener; the previous banner view is
        // replaced.
        init(activity,mediationAdapterListener);
    }
    protected abstract int getMobusiNetwork();

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return banner != null && banner.isLoaded();
    }


}
