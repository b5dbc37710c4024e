/*
 * Builds InterstitialMediationAdapter instances directly with chosen configs, shuffle chance and
 * show laps, then checks load order, show selection, lap and attempt limits, shuffling, and the
 * reflection that turns configs into providers. Each test registers a fresh RecordingListener on
 * the DelegateManager singleton. setUp also clears Analytics.interRnd and tearDown restores the
 * static DEFAULT_SHOW_LAPS, because both are shared across tests and one test changes the lap
 * count.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The waterfall rules of MediationAdapter and ReflectionMediationAdapter, through the interstitial
 * adapter and real providers on the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {

    private final RecordingListener listener = new RecordingListener();
    private Activity activity;

    @Before
    public void setUp() {
        GarmeDexServer.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DelegateManager.INSTANCE.addListener(listener);
        // setUp sets interRnd when it shuffles, so clearing it first lets the shuffle test read it
        // as that test's own result.
        Analytics.INSTANCE.interRnd = false;
    }

    @After
    public void tearDown() {
        DelegateManager.INSTANCE.clearListener();
        // DEFAULT_SHOW_LAPS is static, so the test that changes it would otherwise leak into the
        // tests that follow.
        MediationAdapter.DEFAULT_SHOW_LAPS = 2;
    }

    /**
     * rnd 0 keeps the config order and 100 always shuffles, as the shuffle test checks; laps
     * bounds the show tries.
     */
    private InterstitialMediationAdapter adapter(int rnd, int laps, Config... configs) {
        InterstitialMediationAdapter adapter = new InterstitialMediationAdapter();
        adapter.setUp(ClazzesMediation.getInterstitialClazzes(), Arrays.asList(configs), rnd, false, laps);
        return adapter;
    }

    @Test
    public void loadsInOrderMovingOnPastInactiveAndFailedProviders() {
        // The first config is inactive and the second has no id and fails, so the third is the
        // first to fill and the fourth is never asked.
        InterstitialMediationAdapter adapter = adapter(0, 2,
                Configs.of(1013, "active", "false", "appId", "startapp-demo"),
                Configs.of(1002, "appId", "ca-app"),
                Configs.of(1013, "appId", "startapp-demo"),
                Configs.of(1002, "appId", "ca-app", "id", "ca-inter"));
        adapter.init(activity);
        Await.until(adapter::isLoaded);
        List<InterstitialProvider> items = adapter.getItems();
        assertFalse(items.get(0).isLoaded());
        assertFalse(items.get(1).isLoaded());
        assertTrue(items.get(2).isLoaded());
        // The chain stops at the first provider that fills.
        assertFalse(items.get(3).isLoaded());
        // Exactly one callback: the earlier providers' failures never reach the listener.
        assertEquals(Arrays.asList("onMediationTypeLoad INTERSTITIAL"), listener.calls);
    }

    @Test
    public void showsTheFirstLoadedProviderAndReportsNoAdsWhenNoneIs() {
        // Never inited, so nothing is loaded and show reports onError instead of showing.
        InterstitialMediationAdapter adapter = adapter(0, 2, Configs.of(1002, "appId", "ca-app"));
        assertFalse(adapter.show(activity, "level_end"));
        assertEquals(Arrays.asList("onError INTERSTITIAL No ads available"), listener.calls);

        adapter = adapter(0, 2, Configs.of(1002, "appId", "ca-app", "id", "ca-inter"));
        adapter.init(activity);
        Await.until(adapter::isLoaded);
        // Cleared so that calls.get(0) below is the show's first callback and not the load event.
        listener.calls.clear();
        assertTrue(adapter.show(activity, "level_end"));
        Await.until(() -> listener.calls.contains("onClose INTERSTITIAL Admob level_end"));
        assertEquals("onShow INTERSTITIAL Admob level_end", listener.calls.get(0));
    }

    @Test
    public void showLapsBoundTheTriesAndAttemptsBoundTheShows() {
        // 0 laps with max_attempts 1: the ad loads but cannot be shown until laps are allowed.
        InterstitialMediationAdapter adapter = adapter(0, 0, Configs.of(1002, "max_attempts", "1", "appId", "ca-app", "id", "ca-inter"));
        adapter.init(activity);
        Await.until(adapter::isLoaded);
        // No lap, no show.
        assertFalse(adapter.show(activity, "level_end"));

        // The adapter made with 0 laps now shows, so show depends on the static DEFAULT_SHOW_LAPS
        // as well as on the laps given to setUp.
        MediationAdapter.DEFAULT_SHOW_LAPS = 2;
        assertTrue(adapter.show(activity, "level_end"));
        Await.until(() -> listener.calls.contains("onClose INTERSTITIAL Admob level_end"));
        // max_attempts 1 is used up, and the shown ad with it.
        assertFalse(adapter.isLoaded());
        assertFalse(adapter.getItems().get(0).checkAttempts());
        // The only provider is out of attempts, so there is nothing left to show.
        assertFalse(adapter.show(activity, "level_end"));

        // A retry resets the attempts.
        adapter.retry(activity);
        // checkAttempts is true again once retry has reset the attempts.
        assertTrue(adapter.getItems().get(0).checkAttempts());
    }

    @Test
    public void shuffleAtZeroKeepsTheOrderAndAtHundredAlwaysShuffles() {
        Config[] configs = new Config[8];
        for (int i = 0; i < configs.length; i++) {
            // Each config gets its own max_attempts so that no two are equal, which lets
            // assertEquals check positions; the networks alternate.
            configs[i] = Configs.of(i % 2 == 0 ? 1002 : 1013, "max_attempts", String.valueOf(i));
        }
        InterstitialMediationAdapter kept = adapter(0, 2, configs);
        for (int i = 0; i < configs.length; i++) {
            // With rnd 0 each provider sits at its config's position.
            assertEquals(configs[i], kept.getItems().get(i).getConfig());
        }
        assertFalse(Analytics.INSTANCE.interRnd);

        adapter(100, 2, configs);
        // Only the interRnd flag is checked here, since a shuffled order cannot be asserted.
        assertTrue(Analytics.INSTANCE.interRnd);

        // No config matched a provider: nothing to shuffle.
        assertTrue(adapter(100, 2, Configs.of(4242)).getItems().isEmpty());
    }

    @Test
    public void reflectionMakesOneProviderPerConfigInConfigOrderDroppingUnknowns() {
        List<Config> configs = Arrays.asList(
                Configs.of(1013), Configs.of(4242), Configs.of(1002), Configs.of(1002));
        InterstitialMediationAdapter adapter = new InterstitialMediationAdapter();
        // The unknown class name is skipped, and each config becomes a provider of the class whose
        // network matches; config 4242 matches none and is dropped.
        adapter.setUp(new String[]{"com.example.NoSuchMediation", ClazzesMediation.PACKAGE_MEDIATION_PREFIX + ".admob.AdmobInterstitialMediation",
                ClazzesMediation.PACKAGE_MEDIATION_PREFIX + ".startapp.StartAppInterstitialMediation"}, configs, 0, false, 2);
        List<Integer> names = new ArrayList<>();
        for (InterstitialProvider provider : adapter.getItems()) {
            names.add(provider.getName());
        }
        assertEquals(Arrays.asList(1013, 1002, 1002), names);
        // Two configs of the same network give two separate provider instances.
        assertNotSame(adapter.getItems().get(1), adapter.getItems().get(2));
        // The later duplicate keeps its own config, the last one in the list.
        assertEquals(configs.get(3), adapter.getItems().get(2).getConfig());
        // setUp appends.
        adapter.setUp(ClazzesMediation.getInterstitialClazzes(), configs.subList(0, 1), 0, false, 2);
        // 3 providers from the first setUp plus 1 from the second gives 4.
        assertEquals(4, adapter.getItems().size());
    }
}
