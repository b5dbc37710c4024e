/*
 * Drives a test screen for the GarmeDexMediation singleton: it lists one ItemTest per mediation
 * name, initializes the SDK on request or automatically, fetches ads through four format adapters
 * and shows them on tap. Calls must come in order: bind registers the SDK listener, forces logging
 * on and routes Logger output to the view; setUp supplies the adapters and remote mediations;
 * onViewReady builds the list and starts init or fetching; unbind restores logging. Rows are
 * refreshed from the adapters' providers when init completes, an ad type loads or a fetch step
 * finishes, and each refresh pushes the whole list to the view.
 */
package com.garmedex.mediationlayer.test.presenters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.test.ReflectionTest;
import com.garmedex.mediationlayer.test.adapters.ItemTestAdapter;
import com.garmedex.mediationlayer.test.base.BasePresenter;
import com.garmedex.mediationlayer.test.base.BaseView;
import com.garmedex.mediationlayer.test.models.ItemTest;
import com.garmedex.mediationlayer.test.models.ItemTestBuilder;
import com.garmedex.mediationlayer.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobusiMediationTestActivityPresenter
        extends BasePresenter<MobusiMediationTestActivityPresenter.Contract> {

    /**
     * Text of the last load message logged, so fetchNext skips logging the same message twice in a
     * row.
     */
    private String lastLoadMessage = "";

    /**
     * Rows shown in the view; rebuilt by createItems, extended by addPremiumItems and updated in
     * place by refreshItemStates.
     */
    @NonNull
    private final List<ItemTest> items = new ArrayList<>();

    private String appId;

    /**
     * Read by isRemotelyConfigured, which may replace it with the SDK's own copy obtained by
     * reflection.
     */
    private Mediations remoteMediations;

    private boolean autoStart;

    private boolean autoFetch;

    private BannerMediationAdapter bannerAdapter;

    private InterstitialMediationAdapter interstitialAdapter;

    private VideoMediationAdapter videoAdapter;

    private RewardedMediationAdapter rewardedAdapter;

    /**
     * Logger state before bind forced logging on, restored in unbind.
     */
    private boolean wasLogging;

    /**
     * Registered in bind and removed in unbind; with autoFetch it also removes itself after the
     * first successful init.
     */
    @NonNull
    private final GarmeDexMediationListener mediationListener = new GarmeDexMediationListener() {

        @Override
        public void onInit(boolean state) {
            // A failed init (false) changes nothing on screen, so the init control stays as it
            // was.
            if (state) {
                getView().setInitVisibility(View.GONE);
                getView().setFetchVisibility(View.VISIBLE);
                // Premium rows are added only after init succeeds, then every row, old and new, is
                // refreshed and marked initialized.
                addPremiumItems();
                refreshItemStates();
                if (autoFetch) {
                    // Once removed, later onMediationTypeLoad events no longer trigger a refresh;
                    // the fetch callbacks refresh rows instead.
                    GarmeDexMediation.INSTANCE.removeListener(mediationListener);
                }
                getView().onInitialized(true);
            }
        }

        @Override
        public void onMediationTypeLoad(@NonNull MediationType type) {
            // Any loaded ad type makes every row re-read its providers, not only the row that
            // loaded.
            refreshItemStates();
        }
    };

    /**
     * Installed by bind; shows each Logger line it receives on the view's console.
     */
    private final Logger.LoggerDelegate loggerDelegate = new Logger.LoggerDelegate() {
        @Override
        public void d(String content) {
            getView().logToConsole(content, true);
        }
    };

    @Override
    public void bind(@NonNull Contract view) {
        // super.bind runs first so that getView returns the real view before any listener callback
        // can fire.
        super.bind(view);
        GarmeDexMediation.INSTANCE.addListener(mediationListener);
        // Captures the previous state before logging is forced on, so unbind can restore it.
        wasLogging = Logger.INSTANCE.isLogging();
        GarmeDexMediation.INSTANCE.setLogging(true);

        Logger.INSTANCE.setListener(loggerDelegate);
    }

    @Override
    public void unbind() {
        super.unbind();
        GarmeDexMediation.INSTANCE.removeListener(mediationListener);
        // Restores logging to its state at bind and detaches the console delegate; after
        // super.unbind, getView returns the do-nothing proxy.
        GarmeDexMediation.INSTANCE.setLogging(wasLogging);
        Logger.INSTANCE.clearListener();
    }

    /**
     * Must run before onViewReady, which dereferences every adapter and remoteMediations without
     * null checks.
     */
    public void setUp(@NonNull String appId, boolean autoStart, boolean autoFetch,
                      @NonNull Mediations remoteMediations,
                      @NonNull BannerMediationAdapter bannerMediationAdapter,
                      @NonNull InterstitialMediationAdapter interstitialMediationAdapter,
                      @NonNull VideoMediationAdapter videoMediationAdapter,
                      @NonNull RewardedMediationAdapter rewardedMediationAdapter) {

        this.appId = appId;
        this.autoStart = autoStart;
        this.autoFetch = autoFetch;
        this.remoteMediations = remoteMediations;
        this.bannerAdapter = bannerMediationAdapter;
        this.interstitialAdapter = interstitialMediationAdapter;
        this.videoAdapter = videoMediationAdapter;
        this.rewardedAdapter = rewardedMediationAdapter;
    }

    /**
     * Sets the title and rebuilds the non-premium list. If the SDK is already initialized, it
     * shows the fetch controls, adds premium rows, refreshes and fetches when autoFetch is set;
     * otherwise it starts init when autoStart is set, or prompts the user to initialize.
     */
    public void onViewReady(@NonNull Activity activity) {
        getView().setTitle(String.format("GarmeDexMediation version %1$s", GarmeDexMediation.INSTANCE.getVersion()));
        createItems();
        if (GarmeDexMediation.INSTANCE.isInitialized()) {
            getView().setInitVisibility(View.GONE);
            getView().setFetchVisibility(View.VISIBLE);
            addPremiumItems();
            refreshItemStates();
            if (autoFetch) {
                initFetching(activity);
            }
        } else {
            if (autoStart) {
                if (!GarmeDexMediation.INSTANCE.isInitialized()) {
                    initMediation(activity);
                }
            } else {
                getView().logToConsole("GarmeDexMediation hasn't been initialized yet", true);
                getView().setInitVisibility(View.VISIBLE);
            }
        }
    }

    public void initMediation(@NonNull Activity activity) {
        // Completion arrives through mediationListener.onInit, so the view must be bound for the
        // screen to react.
        GarmeDexMediation.INSTANCE.init(activity, appId);
    }

    public void initAutoFetching(@NonNull Activity activity) {

        if (autoFetch) {
            initFetching(activity);
        }
    }

    /**
     * Starts four independent chains, one per format, each walking its adapter's providers from
     * index 0; all four start together and proceed side by side.
     */
    public void initFetching(@NonNull Activity activity) {

        fetchNext(activity, bannerAdapter.getItems(), 0);
        fetchNext(activity, interstitialAdapter.getItems(), 0);
        fetchNext(activity, videoAdapter.getItems(), 0);
        fetchNext(activity, rewardedAdapter.getItems(), 0);
    }

    /**
     * buttonType is one of ItemTestAdapter's TYPE_ constants for banner, interstitial, video or
     * rewarded, and any other value does nothing. loadPosition is not range-checked here, so an
     * out-of-range index throws IndexOutOfBoundsException.
     */
    public void onMediationClick(@NonNull Activity activity, int loadPosition, int buttonType, boolean premium) {

        // loadPosition indexes the sorted items list, so it must match the row order last sent to
        // updateList; the premium argument, not itemTest.isPremium, selects the provider.
        ItemTest itemTest = items.get(loadPosition);

        switch (buttonType) {
            case ItemTestAdapter.TYPE_BANNER:
                showMatching(activity, bannerAdapter.getItems(), itemTest.getName(), premium);
                break;
            case ItemTestAdapter.TYPE_INTERSTITIAL:
                showMatching(activity, interstitialAdapter.getItems(), itemTest.getName(), premium);
                break;
            case ItemTestAdapter.TYPE_VIDEO:
                showMatching(activity, videoAdapter.getItems(), itemTest.getName(), premium);
                break;
            case ItemTestAdapter.TYPE_REWARDED:
                showMatching(activity, rewardedAdapter.getItems(), itemTest.getName(), premium);
                break;
        }
    }

    /**
     * Fetches every provider of each format that matches the row's name and the given premium
     * flag; positions at or past the end are ignored, unlike in onMediationClick.
     */
    public void onMediationFetchClick(@NonNull Activity activity, int loadPosition, boolean premium) {

        if (loadPosition < items.size()) {

            Logger.INSTANCE.d("Fetching " + MediationNames.convertMediationIntToStringName(items.get(loadPosition).getName()));
            fetchMatching(activity, bannerAdapter.getItems(), loadPosition, premium);
            fetchMatching(activity, interstitialAdapter.getItems(), loadPosition, premium);
            fetchMatching(activity, videoAdapter.getItems(), loadPosition, premium);
            fetchMatching(activity, rewardedAdapter.getItems(), loadPosition, premium);
        }
    }

    private void createItems() {

        // Clearing also drops premium rows; they come back only through addPremiumItems.
        items.clear();

        //create ItemTest for every Mediation name
        for (int item : MediationNames.getMediationNames()) {
            // These two names get no non-premium row, and addPremiumItems does not filter them.
            if (item != MediationNames.MEDIATION_GARMEDEX && item != MediationNames.MEDIATION_CUSTOMCAMPAIGN) {
                items.add(buildItem(item, false));
            }
        }
        // Sorting by display name before the view sees the list fixes the order that list
        // positions reported back by the view refer to.
        Collections.sort(items);
        getView().updateList(items);
    }

    private void addPremiumItems() {

        // Pools providers of all four formats, so a mediation with premium providers in several
        // formats still gets a single premium row.
        List<Provider> providers = new ArrayList<>();
        providers.addAll(bannerAdapter.getItems());
        providers.addAll(interstitialAdapter.getItems());
        providers.addAll(videoAdapter.getItems());
        providers.addAll(rewardedAdapter.getItems());

        //build ItemTest for every Provider of type Premium
        for (int item : MediationNames.getMediationNames()) {
            for (Provider provider : providers) {
                if (provider.getName() == item && provider.isPremium()) {
                    items.add(buildItem(item, true));
                    // break limits this to one premium row per name per call; a name with both a
                    // premium banner and a premium video provider yields one row.
                    break;
                }
            }
        }
        Collections.sort(items);
        getView().updateList(items);
    }

    /**
     * getView() is cast to Activity for its application context, so the bound view must be an
     * Activity; the fallback proxy used when unbound would fail this cast.
     */
    @NonNull
    private ItemTest buildItem(int name, boolean premium) {

        return new ItemTestBuilder()
                .setName(name)
                .setHumanReadableName(MediationNames.convertMediationIntToStringName(name))
                .setVersion(ReflectionTest.getVersionFromClass(MediationNames.convertMediationIntToClassMain(name), ((Activity) getView()).getApplicationContext()))
                .setAvailable(ReflectionTest.getHasDependenciesFromClass(MediationNames.convertMediationIntToClassMain(name)))
                .setHasDashboardInfo(isRemotelyConfigured(name))
                .setPremium(premium)
                .setHasBanner(hasProvider(bannerAdapter, name, premium))
                .setHasInterstitial(hasProvider(interstitialAdapter, name, premium))
                .setHasVideo(hasProvider(videoAdapter, name, premium))
                .setHasRewarded(hasProvider(rewardedAdapter, name, premium))
                .setLoadedBanner(isProviderLoaded(bannerAdapter, name, premium))
                .setLoadedInterstitial(isProviderLoaded(interstitialAdapter, name, premium))
                .setLoadedVideo(isProviderLoaded(videoAdapter, name, premium))
                .setLoadedRewarded(isProviderLoaded(rewardedAdapter, name, premium))
                .createItemTest();
    }

    /**
     * Rewrites every flag except premium, identity and fetching on each row in place, marks all
     * rows initialized, then pushes the list to the view again.
     */
    private void refreshItemStates() {

        int name;

        for (ItemTest item : items) {

            name = item.getName();
            item.setInit(true);
            item.setHasDashboardInfo(isRemotelyConfigured(name));
            item.setHasBanner(hasProvider(bannerAdapter, name, item.isPremium()));
            item.setHasInterstitial(hasProvider(interstitialAdapter, name, item.isPremium()));
            item.setHasVideo(hasProvider(videoAdapter, name, item.isPremium()));
            item.setHasRewarded(hasProvider(rewardedAdapter, name, item.isPremium()));
            item.setLoadedBanner(isProviderLoaded(bannerAdapter, name, item.isPremium()));
            item.setLoadedInterstitial(isProviderLoaded(interstitialAdapter, name, item.isPremium()));
            item.setLoadedVideo(isProviderLoaded(videoAdapter, name, item.isPremium()));
            item.setLoadedRewarded(isProviderLoaded(rewardedAdapter, name, item.isPremium()));
        }
        getView().updateList(items);
    }

    /**
     * True when a remote config of any format has this name; the format itself is not considered.
     */
    private boolean isRemotelyConfigured(int name) {

        List<Config> remoteConfigs = getRemoteConfigs();

        // When no configs are known, reads GarmeDexMediation's private remoteMediations field by
        // reflection and replaces the local copy. If the field is missing, the result stays false.
        if (remoteConfigs.size() == 0) {
            try {
                Field field = GarmeDexMediation.INSTANCE.getClass().getDeclaredField("remoteMediations");
                field.setAccessible(true);
                // Once replaced, later calls read the SDK's copy, so a non-empty result there
                // stops further reflection.
                remoteMediations = (Mediations) field.get(GarmeDexMediation.INSTANCE);
                remoteConfigs = getRemoteConfigs();
            } catch (NoSuchFieldException | IllegalAccessException ignore) {
                //ignore
            }
        }

        for (Config config : remoteConfigs) {
            if (config.getName() == name) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    private List<Config> getRemoteConfigs() {

        // A fresh list each call holds banner, interstitial, video and rewarded configs in that
        // order, keeping duplicates across formats.
        List<Config> data = new ArrayList<>();

        data.addAll(remoteMediations.getMediationBanners());
        data.addAll(remoteMediations.getMediationInterstitials());
        data.addAll(remoteMediations.getMediationVideos());
        data.addAll(remoteMediations.getMediationRewardedVideos());

        return data;
    }

    /**
     * Matches on both name and premium status, so a premium row never counts a non-premium
     * provider of the same name, and the reverse.
     */
    private <MEDIATION extends Provider> boolean hasProvider(@NonNull MediationAdapter<MEDIATION> adapter, int name, boolean premium) {
        for (MEDIATION provider : adapter.getItems()) {
            if (provider.getName() == name && provider.isPremium() == premium) {
                return true;
            }
        }
        return false;
    }

    private <MEDIATION extends Provider> boolean isProviderLoaded(@NonNull MediationAdapter<MEDIATION> adapter, int name, boolean premium) {
        for (MEDIATION provider : adapter.getItems()) {
            if (provider.getName() == name && provider.isPremium() == premium) {
                // Only the first matching provider decides, even if a later provider with the same
                // name and premium status is loaded.
                return provider.isLoaded();
            }
        }
        return false;
    }

    /**
     * Starts a fetch for each provider in the list that matches the row's name and premium flag,
     * so several matches start several independent fetches.
     */
    private <MEDIATION extends Provider> void fetchMatching(@NonNull Activity activity, @NonNull List<MEDIATION> list, int loadPosition, boolean premium) {

        if (loadPosition < items.size()) {
            for (MEDIATION provider : list) {
                if (provider.getName() == items.get(loadPosition).getName() &&
                        provider.isPremium() == premium) {
                    fetchProvider(activity, provider);
                }
            }
        }
    }

    /**
     * Disables the fetch control, then on the UI thread either logs an already loaded provider and
     * refreshes, or calls provider.init and re-enables the control when onLoad is called back.
     */
    private <MEDIATION extends Provider> void fetchProvider(@NonNull final Activity activity, @Nullable final MEDIATION provider) {

        if (activity != null && provider != null) {

            getView().setFetchEnabled(false);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (provider.isLoaded()) {
                        String msg = "Load: " + provider.getType() + " " +
                                MediationNames.convertMediationIntToStringName(provider.getName()) + " " +
                                (provider.isPremium() ? " premium" : "") + " " + true;
                        lastLoadMessage = msg;
                        // A loaded provider is logged each time here, while fetchNext skips a
                        // repeat of lastLoadMessage.
                        Logger.INSTANCE.d(msg);

                        refreshItemStates();
                        getView().setFetchEnabled(true);
                    } else {
                        provider.init(activity, new MediationAdapterListener() {
                            @Override
                            public void onLoad(boolean isLoaded) {

                                // The load result only goes to logcat; the rows are rebuilt from
                                // provider state whether or not it succeeded.
                                Log.v("TEST", "" + isLoaded);

                                refreshItemStates();
                                getView().setFetchEnabled(true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Walks providers one at a time: count is the index to handle, and the next index is scheduled
     * only once the current provider is already loaded or its init calls back. A list of three
     * runs indices 0, 1 and 2, and at count 3 it only refreshes.
     */
    private <MEDIATION extends Provider> void fetchNext(@NonNull final Activity activity, @NonNull final List<MEDIATION> providers, final int count) {

        if (activity != null) {

            // An empty list, or count at the end, ends the chain with a final refresh.
            if (providers.size() > 0 && count < providers.size()) {

                getView().setFetchEnabled(false);

                final MEDIATION provider = providers.get(count);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (provider.isLoaded()) {

                            String msg = "Load: " + provider.getType() + " " +
                                    MediationNames.convertMediationIntToStringName(provider.getName()) + " " +
                                    (provider.isPremium() ? " premium" : "") + " " + true;
                            // Only an identical message logged immediately before is suppressed;
                            // any other message in between lets it be logged again.
                            if (!msg.equals(lastLoadMessage)) {
                                lastLoadMessage = msg;
                                Logger.INSTANCE.d(msg);
                            }

                            // runOnUiThread runs its action at once when already on the UI thread,
                            // so a run of already loaded providers is walked recursively within
                            // this call.
                            fetchNext(activity, providers, count + 1);
                            getView().setFetchEnabled(true);

                        } else {
                            provider.init(activity, new MediationAdapterListener() {

                                @Override
                                public void onLoad(boolean isLoaded) {
                                    fetchNext(activity, providers, count + 1);
                                    getView().setFetchEnabled(true);
                                }
                            });
                        }
                        // Refreshes right after init is started, before onLoad, so rows show
                        // provider state at that moment.
                        refreshItemStates();
                    }
                });
            } else {
                refreshItemStates();
            }
        }
    }

    /**
     * Shows every provider that matches the name and premium flag, each with the "TEST" tag, so
     * two matching providers are both shown.
     */
    private <MEDIATION extends Provider> void showMatching(@NonNull Activity activity, @NonNull List<MEDIATION> list, int name, boolean premium) {

        if (activity != null) {
            for (MEDIATION provider : list) {
                if (provider.getName() == name && provider.isPremium() == premium) {
                    boolean wasShow = provider.show(activity, "TEST");
                    if (!wasShow) {
                        Logger.INSTANCE.d("No ads available");
                    }

                    // A shown banner stays; one that could not show leaves no old one on screen.
                    if (!wasShow && provider instanceof BannerProvider) {
                        ((BannerProvider) provider).hide(activity);
                    }
                }
            }
        }
    }

    /**
     * Operations the presenter performs on its screen; BasePresenter builds its fallback proxy
     * from this interface, so a method added here returns ReturnValues' default while no view is
     * bound.
     */
    public interface Contract extends BaseView {

        void updateList(@NonNull List<ItemTest> items);

        void setTitle(@NonNull String title);

        void onInitialized(boolean isInitialized);

        /**
         * Takes an android.view.View visibility constant, such as the View.GONE or View.VISIBLE
         * passed by this presenter.
         */
        void setInitVisibility(int visibility);

        void setFetchVisibility(int visibility);

        void setFetchEnabled(boolean isEnabled);

        /**
         * Every call site in this presenter passes true for isVisible.
         */
        void logToConsole(@NonNull String content, boolean isVisible);

    }
}
