/*
 * Runs custom-campaign ads end to end under Robolectric against the shared GarmeDexServer.
 * Adapters or single providers are set up with campaign configs, loaded and shown, and then their
 * WebView, close button and JavaScript bridge are driven while the test checks the recorded
 * callbacks, the server's pixel hits and its MONEY events. Each test registers a fresh
 * RecordingListener with DelegateManager and removes it afterwards, so calls never cross tests.
 * The load helper runs one provider's setUp and init and waits for its first result, and find
 * walks a view tree for the view to drive.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.cc.adapters.GarmeDexCrossInterstitialMediation;
import com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomInterstitialMediation;
import com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomVideoMediation;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.server.GarmeDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomCampaignTest {

    /**
     * One server serves the whole run; tests read its pixelHits, wait on its events, and one test
     * points the campaign URL property at another of its paths.
     */
    private final GarmeDexServer server = GarmeDexServer.shared();
    private final RecordingListener app = new RecordingListener();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DelegateManager.INSTANCE.addListener(app);
    }

    @After
    public void tearDown() {
        // DelegateManager is a shared INSTANCE, so the listener added in setUp must be removed
        // here or it would keep recording later tests' callbacks.
        DelegateManager.INSTANCE.clearListener();
    }

    @Test
    public void interstitialShowsPingsOpensTappedLinkWithMoneyForCpcAndCloses() {
        InterstitialMediationAdapter adapter = new InterstitialMediationAdapter();
        // The arguments after the configs are rnd 0, false and 2 laps, named as in
        // MediationAdapterTest's helper; rnd 0 keeps the configs in their given order.
        adapter.setUp(ClazzesMediation.getInterstitialClazzes(), List.of(config("cmp-inter-01", "CPC")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "level_end"));
        // A shown interstitial is used up, so the adapter reports not loaded straight after show.
        assertFalse(adapter.isLoaded());
        View screen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WebView webView = find(screen, WebView.class);
        // The creative is loaded as HTML data with a base URL, so the landing link is checked
        // inside the loaded data rather than as a loaded URL.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("landing/cmp-inter-01"));
        assertTrue(app.calls.contains("onShow INTERSTITIAL Custom Campaign level_end"));
        // The impression pixel arrives asynchronously, so the test waits for it instead of
        // asserting at once.
        Await.until(() -> server.pixelHits.contains("/pixel/cmp-inter-01"));

        String link = "https://garmedex.example/landing/cmp-inter-01";
        // Returning true means the ad handles the tap itself: it reports onClick, starts an
        // activity for the link, and for this CPC campaign sends a MONEY event.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertTrue(app.calls.contains("onClick INTERSTITIAL Custom Campaign level_end"));
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        Await.event(server, Map.of("event", "MONEY", "hashcmpg", "cmp-inter-01"));

        // The first Button found depth first in the dialog closes the ad; onClose comes
        // asynchronously, hence the wait.
        find(screen, Button.class).performClick();
        Await.until(() -> app.calls.contains("onClose INTERSTITIAL Custom Campaign level_end"));
    }

    @Test
    public void bannerShowsWhenAttachedWithMoneyForCpmAndReportsTaps() {
        BannerMediationAdapter adapter = new BannerMediationAdapter();
        adapter.setUp(ClazzesMediation.getBannerClazzes(), List.of(config("cmp-banner-01", "CPM")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "home"));
        // The banner is added to the activity's own window, not a dialog, so the search starts at
        // the activity's decor view.
        WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("landing/cmp-banner-01"));
        Await.until(() -> server.pixelHits.contains("/pixel/cmp-banner-01"));
        // The CPM banner's MONEY event is awaited before any tap, while the CPC interstitial above
        // awaits its MONEY event only after the click.
        Await.event(server, Map.of("event", "MONEY", "hashcmpg", "cmp-banner-01"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://garmedex.example/landing/cmp-banner-01");
        assertTrue(app.calls.contains("onClick BANNER Custom Campaign home"));
    }

    /**
     * xxhdpi means a density of 3, so the 360 dp screen is 1080 pixels and a 320 dp banner is 320
     * × 3 = 960 pixels.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-xxhdpi")
    public void bannerOfAPhoneWithADenseScreenIsThePhoneSize() {
        BannerMediationAdapter adapter = new BannerMediationAdapter();
        adapter.setUp(ClazzesMediation.getBannerClazzes(), List.of(config("cmp-banner-01", "CPM")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "home"));
        // 1080 pixels wide, 360 dp: a phone's 320 dp banner.
        assertEquals(960, find(activity.getWindow().getDecorView(), WebView.class).getLayoutParams().width);
    }

    @Test
    public void campaignWithoutEffectiveValueStillReportsItsMoney() {
        GarmeDexCustomInterstitialMediation interstitial = new GarmeDexCustomInterstitialMediation();
        // This config has no ecpm and no ef_value, unlike the config helper's, and load drives the
        // provider directly without an adapter.
        assertTrue(load(interstitial, Configs.of(1011, "hash", "demo-hash", "hashcmpg", "cmp-inter-01", "ef_type", "CPM")));
        assertTrue(interstitial.show(activity, "level_end"));
        // The missing ecpm is still sent, as the text null, rather than the MONEY event being left
        // out.
        Await.event(server, Map.of("event", "MONEY", "hashcmpg", "cmp-inter-01", "ecpm", "null"));
    }

    @Test
    public void rewardedReportsRewardInsteadOfCloseAfterTheVideoCompleted() {
        RewardedMediationAdapter adapter = new RewardedMediationAdapter();
        adapter.setUp(ClazzesMediation.getRewardedClazzes(), List.of(config("cmp-reward-01", "CPC")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "extra_life"));
        View screen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WebView webView = find(screen, WebView.class);
        ((AdsRewarded.Bridge) shadowOf(webView).getJavascriptInterface("AndroidBridge")).post("completed");
        // Closing after completion is what makes the close be reported as onReward.
        find(screen, Button.class).performClick();

        Await.until(() -> app.calls.contains("onReward REWARDED_VIDEO Custom Campaign extra_life"));
        // DelegateManager sends a reward's onClose itself, so the ad's close reports no other one.
        assertEquals(1, Collections.frequency(app.calls, "onClose REWARDED_VIDEO Custom Campaign extra_life"));
    }

    @Test
    public void videoLoadsAgainWithItsConfigOnClose() {
        GarmeDexCustomVideoMediation video = new GarmeDexCustomVideoMediation();
        assertTrue(load(video, config("cmp-video-01", "CPM")));
        assertTrue(video.show(activity, "level_end"));
        assertFalse(video.isLoaded());

        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
        Await.until(video::isLoaded);
    }

    @Test
    public void noFillUnreadableAnswerAndCrossPromotionAreFailedLoads() {
        // cmp-banner-01 asked as an interstitial: the server has no such campaign.
        assertFalse(load(new GarmeDexCustomInterstitialMediation(), config("cmp-banner-01", "CPC")));
        // network 1010 builds no request
        assertFalse(load(new GarmeDexCrossInterstitialMediation(), config("cmp-inter-01", "CPC")));
        // Pointing the campaign URL at a path that does not answer with campaign assets makes the
        // answer unreadable, so this load must fail.
        System.setProperty("garmedex.campaigns.url", server.url("/api/analytics"));
        try {
            assertFalse(load(new GarmeDexCustomInterstitialMediation(), config("cmp-inter-01", "CPC")));
        } finally {
            // Restored in finally so that a failing assertion cannot leave later tests on the
            // wrong endpoint.
            System.setProperty("garmedex.campaigns.url", server.url("/api/campaign-get-assets"));
        }
    }

    @Test
    public void campaignPlacementLoadsAndShowsTheProviderOfItsCampaign() {
        // A placement bound to cmp_cmp-banner-01 selects that campaign's provider even though
        // cmp-banner-02 comes first in the configs.
        PlacementManager.INSTANCE.addPlacement(MediationType.BANNER, "promo", true, "cmp_cmp-banner-01");
        BannerMediationAdapter adapter = new BannerMediationAdapter();
        adapter.setUp(ClazzesMediation.getBannerClazzes(),
                List.of(config("cmp-banner-02", "CPM"), config("cmp-banner-01", "CPM")), 0, false, 2);

        // There is no init call: showing on the campaign placement starts the load itself, and
        // onShow arrives later.
        assertTrue(adapter.show(activity, "promo"));
        Await.until(() -> app.calls.contains("onShow BANNER Custom Campaign promo"));
        assertTrue(server.pixelHits.contains("/pixel/cmp-banner-01"));
    }

    /**
     * Sets the provider up with the config and true, inits it, and returns the first result it
     * reports; any later results are ignored, and a provider that never reports keeps the test
     * waiting.
     */
    private boolean load(Provider provider, Config config) {
        List<Boolean> results = new ArrayList<>();
        provider.setUp(config, true);
        provider.init(activity, results::add);
        Await.until(() -> !results.isEmpty());
        return results.get(0);
    }

    /** The first view of the type in a view tree, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no view of the type is in the tree; callers dereference the result, so a
        // missing view fails with a NullPointerException.
        return null;
    }

    /**
     * Every campaign config here shares network 1011, the demo hash, ecpm 2.5 and ef_value 0.4;
     * only the campaign hash and ef_type vary.
     */
    private static Config config(String hashcmpg, String efType) {
        return Configs.of(1011, "hash", "demo-hash", "hashcmpg", hashcmpg, "ecpm", "2.5", "ef_type", efType, "ef_value", "0.4");
    }
}
