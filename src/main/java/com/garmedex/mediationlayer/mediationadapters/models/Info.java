/*
 * Wraps a String-keyed detail map passed to onShow. getInfo returns the same map that was given,
 * so entries added later are visible to every holder.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Details of a show, such as a banner's width and height.
 */
public class Info {

    @NonNull
    private final HashMap<String, Object> info;

    public Info() {
        this(new HashMap<String, Object>());
    }

    public Info(@NonNull HashMap<String, Object> info) {
        this.info = info;
    }

    @NonNull
    public HashMap<String, Object> getInfo() {
        return info;
    }
}
