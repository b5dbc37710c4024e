package com.vungle.warren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.persistence.FilePersistor;
import com.vungle.warren.persistence.GraphicDesigner;

/**
 * Stand-in for the Vungle SDK's internal Storage: finds the loaded ad of a placement. It reads the
 * ads Vungle holds in memory, not the given folders.
 */
final class Storage {

    private Storage() {
    }

    @NonNull
    static Storage makeInstance(@NonNull FilePersistor persistor, @NonNull GraphicDesigner designer) {
        return new Storage();
    }

    /**
     * Nothing to open here.
     */
    void init(int version) {
    }

    /**
     * Null if Vungle has no loaded ad for the placement.
     */
    @Nullable
    Advertisement findValidAdvertisementForPlacement(@NonNull String placementId) {
        return Vungle.ADS.get(placementId);
    }
}
