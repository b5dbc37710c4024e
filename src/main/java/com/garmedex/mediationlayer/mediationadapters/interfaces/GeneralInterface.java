/*
 * The activity-level show entry point, implemented by the adapters and by the providers.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Shows an ad over an activity, for a placement.
 */
public interface GeneralInterface {

    boolean show(@NonNull Activity activity, @NonNull String placement);
}
