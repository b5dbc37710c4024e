/*
 * Singleton front of the mediation. init stores the activity and app id and fetches the app's
 * waterfall JSON on a background thread. It then runs setUp on the activity's UI thread, which
 * turns the JSON into per-format Config lists, settings and placements, and hands them to four
 * long-lived format adapters. Those adapters start loading right away when autoFetch is on. The
 * show, hide, pause and resume calls forward to the adapters, and a show that fails asks its
 * adapter to retry. DelegateManager keeps the listeners and is told the outcome of every init
 * call, whether it succeeds or fails.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;
import com.garmedex.mediationlayer.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The library's entry point. init asks the GarmeDex dashboard for the app's waterfall, sets up one
 * adapter per format from it and starts them loading; the show methods show the first loaded ad
 * of a format.
 */
public enum GarmeDexMediation {
    INSTANCE;

    /**
     * Holds the activity of the latest init call and stays null before it. showBanner with a
     * banner view uses it for the retry, and Analytics reads it to reach SharedPreferences.
     */
    private Activity mediationActivity;
    /**
     * Empty until the first init. Analytics sends it with every event.
     */
    private String appId = "";

    /**
     * The waterfall of the last successful init; empty before. The test screen reads it by this
     * name.
     */
    private Mediations remoteMediations = new Mediations();

    /**
     * Each adapter is created once with the enum and reused across init calls. setUp configures
     * them and adapters() lists them in banner, interstitial, video, rewarded order.
     */
    private final BannerMediationAdapter bannerAdapter = new BannerMediationAdapter();
    private final InterstitialMediationAdapter interstitialAdapter = new InterstitialMediationAdapter();
    private final VideoMediationAdapter videoAdapter = new VideoMediationAdapter();
    private final RewardedMediationAdapter rewardedAdapter = new RewardedMediationAdapter();

    /**
     * Set only after setUp has read the whole answer. While it is false, every init call fetches
     * again.
     */
    private boolean initialized = false;
    /**
     * When false, setUp still configures the adapters but skips their init, so nothing starts
     * loading. initTest clears it, and it stays off until setAutoFetch(true).
     */
    private boolean autoFetch = true;
    private boolean userConsent = false;
    /**
     * Comes from settings.gdpr of the waterfall and is false until an answer is read.
     */
    private boolean gdprApply = false;

    /**
     * The dashboard's waterfall address, a setting.
     */
    private static String dashboardUrl() {
        // A system property of that name replaces the built-in address, so a build or test can
        // point init elsewhere.
        return System.getProperty("garmedex.dashboard.url", "https://dashboard." + "garmedex.example/api/waterfall");
    }

