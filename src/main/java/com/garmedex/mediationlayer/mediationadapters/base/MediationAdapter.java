/*
 * Base for the per-format ad adapters: it keeps an ordered list of providers, loads them one at a
 * time as a fallback chain and shows ads from them. setUp must run first; it fills the list from
 * the configs through internalGetMediation and may shuffle it. init then loads from the front,
 * each failed or inactive provider handing off to the next, and the first success is reported to
 * DelegateManager. Shows first look for a custom-campaign provider holding the placement's
 * campaign, otherwise going down the list, with each provider's currentAttempt limiting how often
 * it serves until retry resets it.
 */
package com.garmedex.mediationlayer.mediationadapters.base;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.adapters.NoGarmeDexMediation;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.extras.InterstitialProviderNoOp;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class MediationAdapter<MEDIATION extends Provider> implements GeneralInterface {

    /**
     * Static and written by every setUp, so the adapter set up last decides the lap count for all
     * adapters, banner and interstitial alike.
     */
    public static int DEFAULT_SHOW_LAPS = 2;
    public static final int RND_MIN = 0;
    /**
     * Holds providers in config order, possibly shuffled; this is both the load fallback order and
     * the show waterfall order.
     */
    protected final List<MEDIATION> mediations = new ArrayList<>();
    private final Random random = new Random(System.nanoTime());
    private final String revenueType = "ecpm";

    private Boolean directMode = false;

    public void setUp(@NonNull final String[] clazzes,
                      @NonNull final List<Config> configs,
                      int rndValue,
                      boolean directMode,
                      int showLaps) {
        this.directMode = directMode;
        DEFAULT_SHOW_LAPS = showLaps;
        // addAll appends, so a second setUp call adds a second set of providers after the first.
        mediations.addAll(internalGetMediation(clazzes, configs));
        maybeShuffle(rndValue);
    }

    /**
     * rndValue acts as a percent chance. nextInt(101) draws 0..100, and the list is shuffled when
     * the draw is at most rndValue. For example, rndValue 30 shuffles on 31 of 101 draws; 100
     * always shuffles, and 0 never does. An empty list, when no config matched a provider, is left
     * as it is.
     */
    private void maybeShuffle(int rndValue) {
        if (rndValue == 0 || mediations.isEmpty()) {
            // no random applied
            return;
        }
        int nextInt = this.random.nextInt(100 + 1);
        if (nextInt > rndValue) {
            // no random applied
            return;
        }
        markRandomAnalytics();
        Collections.shuffle(mediations, random);
    }

    private void markRandomAnalytics() {
        // Uses the type of whichever provider is first before the shuffle; any other type, such as
        // VIDEO, sets no flag.
        switch (mediations.get(0).getType()) {
            case BANNER:
                Analytics.INSTANCE.bannerRnd = true;
                break;
            case INTERSTITIAL:
                Analytics.INSTANCE.interRnd = true;
                break;
            case REWARDED_VIDEO:
                Analytics.INSTANCE.rewardedRnd = true;
                break;
        }
    }

    protected List<MEDIATION> internalGetMediation(@NonNull ReflectionMediationAdapter<MEDIATION> mediationAdapter,
                                                   @NonNull String[] clazzes, @NonNull List<Config> configs) {
        return mediationAdapter.createMediations(clazzes, configs);
    }

    protected abstract List<MEDIATION> internalGetMediation(@NonNull String[] clazzes, @NonNull final List<Config> configs);

    public void init(@NonNull final Activity activity) {
        internalInit(activity, 0, mediations.size());
    }

    /**
     * Starts loading the provider at loadPosition. finishPosition bounds only this first step,
     * since each failed load calls back in with position + 1 and the full list size. Once the
     * position is past the bound, a REQUEST_AN_FAIL event is sent. Example: with three providers
     * that all fail, calls go 0, 1, 2, and then 3 sends the failure.
     */
    protected void internalInit(@NonNull final Activity activity, final int loadPosition, final int finishPosition) {
        if (activity == null) {
            return;
        }
        if (mediations.size() > 0 && loadPosition < finishPosition) {
            loadMediation(mediations.get(loadPosition), activity, loadPosition);
        } else if (mediations.size() > 0) {
            // A VIDEO-typed first provider is reported as an InterstitialProviderNoOp instead of
            // itself.
            if (mediations.get(0).getType() == MediationType.VIDEO) {
                Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.REQUEST_AN_FAIL);
            } else {
                Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
            }
        }
    }

    /**
     * Clears every provider's attempt counter, which showAnyMediation checks, then retries loading
     * from the front.
     */
    public void retry(@NonNull final Activity activity) {
        for (MEDIATION mediation : mediations) {
            mediation.currentAttempt = 0;
        }
        retryFromPosition(activity, 0);
    }

    private void retryFromPosition(@NonNull final Activity activity, final int position) {
        if (activity == null) {
            return;
        }
        // Only the provider at this position gets a retry call; if it is already loaded or
        // inactive, nothing more happens. If its retry fails, loading continues through
        // internalInit from the next index, so later providers get a normal load rather than a
        // retry.
        if (mediations.size() > 0 && position < mediations.size()) {
            final MEDIATION mediation = mediations.get(position);
            if (!mediation.isLoaded() && Boolean.parseBoolean(mediation.getConfig().get("active").toString())) {
                mediation.retry(activity, new MediationAdapterListener() {
                    @Override
                    public void onLoad(boolean isLoaded) {
                        if (!isLoaded) {
                            internalInit(activity, position + 1, mediations.size());
                        }
                    }
                });
            }
        } else {
            Logger.INSTANCE.d("Unsuccessful");
            if (mediations.size() > 0 && !isLoaded()) {
                Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
            }
        }
    }

    /**
     * Returns true at once when an earlier lap showed an ad, or when the placement is not active;
     * in the inactive case nothing is shown and no error is reported. A null activity skips all
     * laps and reports the error. With 2 laps, two rounds that find nothing end in false plus the
     * error report.
     */
    protected boolean internalShow(@NonNull Activity activity, @NonNull final String placement, @NonNull final MediationType mediationType) {
        boolean isAdShown = false;
        if (activity != null) {
            for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
                if (isAdShown || !PlacementManager.INSTANCE.isPlacementActive(mediationType, placement)) {
                    return true;
                }
                isAdShown = PlacementManager.INSTANCE.placementHasCampaign(mediationType, placement) ?
                        showFromMediations(activity, placement) :
                        showAnyMediation(activity, placement);
            }
        }
        if (!isAdShown) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", mediationType, placement);
        }
        return isAdShown;
    }

    /**
     * Uses only custom-campaign providers that hold the placement's campaign. An unloaded match is
     * loaded, shown from its load callback without a switch to the UI thread, and counted as shown
     * at once. A loaded match gets a load event and then a direct show; if that show fails, the
     * search goes on to the next match.
     */
    private boolean showFromMediations(@NonNull final Activity activity, @NonNull final String tag) {
        for (final MEDIATION mediation : mediations) {
            boolean hasCampaign = false;
            if (mediation.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN) {
                final String campaign = PlacementManager.INSTANCE.getPlacementCampaign(mediation.getType(), tag);
                hasCampaign = mediation.hasCampaign(campaign);
            }
            if (mediation.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN &&
                    hasCampaign) {
                if (!mediation.isLoaded()) {
                    mediation.init(activity, new MediationAdapterListener() {
                        @Override
                        public void onLoad(boolean isLoaded) {
                            // The show is tried whatever the load result; a false show reports the
                            // error under the provider's own type.
                            if (!mediation.show(activity, tag)) {
                                DelegateManager.INSTANCE.notifyOnError("No ads available", mediation.getType(), tag);
                            }
                        }
                    });
                    return true;
                } else {
                    sendFakeLoadEvent(mediation, activity, tag);
                    if (mediation.show(activity, tag)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean showAnyMediation(@NonNull final Activity activity, @NonNull String tag) {
        for (final MEDIATION mediation : mediations) {
            // Skips providers whose checkAttempts() is false and counts each successful show in
            // currentAttempt, so a provider's serving stays limited until retry clears the
            // counters.
            if (mediation.checkAttempts() && mediation.show(activity, tag)) {
                mediation.currentAttempt++;
                return true;
            }
        }
        return false;
    }

    public void pause() {
        for (final MEDIATION mediation : mediations) {
            // Only loaded providers receive pause, and likewise resume below.
            if (mediation.isLoaded()) {
                mediation.pause();
            }
        }
    }

    public void resume() {
        for (final MEDIATION mediation : mediations) {
            if (mediation.isLoaded()) {
                mediation.resume();
            }
        }
    }

    /**
     * True when at least one provider holds a loaded ad; false for an empty list.
     */
    public boolean isLoaded() {
        for (final MEDIATION mediation : mediations) {
            if (mediation.isLoaded()) {
                return true;
            }
        }

        return false;
    }

    protected boolean contains(@NonNull MediationType mediationType) {
        for (final MEDIATION mediation : mediations) {
            if (mediation.getType() == mediationType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it changes the show and load order.
     */
    public List<MEDIATION> getItems() {
        return mediations;
    }

    /**
     * Runs on the activity's UI thread. A provider inactive in its config is skipped to the next
     * index, and an already loaded one ends the chain with no event. Otherwise the provider loads:
     * a success notifies DelegateManager for its type and stops the chain, and a failure moves on
     * to the next index.
     */
    private void loadMediation(@NonNull final MEDIATION mediation, @NonNull final Activity activity, final int position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "active" is read as text, so only a value whose string is "true", in any letter
                // case, counts as active.
                if (!mediation.isLoaded() && Boolean.parseBoolean(mediation.getConfig().get("active").toString())) {
                    mediation.init(activity, new MediationAdapterListener() {
                        @Override
                        public void onLoad(boolean isLoaded) {
                            Logger.INSTANCE.d("Load:", mediation.getType(), mediation.getHumanReadableName(), mediation.isPremium() ? " premium" : "", isLoaded);
                            Analytics.INSTANCE.send(mediation, isLoaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, mediation.getExtra());
                            if (isLoaded) {
                                DelegateManager.INSTANCE.notifyOnMediationTypeLoad(mediation.getType());
                            } else {
                                internalInit(activity, position + 1, mediations.size());
                            }
                        }
                    });
                } else if (!mediation.isLoaded() && !Boolean.parseBoolean(mediation.getConfig().get("active").toString())) {
                    internalInit(activity, position + 1, mediations.size());
                }
            }
        });
    }

    /**
     * Used when a provider is already loaded and no load callback will fire, so analytics still
     * gets a load result for the tag. The extra parameters come from NoGarmeDexMediation's ad
     * config built from the provider's config, the custom-campaign name and the provider's floor.
     */
    public void sendFakeLoadEvent(@NonNull final Provider mediation, @NonNull final Activity activity, @NonNull final String tag) {
        Logger.INSTANCE.d("Load:", mediation.getType(),
                MediationNames.convertMediationIntToStringName(mediation.getName()),
                mediation.isPremium() ? " premium" : "",
                mediation.isLoaded());
        Analytics.INSTANCE.send(mediation, mediation.isLoaded() ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, tag, NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(NoGarmeDexMediation.INSTANCE.getAdConfig(activity, mediation.getConfig(), MediationNames.MEDIATION_CUSTOMCAMPAIGN, MediationType.INTERSTITIAL, mediation.getFloor()), mediation.getConfig()));
    }

}
