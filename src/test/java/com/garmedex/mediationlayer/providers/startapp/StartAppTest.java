/*
 * Drives StartApp through the interstitial, rewarded and banner adapters with a RecordingListener
 * registered on DelegateManager. One test shows a rewarded video, then a banner on a 360 dp xxhdpi
 * screen, and checks the callback order, the consent passed to StartAppSDK and where and how tall
 * the banner lands; the other sets an attempt limit of one and checks that shown ads are then used
 * up.
 */
package com.garmedex.mediationlayer.providers.startapp;

import android.app.Activity;
import android.view.ViewGroup;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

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

/**
 * StartApp through the rewarded and banner adapters: a completed video turns the close into a
 * reward, and the banner goes on screen over the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private final RecordingListener app = new RecordingListener();
    private Activity activity;

    @Before
    public void setUp() {
        GarmeDexServer.shared();
        DelegateManager.INSTANCE.addListener(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        DelegateManager.INSTANCE.clearListener();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-xxhdpi")
    public void rewardedRewardsThenReloadsAndBannerShowsOverTheActivity() {
        // One config list serves both adapters; StartApp entries need only an appId.
        List<Config> configs = List.of(Configs.of(1013, "appId", "startapp-demo"));

        RewardedMediationAdapter rewarded = new RewardedMediationAdapter();
        rewarded.setUp(ClazzesMediation.getRewardedClazzes(), configs, 0, false, 2);
        rewarded.init(activity);
        Await.until(rewarded::isLoaded);
        assertEquals(GarmeDexMediation.INSTANCE.getUserConsent(), StartAppSDK.getUserConsent());
        assertTrue(rewarded.show(activity, "p"));
        // Five calls: load, show, close, reward and the reload's load.
        Await.until(() -> app.calls.size() == 5);

        BannerMediationAdapter banner = new BannerMediationAdapter();
        banner.setUp(ClazzesMediation.getBannerClazzes(), configs, 0, false, 2);
        banner.init(activity);
        Await.until(banner::isLoaded);
        assertTrue(banner.show(activity, "home"));
        // Seven: the banner adds its load and its show to the five before.
        Await.until(() -> app.calls.size() == 7);
        assertEquals(List.of("onMediationTypeLoad REWARDED_VIDEO", "onShow REWARDED_VIDEO StartApp p",
                "onClose REWARDED_VIDEO StartApp p", "onReward REWARDED_VIDEO StartApp p",
                "onMediationTypeLoad REWARDED_VIDEO", "onMediationTypeLoad BANNER",
                "onShow BANNER StartApp home"), app.calls);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner view is added as the last child of the activity's content view, above the
        // layout already there.
        GarmeDexMediationBannerView view = (GarmeDexMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        // The StartApp Banner sits two levels down, inside the first child group of
        // GarmeDexMediationBannerView.
        assertTrue(((ViewGroup) view.getChildAt(0)).getChildAt(0) instanceof Banner);
        // A phone's 50 dp: 1080 pixels wide at density 3 is 360 dp.
        assertEquals(150, ((ViewGroup) view.getChildAt(0)).getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void shownAdsAreUsedUpWhenTheAttemptLimitBlocksTheReload() {
        // A max_attempts of 1 leaves each adapter one load, so no reload follows a show.
        List<Config> configs = List.of(Configs.of(1013, "max_attempts", "1", "appId", "startapp-demo"));
        InterstitialMediationAdapter interstitial = new InterstitialMediationAdapter();
        interstitial.setUp(ClazzesMediation.getInterstitialClazzes(), configs, 0, false, 2);
        RewardedMediationAdapter rewarded = new RewardedMediationAdapter();
        rewarded.setUp(ClazzesMediation.getRewardedClazzes(), configs, 0, false, 2);
        interstitial.init(activity);
        rewarded.init(activity);
        // Both formats load from the same config before either is shown.
        Await.until(() -> interstitial.isLoaded() && rewarded.isLoaded());

        assertTrue(interstitial.show(activity, "p"));
        assertTrue(rewarded.show(activity, "p"));
        // Waits on the last callback each show reports, close for the interstitial and reward for
        // the rewarded, since no load follows.
        Await.until(() -> app.calls.contains("onClose INTERSTITIAL StartApp p") && app.calls.contains("onReward REWARDED_VIDEO StartApp p"));
        // Both shown ads are used up, and the blocked reloads leave nothing loaded.
        assertFalse(interstitial.isLoaded());
        assertFalse(rewarded.isLoaded());
    }
}
