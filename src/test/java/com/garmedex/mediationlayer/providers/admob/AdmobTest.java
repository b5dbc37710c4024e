/*
 * Exercises Admob entries through the rewarded, banner and interstitial adapters. Each test gets a
 * fresh activity and a RecordingListener registered with DelegateManager, sets the adapter up with
 * its configs as the waterfall, inits it, waits for a load and then checks the recorded callbacks
 * or the adapter's state; tearDown removes the listener so none leaks into the next test.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    private final RecordingListener app = new RecordingListener();
    private Activity activity;

    @Before
    public void setUp() {
        GarmeDexServer.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DelegateManager.INSTANCE.addListener(app);
    }

    @After
    public void tearDown() {
        DelegateManager.INSTANCE.clearListener();
    }

    @Test
    public void rewardedShowsRewardsAndLoadsTheNextAd() {
        RewardedMediationAdapter adapter = new RewardedMediationAdapter();
        adapter.setUp(ClazzesMediation.getRewardedClazzes(), List.of(config("ca-rewarded")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "p"));
        // Five calls: the first load, then show, close and reward for the shown ad, and the load
        // of the next ad.
        Await.until(() -> app.calls.size() == 5);
        assertEquals(List.of("onMediationTypeLoad REWARDED_VIDEO", "onShow REWARDED_VIDEO Admob p",
                "onClose REWARDED_VIDEO Admob p", "onReward REWARDED_VIDEO Admob p",
                "onMediationTypeLoad REWARDED_VIDEO"), app.calls);
    }

    @Test
    public void rewardedShownIsUsedUpWhenTheAttemptLimitBlocksTheReload() {
        RewardedMediationAdapter adapter = new RewardedMediationAdapter();
        // A max_attempts of 1 lets the first load spend the only attempt, so after the show no
        // reload is made.
        adapter.setUp(ClazzesMediation.getRewardedClazzes(), List.of(Configs.of(1002, "max_attempts", "1", "appId", "ca-app", "id", "ca-rewarded")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "p"));
        // Waits for the reward rather than a call count, since no reload follows to end the list.
        Await.until(() -> app.calls.contains("onReward REWARDED_VIDEO Admob p"));
        // With the reload blocked the shown ad is used up, so the adapter reports nothing loaded.
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void bannerAsksForNonPersonalizedAdsWithoutConsent() {
        BannerMediationAdapter adapter = new BannerMediationAdapter();
        adapter.setUp(ClazzesMediation.getBannerClazzes(), List.of(config("ca-banner")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        AdView view = (AdView) ((AdmobBannerMediation) adapter.getItems().get(0)).getViewAd();
        // Google's "npa" extra set to "1" asks AdMob for non-personalized ads; it is read back
        // from the request the banner last made.
        assertEquals("1", view.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void interstitialWithoutAdUnitFailsSoTheNextInTheWaterfallLoadsAndShows() {
        InterstitialMediationAdapter adapter = new InterstitialMediationAdapter();
        // The first entry has no ad unit, so its load fails and the waterfall moves on to the
        // second.
        adapter.setUp(ClazzesMediation.getInterstitialClazzes(), List.of(config(null), config("ca-inter")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);
        assertFalse(adapter.getItems().get(0).isLoaded());

        assertTrue(adapter.show(activity, "p"));
        // Four calls, not five: an interstitial reports no reward.
        Await.until(() -> app.calls.size() == 4);
        assertEquals(List.of("onMediationTypeLoad INTERSTITIAL", "onShow INTERSTITIAL Admob p",
                "onClose INTERSTITIAL Admob p", "onMediationTypeLoad INTERSTITIAL"), app.calls);
    }

    /** An Admob entry of the waterfall; a null ad unit leaves "id" out. */
    private static Config config(String adUnit) {
        return adUnit == null ? Configs.of(1002, "appId", "ca-app") : Configs.of(1002, "appId", "ca-app", "id", adUnit);
    }
}
