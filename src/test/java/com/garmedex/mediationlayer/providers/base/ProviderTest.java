/*
 * Builds bare Admob interstitial providers from key-value configs to check two Provider rules,
 * premium and campaign matching, and registers a RecordingListener to check the order in which
 * DelegateManager reports a reward.
 */
package com.garmedex.mediationlayer.providers.base;

import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.providers.admob.AdmobInterstitialMediation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Provider's premium and campaign rules, and the order DelegateManager reports a reward in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @After
    public void tearDown() {
        DelegateManager.INSTANCE.clearListener();
    }

    /**
     * Only the given key-values are set, so a call with none gives a provider with neither
     * premium_format nor hashcmpg.
     */
    private static Provider provider(String... keyValues) {
        Provider provider = new AdmobInterstitialMediation();
        provider.setUp(Configs.of(1002, keyValues), false);
        return provider;
    }

    @Test
    public void premiumWhenTheValueContainsTrue() {
        assertTrue(provider("premium_format", "true").isPremium());
        // A bracketed "[true]" still counts, since the value need only contain true.
        assertTrue(provider("premium_format", "[true]").isPremium());
        assertFalse(provider("premium_format", "false").isPremium());
        assertFalse(provider().isPremium());
    }

    @Test
    public void campaignMatchesTheTextAfterTheUnderscore() {
        Provider provider = provider("hashcmpg", "42");
        assertTrue(provider.hasCampaign("cmp_42"));
        assertFalse(provider.hasCampaign("cmp_43"));
        // Without an underscore there is no text after it, so "cmp42" never matches even though it
        // holds 42.
        assertFalse(provider.hasCampaign("cmp42"));
        assertFalse(provider.hasCampaign(Collections.<String>emptyList()));
        assertFalse(provider().hasCampaign("cmp_42"));
    }

    @Test
    public void rewardIsReportedAfterClose() {
        RecordingListener listener = new RecordingListener();
        DelegateManager.INSTANCE.addListener(listener);
        // A single reward call yields two callbacks, onClose first, so listeners see the ad close
        // before the reward arrives.
        DelegateManager.INSTANCE.notifyOnReward(MediationType.REWARDED_VIDEO, "Admob", false, "extra_life");
        assertEquals(Arrays.asList("onClose REWARDED_VIDEO Admob extra_life", "onReward REWARDED_VIDEO Admob extra_life"), listener.calls);
    }
}
