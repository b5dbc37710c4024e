/*
 * Static null-or-empty check for Strings. Whitespace-only text such as " " counts as non-empty.
 */
package com.garmedex.mediationlayer.utils;

import android.support.annotation.Nullable;

/**
 * Checks on values.
 */
public final class PreConditions {

    private PreConditions() {
    }

    public static boolean isEmptyOrNull(@Nullable String value) {
        return value == null || value.isEmpty();
    }
}
