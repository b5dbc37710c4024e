/*
 * Shows and hides banner ads for a placement, using the provider list that MediationAdapter builds
 * in setUp. Each show call runs up to DEFAULT_SHOW_LAPS rounds. When PlacementManager reports a
 * campaign for the placement, only custom-campaign providers holding it are tried, and one is
 * loaded on demand if needed. Otherwise every provider is offered the ad in list order. A call
 * that ends with nothing shown reports "No ads available" to DelegateManager.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.List;

/**
 * Banner adapter. Ads show either inside a GarmeDexMediationBannerView or over an activity, and a
 * provider holding the placement's campaign is preferred over the plain waterfall.
 */
public final class BannerMediationAdapter extends MediationAdapter<BannerProvider> implements BannerInterface {

    /**
     * Builds the banner providers through a fresh ReflectionMediationAdapter, so the list holds
     * one set-up provider per matching config, in config order.
     */
    @NonNull
    @Override
    public List<BannerProvider> internalGetMediation(@NonNull String[] bannerClazzes, @NonNull List<Config> configs) {
        return internalGetMediation(new ReflectionMediationAdapter<BannerProvider>(), bannerClazzes, configs);
    }

    @Override
    public boolean show(@NonNull final GarmeDexMediationBannerView garmeDexMediationBannerView, @NonNull final String placement) {
        boolean isAdShown = false;
        // A lap tries only while nothing has been shown and the placement is still active. With
        // DEFAULT_SHOW_LAPS at 2, a second lap runs only if the first found no match or no
        // provider showed. An inactive placement yields false and the error report.
        // showInBannerView returns true once it finds a matching provider, so a true result here
        // can come before a show that later fails and reports its own error.
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            if (!isAdShown && PlacementManager.INSTANCE.isPlacementActive(MediationType.BANNER, placement)) {
                isAdShown = PlacementManager.INSTANCE.placementHasCampaign(MediationType.BANNER, placement) ?
                        showInBannerView(placement, garmeDexMediationBannerView) :
                        showAnyInBannerView(placement, garmeDexMediationBannerView);
            }
        }
        if (!isAdShown) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, placement);
        }
        return isAdShown;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String placement) {
        boolean isAdShown = false;
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            // Same lap logic as the view overload, written as one nested conditional. The value is
            // kept when an ad is already shown or the placement is inactive; otherwise it is
            // replaced by the campaign or waterfall result.
            isAdShown = !isAdShown && PlacementManager.INSTANCE.isPlacementActive(MediationType.BANNER, placement) ?
                    PlacementManager.INSTANCE.placementHasCampaign(MediationType.BANNER, placement) ?
                            showFromMediations(activity, placement) :
                            showAnyMediation(activity, placement) : isAdShown;
        }
        if (!isAdShown) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, placement);
        }
        return isAdShown;
    }

    /**
     * Only providers whose getName() is 1011 and that hold the placement's campaign are
     * considered; others are skipped even if loaded. For an unloaded match this returns true at
     * once, and the ad is shown later on the UI thread from the load callback; a failed load
     * shows nothing and reports the error then.
     */
    private boolean showFromMediations(@NonNull final Activity activity, @NonNull final String placement) {
        for (final BannerProvider provider : mediations) {
            // hasCampaign stays false for any provider that is not the custom-campaign kind. The
            // campaign is looked up under the provider's own type, not BANNER.
            boolean hasCampaign = false;
            if (provider.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN) {
                final String campaign = PlacementManager.INSTANCE.getPlacementCampaign(provider.getType(), placement);
                hasCampaign = provider.hasCampaign(campaign);
            }
            if (provider.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN &&
                    hasCampaign) {
                if (!provider.isLoaded()) {
                    provider.init(activity, new MediationAdapterListener() {
                        @Override
                        public void onLoad(boolean isLoaded) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!provider.show(activity, placement)) {
                                        DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, placement);
                                    }
                                }
                            });
                        }
                    });
                    return true;
                } else {
                    // The provider is already loaded, so no load callback will fire, and a load
                    // event is logged and sent to analytics here before showing. If this show
                    // fails, the loop moves on to the next matching provider.
                    sendFakeLoadEvent(provider, activity, placement);
                    if (provider.show(activity, placement)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Waterfall: offers the ad to each provider in list order, loaded or not, and stops at the
     * first that reports a shown ad. Unlike the base class version, it neither checks nor counts
     * attempts.
     */
    private boolean showAnyMediation(@NonNull final Activity activity, @NonNull final String placement) {
        for (final BannerProvider provider : mediations) {
            if (provider.show(activity, placement)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the activity version, this returns true as soon as a matching provider is found,
     * before any show result is known. Shows are posted to the view so they run on its UI thread,
     * and one that fails reports the error there.
     */
    private boolean showInBannerView(@NonNull final String placement, @NonNull final GarmeDexMediationBannerView view) {
        for (final BannerProvider provider : mediations) {
            boolean hasCampaign = false;
            if (provider.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN) {
                final String campaign = PlacementManager.INSTANCE.getPlacementCampaign(provider.getType(), placement);
                hasCampaign = provider.hasCampaign(campaign);
            }
            if (provider.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN &&
                    hasCampaign) {
                if (!provider.isLoaded()) {
                    // This overload has no activity, so init uses the one held by
                    // GarmeDexMediation.
                    provider.init(GarmeDexMediation.INSTANCE.getMediationActivity(), new MediationAdapterListener() {
                        @Override
                        public void onLoad(boolean isLoaded) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!provider.show(view, placement)) {
                                        DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, placement);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // The load event is sent at once for a loaded provider, but the show is still
                    // posted so that it runs on the view's thread.
                    sendFakeLoadEvent(provider, GarmeDexMediation.INSTANCE.getMediationActivity(), placement);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!provider.show(view, placement)) {
                                DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, placement);
                            }
                        }
                    });
                }
                // Reached from both branches, so the first matching provider ends the search even
                // if its later show fails. Other matching providers are not tried in this lap.
                return true;
            }
        }
        return false;
    }

    /**
     * Waterfall over all providers, showing directly in the view on the calling thread; the first
     * true result wins.
     */
    private boolean showAnyInBannerView(@NonNull final String placement, @NonNull final GarmeDexMediationBannerView view) {
        for (final BannerProvider provider : mediations) {
            if (provider.show(view, placement)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hide(@NonNull final GarmeDexMediationBannerView garmeDexMediationBannerView) {
        // Every provider is asked to hide from the view, not only the one that showed, so the call
        // also reaches providers that showed nothing.
        for (final BannerProvider provider : mediations) {
            provider.hide(garmeDexMediationBannerView);
        }
    }

    @Override
    public void hide(@NonNull final Activity activity) {
        // As above, for ads shown over an activity.
        for (final BannerProvider provider : mediations) {
            provider.hide(activity);
        }
    }

}
