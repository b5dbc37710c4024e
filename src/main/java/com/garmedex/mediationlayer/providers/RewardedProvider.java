/*
 * Base for rewarded providers. It fixes their format and answers isRandom from Analytics'
 * rewardedRnd field, which is read anew on each call.
 */
package com.garmedex.mediationlayer.providers;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Base class of the rewarded video providers.
 */
public abstract class RewardedProvider extends Provider {

    /**
     * Set by a subclass when its network grants the reward, read when the ad closes.
     */
    protected boolean userRewarded = false;

    @NonNull
    @Override
    public MediationType getType() {
        // Rewarded providers do not extend InterstitialProvider, unlike video ones, so they never
        // sit in the interstitial-typed lists.
        return MediationType.REWARDED_VIDEO;
    }

    @Override
    public boolean isRandom() {
        return Analytics.INSTANCE.rewardedRnd;
    }
}
