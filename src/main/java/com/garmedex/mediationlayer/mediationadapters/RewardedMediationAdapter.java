/*
 * Binds the generic adapter to rewarded providers. The provider list is built by reflection from
 * class names paired with their configs, and showing goes through the shared show logic tagged as
 * a rewarded video.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;

import java.util.List;

/**
 * Rewarded video adapter.
 */
public final class RewardedMediationAdapter extends MediationAdapter<RewardedProvider> implements GeneralInterface {

    @NonNull
    @Override
    public List<RewardedProvider> internalGetMediation(@NonNull String[] rewardedClazzes, @NonNull List<Config> configs) {
        // A fresh reflection helper is made on each call, typed to RewardedProvider so the built
        // list comes out typed as well.
        return internalGetMediation(new ReflectionMediationAdapter<RewardedProvider>(), rewardedClazzes, configs);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String tag) {
        // The type given here tells internalShow which format this show belongs to.
        return internalShow(activity, tag, MediationType.REWARDED_VIDEO);
    }
}
