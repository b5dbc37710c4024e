/*
 * Checks that AppLovin, set up by an sdk_key, receives the user's consent, and that a rewarded
 * show reports show, close and reward before the next ad is preloaded.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;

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
public class AppLovinTest {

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
        // Consent lives on the shared GarmeDexMediation, so it is set back to false to keep it
        // from reaching later tests.
        GarmeDexMediation.INSTANCE.setUserConsent(false);
    }

    @Test
    public void rewardedPassesConsentShowsRewardsAndPreloadsTheNextAd() {
        // Set before init; the check after the load expects it to have reached
        // AppLovinPrivacySettings.
        GarmeDexMediation.INSTANCE.setUserConsent(true);
        RewardedMediationAdapter adapter = new RewardedMediationAdapter();
        // AppLovin entries carry an sdk_key instead of appId and id.
        adapter.setUp(ClazzesMediation.getRewardedClazzes(), List.of(Configs.of(1008, "sdk_key", "applovin-key")), 0, false, 2);
        adapter.init(activity);
        Await.until(adapter::isLoaded);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));

        assertTrue(adapter.show(activity, "p"));
        // Right after the show the adapter reports not loaded; the wait below covers the preload
        // of the next ad, which adds the fifth call.
        assertFalse(adapter.isLoaded());
        Await.until(adapter::isLoaded);
        assertEquals(List.of("onMediationTypeLoad REWARDED_VIDEO", "onShow REWARDED_VIDEO Applovin p",
                "onClose REWARDED_VIDEO Applovin p", "onReward REWARDED_VIDEO Applovin p",
                "onMediationTypeLoad REWARDED_VIDEO"), app.calls);
    }
}