    /**
     * Stores the activity and app id at once, even when already initialized. Unless already
     * initialized, it fetches off the main thread and finishes on the activity's UI thread. Each
     * call ends in one notifyOnInit: false for a network, HTTP or status failure, otherwise
     * whatever setUp reports.
     */
    public void init(@NonNull final Activity activity, @NonNull final String appId) {
        this.mediationActivity = activity;
        this.appId = appId;
        if (initialized) {
            // setUp appends providers, so a second init only reports again.
            DelegateManager.INSTANCE.notifyOnInit(true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject waterfall;
                try {
                    waterfall = fetchWaterfall(appId);
                } catch (Exception e) {
                    Logger.INSTANCE.d("Init failed:", e.getMessage());
                    // Every failure, an error status included, becomes null so that the UI-thread
                    // step reports onInit(false).
                    waterfall = null;
                }
                // A final copy is needed so the inner Runnable can capture the result.
                final JSONObject answer = waterfall;
                // setUp and all listener callbacks run on the activity's UI thread, not on this
                // worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            DelegateManager.INSTANCE.notifyOnInit(false);
                        } else {
                            setUp(activity, answer);
                        }
                    }
                });
            }
        }, "GarmeDexInit").start();
    }

    /**
     * Runs on the main thread: reads the waterfall's settings and placements, sets up the four
     * adapters, and tells the listeners. An answer it can't read: onInit(false).
     */
    private void setUp(@NonNull Activity activity, @NonNull JSONObject waterfall) {
        try {
            // All four format arrays must be present. A missing key or a wrong type makes
            // getJSONArray, getJSONObject, getBoolean or getInt throw, which lands in the catch
            // below and reports onInit(false).
            final Mediations mediations = new Mediations(
                    toConfigs(waterfall.getJSONArray("BANNER")),
                    toConfigs(waterfall.getJSONArray("INTERSTITIAL")),
                    toConfigs(waterfall.getJSONArray("VIDEO")),
                    toConfigs(waterfall.getJSONArray("REWARDED_VIDEO")));
            // settings must hold a shuffle object with one int per format key, along with
            // direct_mode, show_laps and gdpr.
            final JSONObject settings = waterfall.getJSONObject("settings");
            final JSONObject shuffle = settings.getJSONObject("shuffle");
            final boolean directMode = settings.getBoolean("direct_mode");
            final int showLaps = settings.getInt("show_laps");
            gdprApply = settings.getBoolean("gdpr");
            final JSONArray placements = waterfall.getJSONArray("placements");
            // Each placement needs type, name and active. type must be a MediationType constant
            // name, otherwise valueOf throws. campaign may be absent.
            for (int i = 0; i < placements.length(); i++) {
                final JSONObject placement = placements.getJSONObject(i);
                PlacementManager.INSTANCE.addPlacement(MediationType.valueOf(placement.getString("type")),
                        placement.getString("name"), placement.getBoolean("active"), placement.optString("campaign"));
            }
            // Each adapter gets its provider classes, the configs of its format and that format's
            // shuffle value. direct_mode and show_laps are the same for all four.
            bannerAdapter.setUp(ClazzesMediation.getBannerClazzes(), mediations.getMediationBanners(), shuffle.getInt("BANNER"), directMode, showLaps);
            interstitialAdapter.setUp(ClazzesMediation.getInterstitialClazzes(), mediations.getMediationInterstitials(), shuffle.getInt("INTERSTITIAL"), directMode, showLaps);
            videoAdapter.setUp(ClazzesMediation.getInterVideoClazzes(), mediations.getMediationVideos(), shuffle.getInt("VIDEO"), directMode, showLaps);
            rewardedAdapter.setUp(ClazzesMediation.getRewardedClazzes(), mediations.getMediationRewardedVideos(), shuffle.getInt("REWARDED_VIDEO"), directMode, showLaps);
            // Replaced only after every step above has succeeded.
            remoteMediations = mediations;
        } catch (Exception e) {
            Logger.INSTANCE.d("Init failed:", e.getMessage());
            DelegateManager.INSTANCE.notifyOnInit(false);
            return;
        }
        // Reached only when the catch did not return, so an unreadable answer leaves initialized
        // false and lets the next init fetch again.
        initialized = true;
        if (autoFetch) {
            // adapter.init with the activity starts loading, in banner, interstitial, video,
            // rewarded order.
            for (MediationAdapter<?> adapter : adapters()) {
                adapter.init(activity);
            }
        }
        // Listeners hear true only after the adapters are set up and, with autoFetch, started.
        DelegateManager.INSTANCE.notifyOnInit(true);
    }

    /**
     * The answer of the dashboard for an app id; an unknown app id gets an error status.
     */
    @NonNull
    private static JSONObject fetchWaterfall(@NonNull String appId) throws Exception {
        // The app id is URL-encoded as the only query parameter. For example, appId "a b" is sent
        // as appId=a+b.
        final HttpURLConnection conn = (HttpURLConnection) new URL(dashboardUrl() + "?appId=" + URLEncoder.encode(appId, "UTF-8")).openConnection();
        try {
            // For codes from 400 up it reads the error stream, so an error body and its message
            // still reach the status check.
            final InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read signals end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8. A body that is not a JSON object throws, and init
            // reports failure.
            final JSONObject waterfall = new JSONObject(out.toString("UTF-8"));
            // Only status "ok" passes. Any other status, or none, throws with the server's
            // message, or with "no waterfall" when the message is missing.
            if (!"ok".equals(waterfall.optString("status"))) {
                throw new IllegalStateException(waterfall.optString("message", "no waterfall"));
            }
            return waterfall;
        } finally {
            // Runs on every path, whether the method returns or throws.
            conn.disconnect();
        }
    }

    /**
     * Each entry is a network id ("name") with its values ("config"), kept as Strings.
     */
    @NonNull
    private static List<Config> toConfigs(@NonNull JSONArray entries) throws Exception {
        final List<Config> configs = new ArrayList<>();
        // Entries keep their order, so each list follows the waterfall's order. An empty array
        // gives an empty list.
        for (int i = 0; i < entries.length(); i++) {
            final JSONObject entry = entries.getJSONObject(i);
            final JSONObject values = entry.getJSONObject("config");
            final HashMap<String, Object> config = new HashMap<>();
            // Each entry's config object is copied key by key into a new map.
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                config.put(key, values.getString(key));
            }
            // name must be numeric. Otherwise getInt throws and the whole init fails.
            configs.add(new Config(entry.getInt("name"), config));
        }
        return configs;
    }

    /**
     * Uses the test screen's default for autoStart.
     */
    public void initTest(@NonNull Activity activity, @NonNull String appId) {
        initTest(activity, appId, GarmeDexMediationTestActivityView.DEFAULT_TEST_AUTO_START);
    }

    /**
     * Uses the test screen's default for autoFetch.
     */
    public void initTest(@NonNull Activity activity, @NonNull String appId, boolean autoStart) {
        initTest(activity, appId, autoStart, GarmeDexMediationTestActivityView.DEFAULT_TEST_AUTO_FETCH);
    }

    /**
     * Opens the test screen. The screen drives loading there, so the mediation's own fetch at init
     * is turned off.
     */
    public void initTest(@NonNull Activity activity, @NonNull String appId, boolean autoStart, boolean autoFetch) {
        // Turned off before the screen opens, so any later init only configures the adapters and
        // leaves loading to the screen.
        setAutoFetch(false);
        // Passes the waterfall as it is now, which is empty if no init has succeeded yet.
        GarmeDexMediationTestActivityView.start(activity, appId, autoStart, autoFetch, remoteMediations,
                bannerAdapter, interstitialAdapter, videoAdapter, rewardedAdapter);
    }

    public void showBanner(@NonNull Activity activity, @Nullable String placement) {
        show(bannerAdapter, activity, placement);
    }

    public void showBanner(@NonNull GarmeDexMediationBannerView bannerView, @Nullable String placement) {
        // With no init so far there is no activity, so the failed show is not retried.
        if (!bannerAdapter.show(bannerView, orEmpty(placement)) && mediationActivity != null) {
            bannerAdapter.retry(mediationActivity);
        }
    }

    public void hideBanner(@NonNull Activity activity) {
        bannerAdapter.hide(activity);
    }

    public void hideBanner(@NonNull GarmeDexMediationBannerView bannerView) {
        bannerAdapter.hide(bannerView);
    }

    public void showInterstitial(@NonNull Activity activity, @Nullable String placement) {
        show(interstitialAdapter, activity, placement);
    }

    public void showVideo(@NonNull Activity activity, @Nullable String placement) {
        show(videoAdapter, activity, placement);
    }

    public void showRewardedVideo(@NonNull Activity activity, @Nullable String placement) {
        show(rewardedAdapter, activity, placement);
    }

    /**
     * A show that finds no ad ready makes the adapter fetch one for the next call.
     */
    private void show(@NonNull MediationAdapter<?> adapter, @NonNull Activity activity, @Nullable String placement) {
        // A null placement is passed as the empty string, so adapters never receive null.
        if (!adapter.show(activity, orEmpty(placement))) {
            adapter.retry(activity);
        }
    }

    @NonNull
    private static String orEmpty(@Nullable String placement) {
        return placement == null ? "" : placement;
    }

    /**
     * UNKNOWN has no adapter and always reports false.
     */
    public boolean isAdTypeLoaded(@NonNull MediationType type) {
        switch (type) {
            case BANNER:
                return bannerAdapter.isLoaded();
            case INTERSTITIAL:
                return interstitialAdapter.isLoaded();
            case VIDEO:
                return videoAdapter.isLoaded();
            case REWARDED_VIDEO:
                return rewardedAdapter.isLoaded();
            default:
                return false;
        }
    }

    /**
     * Forwarded to all four adapters in adapters() order. resume does the same.
     */
    public void pause() {
        for (MediationAdapter<?> adapter : adapters()) {
            adapter.pause();
        }
    }

    public void resume() {
        for (MediationAdapter<?> adapter : adapters()) {
            adapter.resume();
        }
    }

    @NonNull
    private MediationAdapter<?>[] adapters() {
        // A new array on each call, in banner, interstitial, video, rewarded order.
        return new MediationAdapter<?>[]{bannerAdapter, interstitialAdapter, videoAdapter, rewardedAdapter};
    }

    public void addListener(@NonNull GarmeDexMediationListener listener) {
        DelegateManager.INSTANCE.addListener(listener);
    }

    public void removeListener(@NonNull GarmeDexMediationListener listener) {
        DelegateManager.INSTANCE.removeListener(listener);
    }

    public void clearListener() {
        DelegateManager.INSTANCE.clearListener();
    }

    public void setLogging(boolean logging) {
        Logger.INSTANCE.setLogging(logging);
    }

    /**
     * Handed to each provider's setUp at init.
     */
    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public boolean getUserConsent() {
        return userConsent;
    }

    /**
     * Only setUp reads it, so it affects an init only if it is set before that init's answer
     * arrives.
     */
    public void setAutoFetch(boolean autoFetch) {
        this.autoFetch = autoFetch;
    }

    /**
     * Banner, interstitial and rewarded have setters here and video has none. The list goes to
     * PlacementManager as given.
     */
    public void setBannerAdPlacements(@Nullable List<String> placements) {
        PlacementManager.INSTANCE.setAppPlacements(MediationType.BANNER, placements);
    }

    public void setInterstitialAdPlacements(@Nullable List<String> placements) {
        PlacementManager.INSTANCE.setAppPlacements(MediationType.INTERSTITIAL, placements);
    }

    public void setRewardedAdPlacements(@Nullable List<String> placements) {
        PlacementManager.INSTANCE.setAppPlacements(MediationType.REWARDED_VIDEO, placements);
    }

    /**
     * Becomes true after the first successful setUp, and nothing in this class sets it back.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public boolean isGdprApply() {
        return gdprApply;
    }

    @Nullable
    public Activity getMediationActivity() {
        return mediationActivity;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getVersion() {
        return "2.6.0";
    }
}
