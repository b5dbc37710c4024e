package com.garmedex.mediationlayer.test;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;

/** Utility to read dependency and SDK version info of adapter classes via reflection. */
public final class ReflectionTest {

    private ReflectionTest() {
    }

    /** Returns whether the given enum-based adapter reports its SDK dependency as present. */
    public static boolean getHasDependenciesFromClass(@NonNull String clazzFrom) {
        // Only the first enum constant is asked. Any Exception leaves false: an unknown class, a
        // non-enum class or an empty enum. Errors from loading the class still propagate.
        boolean hasDependencies = false;
        try {
            hasDependencies = DependencyInterface.class.cast(Class.forName(clazzFrom).getEnumConstants()[0]).hasDependencies();
        } catch (Exception ignored) {
        }

        return hasDependencies;
    }

    /** Returns the SDK version reported by the given enum-based adapter. */
    public static @NonNull String getVersionFromClass(@NonNull String clazzFrom, @NonNull Context context) {
        // Same rules as above. Any Exception yields the empty string.
        String name = "";
        try {
            name = VersionInterface.class.cast(Class.forName(clazzFrom).getEnumConstants()[0]).getVersion(context);
        } catch (Exception ignored) {
        }

        return name;
    }
}
