/*
 * Adds banner calls to the activity-level show: showing into a given banner view, and hiding
 * either from that view or from the activity.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;

/**
 * Shows and hides a banner, in a banner view or over an activity.
 */
public interface BannerInterface extends GeneralInterface {

    boolean show(@NonNull GarmeDexMediationBannerView bannerView, @NonNull String placement);

    void hide(@NonNull GarmeDexMediationBannerView bannerView);

    void hide(@NonNull Activity activity);
}
