/*
 * Runs a rewarded waterfall of two AdColony entries, the first without a zone, and waits until the
 * adapter is loaded through the second. It then checks the consent values the provider handed to
 * AdColony's app options, and that one show reports, through the listener registered with
 * DelegateManager, show, close, reward and the reload's new load in that order.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AdColony through the rewarded adapter: a zone left out of the config fails so the next one
 * loads, and a show reports the delayed impression, the reward, then the reload.
 */
@RunWith(RobolectricTestRunner.class)
public class AdColonyTest {

    private final RecordingListener app = new RecordingListener();

    @After
    public void tearDown() {
        // DelegateManager is shared for the whole JVM, so the listener is removed after each test.
        DelegateManager.INSTANCE.clearListener();
    }

    @Test
    public void missingZoneFailsOverAndAShowRewardsThenReloads() {
        GarmeDexServer.shared();
        DelegateManager.INSTANCE.addListener(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RewardedMediationAdapter rewarded = new RewardedMediationAdapter();
        rewarded.setUp(ClazzesMediation.getRewardedClazzes(), List.of(config(null), config("zone-1")), 0, false, 2);
        // Clears AdColonyMediation's shared state before init so this test does not depend on what
        // another test left in it.
        AdColonyMediation.INSTANCE.reset();
        rewarded.init(activity);
        Await.until(rewarded::isLoaded);
        // The zoneless entry stays unloaded: requestInterstitial here never fills a zone that is
        // empty or the text "null".
        assertFalse(rewarded.getItems().get(0).isLoaded());
        // Consent goes to AdColony as the string "1" or "0", and whether GDPR applies as a
        // boolean.
        assertEquals(GarmeDexMediation.INSTANCE.getUserConsent() ? "1" : "0", AdColony.getAppOptions().getGDPRConsentString());
        assertEquals(GarmeDexMediation.INSTANCE.isGdprApply(), AdColony.getAppOptions().getGDPRRequired());

        assertTrue(rewarded.show(activity, "p"));
        // The impression is reported 3 s after the ad opens, with no advertiser read.
        Await.until(() -> app.calls.size() == 5);
        assertEquals(List.of("onMediationTypeLoad REWARDED_VIDEO", "onShow REWARDED_VIDEO AdColony p",
                "onClose REWARDED_VIDEO AdColony p", "onReward REWARDED_VIDEO AdColony p",
                "onMediationTypeLoad REWARDED_VIDEO"), app.calls);
    }

    /** An AdColony entry of the waterfall; a null zone leaves "id" out. */
    private static Config config(String zone) {
        return zone == null ? Configs.of(1003, "appId", "app-1") : Configs.of(1003, "appId", "app-1", "id", zone);
    }
}
