package com.vungle.warren.model;

import android.support.annotation.NonNull;

/**
 * Stand-in for the Vungle SDK's Advertisement: one loaded ad. Its market id has no accessor;
 * Legacy reads the field by reflection.
 */
public final class Advertisement {

    private final String adMarketId;

    public Advertisement(@NonNull String adMarketId) {
        this.adMarketId = adMarketId;
    }
}
