/*
 * Holds one network's waterfall entry as an id plus a key/value map. The no-argument form gives id
 * 0 and an empty map.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * One network's remote configuration: its name (network id) and its values, held as Strings.
 */
public class Config {

    private final int name;

    @NonNull
    private final HashMap<String, Object> config;

    public Config() {
        this(0, new HashMap<String, Object>());
    }

    public Config(int name, @NonNull HashMap<String, Object> config) {
        this.name = name;
        this.config = config;
    }

    public int getName() {
        return name;
    }

    @NonNull
    public HashMap<String, Object> getConfig() {
        // Returns the map itself, so edits made by the caller change this Config.
        return config;
    }

    /**
     * Returns null for an absent key. Values are Objects, so callers cast them; the tests store
     * "true" and "0" as Strings.
     */
    public Object get(@NonNull String key) {
        return config.get(key);
    }
}
