/*
 * Builds Config objects for tests. It starts from two default String values, then applies the
 * given pairs in order.
 */
package com.garmedex.mediationlayer;

import com.garmedex.mediationlayer.mediationadapters.models.Config;

import java.util.HashMap;

/**
 * Test helper: a network's waterfall entry, active and with no attempt limit unless the key/value
 * pairs given say otherwise.
 */
public final class Configs {

    private Configs() {
    }

    public static Config of(int name, String... keyValues) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("active", "true");
        values.put("max_attempts", "0");
        // Pairs come as key, value, key, value. A later pair overrides a default, as in of(7,
        // "active", "false"). An odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new Config(name, values);
    }
}
