/*
 * Declares the events the mediation reports to the app: the init result, a format becoming loaded,
 * errors, and each ad's show, click, close and reward. A subclass overrides only the events it
 * needs.
 */
package com.garmedex.mediationlayer.delegates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

/**
 * The app's listener of the mediation. Every callback does nothing unless overridden.
 */
public abstract class GarmeDexMediationListener {

    public void onInit(boolean state) {
    }

    public void onMediationTypeLoad(@NonNull MediationType type) {
    }

    public void onError(@NonNull String description, @NonNull MediationType type, @NonNull String extra) {
    }

    /**
     * Here and in onClick the extra may be null, unlike in onShow, onReward and onError.
     */
    public void onClose(@NonNull MediationType type, @NonNull String name, @Nullable String extra) {
    }

    public void onClick(@NonNull MediationType type, @NonNull String name, @Nullable String extra) {
    }

    public void onShow(@NonNull MediationType type, @NonNull String name, @NonNull String extra, @NonNull Info info) {
    }

    /**
     * In the shown tests a rewarded show reports this after onClose for the same ad.
     */
    public void onReward(@NonNull MediationType type, @NonNull String name, @NonNull String extra) {
    }
}
