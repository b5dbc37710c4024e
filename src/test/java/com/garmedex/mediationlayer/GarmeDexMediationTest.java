/*
 * setUp initialises the demo app and clears the recorded calls, so each test sees only its own
 * callbacks. showTwice covers the common path: a first show that fails and triggers a load, then a
 * successful show. The tests check callback order, analytics delivery, banner placement in the
 * view tree, pause and resume, hiding, placement filtering and campaign pixels.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;
import android.view.ViewGroup;

import com.garmedex.server.GarmeDexServer;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of GarmeDexMediation as an app calls them, on the demo waterfall with auto fetch off, so
 * each format loads only when a show finds nothing ready. Each test uses its own format or
 * placement.
 */
@RunWith(RobolectricTestRunner.class)
public class GarmeDexMediationTest {

    private final RecordingListener listener = new RecordingListener();
    private GarmeDexServer server;
    private Activity activity;

    @Before
    public void setUp() {
        // Kept so tests can check analytics events and pixel hits later.
        server = GarmeDexServer.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Turned off before init, so no format loads up front and showTwice's first assertFalse
        // holds.
        GarmeDexMediation.INSTANCE.setAutoFetch(false);
        GarmeDexMediation.INSTANCE.addListener(listener);
        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        // init is asynchronous; waiting for onInit true ensures it has finished before any test
        // shows an ad.
        Await.until(() -> listener.calls.contains("onInit true"));
        listener.calls.clear();
    }

    @After
    public void tearDown() {
        // The mediation singleton outlives each test, so a listener left attached would record the
        // next test's calls.
        GarmeDexMediation.INSTANCE.clearListener();
    }

    /**
     * Shows with nothing ready (onError, then the retry fetches an ad), then shows the fetched ad.
     */
    private void showTwice(MediationType type, Runnable show) {
        assertFalse(GarmeDexMediation.INSTANCE.isAdTypeLoaded(type));
        show.run();
        // The error is synchronous: it is already in the list when show returns, before any Await
        // runs.
        assertEquals(Arrays.asList("onError " + type + " No ads available"), listener.calls);
        Await.until(() -> GarmeDexMediation.INSTANCE.isAdTypeLoaded(type));
        // Cleared so callers assert only on callbacks from the second show.
        listener.calls.clear();
        show.run();
    }

    @Test
    public void interstitialShowsAfterTheRetryAndReachesAnalytics() {
        showTwice(MediationType.INTERSTITIAL, () -> GarmeDexMediation.INSTANCE.showInterstitial(activity, "level_end"));
        // onClose arrives after onShow, so the wait targets onClose and then checks that onShow
        // came first.
        Await.until(() -> listener.calls.contains("onClose INTERSTITIAL Admob level_end"));
        assertEquals("onShow INTERSTITIAL Admob level_end", listener.calls.get(0));
        // Only the listed fields are matched, so the analytics event may carry more.
        Await.event(server, Map.of("event", "SHOW", "network", "Admob", "extra", "level_end", "appId", "demo-app"));
    }

    @Test
    public void rewardedVideoTakesANullPlacementAsEmptyAndRewardsAfterClose() {
        // A null placement is reported as an empty one, which is why every expected string ends in
        // a trailing space.
        showTwice(MediationType.REWARDED_VIDEO, () -> GarmeDexMediation.INSTANCE.showRewardedVideo(activity, null));
        Await.until(() -> listener.calls.contains("onReward REWARDED_VIDEO Admob "));
        // The exact list pins the order show, close, reward, and shows that no click or error was
        // reported.
        assertEquals(Arrays.asList("onShow REWARDED_VIDEO Admob ", "onClose REWARDED_VIDEO Admob ", "onReward REWARDED_VIDEO Admob "), listener.calls);
    }

    @Test
    public void videoShowsTheFirstVideoNetwork() {
        showTwice(MediationType.VIDEO, () -> GarmeDexMediation.INSTANCE.showVideo(activity, "intro"));
        // Waits for at least two calls before reading the first, which must be the show.
        Await.until(() -> listener.calls.size() >= 2);
        // The type word is matched with \w+, so only the network and the placement are pinned
        // here.
        assertTrue(listener.calls.get(0), listener.calls.get(0).matches("onShow \\w+ AdColony intro"));
    }

    @Test
    public void bannerShowsInTheActivityAndInABannerViewPausesAndHides() {
        showTwice(MediationType.BANNER, () -> GarmeDexMediation.INSTANCE.showBanner(activity, "home"));
        Await.until(() -> listener.calls.contains("onShow BANNER Admob home"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity banner is taken as the content view's last child.
        GarmeDexMediationBannerView shown = (GarmeDexMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        AdView adView = (AdView) shown.getChildAt(0);
        // The width in onShow's Info must equal the view's laid-out width.
        assertEquals(shown.getWidth(), listener.lastInfo.getInfo().get("width"));

        GarmeDexMediation.INSTANCE.pause();
        // pause and resume reach the AdView held inside the shown banner.
        assertTrue(adView.isPaused());
        GarmeDexMediation.INSTANCE.resume();
        assertFalse(adView.isPaused());

        GarmeDexMediation.INSTANCE.hideBanner(activity);
        // Hiding from the activity detaches the banner view from the window.
        assertFalse(shown.isAttachedToWindow());

        GarmeDexMediationBannerView bannerView = new GarmeDexMediationBannerView(activity);
        GarmeDexMediation.INSTANCE.showBanner(bannerView, "home");
        // The new banner view holds the same AdView instance, so this show reuses the loaded ad
        // rather than loading another.
        assertEquals(adView, bannerView.getChildAt(0));
        GarmeDexMediation.INSTANCE.hideBanner(bannerView);
        // Hiding from a banner view empties that view; the view itself stays.
        assertEquals(0, bannerView.getChildCount());
    }

    @Test
    public void inactiveAndUndeclaredPlacementsShowNothingAndCampaignPlacementsShowTheirCampaign() {
        // With no declared placements yet, an unflagged placement would count as active. The
        // silence here therefore means pause_menu is flagged inactive.
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "pause_menu");
        // From here on, an unflagged interstitial placement is active only if listed, so
        // "undeclared" is rejected.
        GarmeDexMediation.INSTANCE.setInterstitialAdPlacements(Collections.singletonList("level_end"));
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "undeclared");
        // An empty list shows that both shows were dropped with no callback at all, not even
        // onError.
        assertEquals(Collections.emptyList(), listener.calls);

        // The 1011 banner that holds the placement's campaign loads and shows, once.
        GarmeDexMediation.INSTANCE.showBanner(activity, "promo");
        // Only onShow is awaited; whether an onError came first is not checked.
        Await.until(() -> listener.calls.contains("onShow BANNER Custom Campaign promo"));
        Await.until(() -> server.pixelHits.contains("/pixel/cmp-banner-01"));
        // Each count of one catches a duplicate show or a second impression pixel.
        assertEquals(1, Collections.frequency(listener.calls, "onShow BANNER Custom Campaign promo"));
        assertEquals(1, Collections.frequency(server.pixelHits, "/pixel/cmp-banner-01"));
    }
}
