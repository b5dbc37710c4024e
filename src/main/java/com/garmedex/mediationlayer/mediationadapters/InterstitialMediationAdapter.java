/*
 * Holds interstitial providers, typed INTERSTITIAL or VIDEO, and loads and shows them through
 * MediationAdapter. It changes only the load order of the base flow, and only when both types are
 * present.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.List;

public final class InterstitialMediationAdapter extends MediationAdapter<InterstitialProvider> implements GeneralInterface {

    @Override
    public void init(@NonNull Activity activity) {
        boolean videoMode = contains(MediationType.INTERSTITIAL) && contains(MediationType.VIDEO);

        if (videoMode) {
            Logger.INSTANCE.d("Inter-video mode ON");
        }

        // Index of the first INTERSTITIAL-typed provider; it stays 0 when the list starts with
        // one. For [VIDEO, VIDEO, INTERSTITIAL, INTERSTITIAL] it is 2, so one load chain starts at
        // index 2 and another starts at index 0, bounded by 2. Only the first step uses that
        // bound: a failed load moves on toward the end of the whole list.
        int videosPosition = 0;
        for (int i = 0; i < mediations.size(); i++) {
            if (mediations.get(i).getType() == MediationType.INTERSTITIAL) {
                videosPosition = i;
                break;
            }
        }

        if (videoMode && videosPosition != 0) {
            internalInit(activity, videosPosition, mediations.size());
            internalInit(activity, 0, videosPosition);
        } else {
            super.init(activity);
        }
    }

    @NonNull
    @Override
    public List<InterstitialProvider> internalGetMediation(@NonNull String[] interstitialClazzes, @NonNull List<Config> configs) {
        return internalGetMediation(new ReflectionMediationAdapter<InterstitialProvider>(), interstitialClazzes, configs);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String tag) {
        // Shows go through the base class's lap and attempt logic under the INTERSTITIAL type,
        // even for VIDEO-typed providers.
        return internalShow(activity, tag, MediationType.INTERSTITIAL);
    }
}
