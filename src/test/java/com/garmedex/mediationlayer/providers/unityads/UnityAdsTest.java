/*
 * Runs two Unity Ads placements, a rewarded one and a video one reported as INTERSTITIAL, on one
 * SDK start shared through UnityAdsMediation. Both adapters init before the SDK is up, and the
 * test waits for the video's load, which is recorded second. It then shows the rewarded ad, shows
 * the video and fetches the video again while it plays, and checks the full callback list, which
 * must hold nine entries in this order.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;
import com.unity3d.ads.metadata.MetaData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Unity Ads through the rewarded and video adapters: one shared SDK start, each placement's own
 * readiness, each show reported through the SDK listener set at show time, and the SDK's refill
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    private final RecordingListener app = new RecordingListener();

    @After
    public void tearDown() {
        DelegateManager.INSTANCE.clearListener();
    }

    @Test
    public void rewardedRewardsAndVideoClosesOnOneSharedStartEachOnItsOwnPlacement() {
        GarmeDexServer.shared();
        // UnityAdsMediation is shared; resetting it makes this test start the SDK itself rather
        // than find it already started.
        UnityAdsMediation.INSTANCE.reset();
        DelegateManager.INSTANCE.addListener(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Both placements start loading before the SDK is up: each reports its own load once.
        RewardedMediationAdapter rewarded = new RewardedMediationAdapter();
        rewarded.setUp(ClazzesMediation.getRewardedClazzes(), List.of(config("rewardedVideo")), 0, false, 2);
        VideoMediationAdapter video = new VideoMediationAdapter();
        video.setUp(ClazzesMediation.getInterVideoClazzes(), List.of(config("video")), 0, false, 2);
        rewarded.init(activity);
        video.init(activity);
        Await.until(() -> app.calls.contains("onMediationTypeLoad INTERSTITIAL"));
        // The consent reaches Unity Ads as the committed gdpr.consent metadata value.
        assertEquals(GarmeDexMediation.INSTANCE.getUserConsent(), MetaData.getCommitted("gdpr.consent"));
        assertTrue(rewarded.show(activity, "p"));
        // At least six: two loads, then show, close and reward of the rewarded ad, then its
        // reload.
        Await.until(() -> app.calls.size() >= 6);

        assertTrue(video.show(activity, "p"));
        // A fetch while the video plays, on the started SDK: its own placement is not ready.
        video.init(activity);
        // Nine, not ten: the fetch during playback adds no load of its own, and only the reload
        // after the close reports INTERSTITIAL again.
        Await.until(() -> app.calls.size() >= 9);
        assertEquals(List.of("onMediationTypeLoad REWARDED_VIDEO", "onMediationTypeLoad INTERSTITIAL",
                "onShow REWARDED_VIDEO UnityAds p", "onClose REWARDED_VIDEO UnityAds p",
                "onReward REWARDED_VIDEO UnityAds p", "onMediationTypeLoad REWARDED_VIDEO",
                "onShow INTERSTITIAL UnityAds p", "onClose INTERSTITIAL UnityAds p",
                "onMediationTypeLoad INTERSTITIAL"), app.calls);
    }

    private static Config config(String placementId) {
        // The id key carries the game id shared by both placements; placementId picks each one.
        return Configs.of(1004, "id", "game-1", "placementId", placementId);
    }
}
