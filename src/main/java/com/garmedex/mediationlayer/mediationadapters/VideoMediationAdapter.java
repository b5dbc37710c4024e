/*
 * Binds the generic adapter to video shows. Its list is typed to InterstitialProvider, which
 * VideoProvider extends, so both video providers and interstitial-typed ones such as the no-op
 * provider fit in it.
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

import java.util.List;

/**
 * Video adapter. Video providers are interstitial providers, so this list holds those.
 */
public final class VideoMediationAdapter extends MediationAdapter<InterstitialProvider> implements GeneralInterface {

    @NonNull
    @Override
    public List<InterstitialProvider> internalGetMediation(@NonNull String[] videoClazzes, @NonNull List<Config> configs) {
        // Typed to InterstitialProvider rather than VideoProvider, so any InterstitialProvider
        // subclass can be built into this list.
        return internalGetMediation(new ReflectionMediationAdapter<InterstitialProvider>(), videoClazzes, configs);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String tag) {
        // Even though the list holds interstitial-typed providers, the show is reported as VIDEO.
        return internalShow(activity, tag, MediationType.VIDEO);
    }
}
