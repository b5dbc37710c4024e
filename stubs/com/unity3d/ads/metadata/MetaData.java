package com.unity3d.ads.metadata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Unity Ads SDK's MetaData: values set on it reach the SDK on commit, and the
 * SDK keeps the last committed value of each key.
 */
public class MetaData {

    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(@NonNull Context context) {
    }

    public void set(@NonNull String key, @Nullable Object value) {
        values.put(key, value);
    }

    public void commit() {
        committed.putAll(values);
    }

    /**
     * The last value committed for key, such as "gdpr.consent"; null if none was.
     */
    @Nullable
    public static Object getCommitted(@NonNull String key) {
        return committed.get(key);
    }
}
