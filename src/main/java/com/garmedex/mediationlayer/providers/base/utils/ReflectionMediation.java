/*
 * Creates an object from a fully qualified class name through its declared no-argument
 * constructor. Callers cast the returned Object to the provider type they expect.
 */
package com.garmedex.mediationlayer.providers.base.utils;

import android.support.annotation.NonNull;

/**
 * Makes providers from their class names.
 */
public final class ReflectionMediation {

    private ReflectionMediation() {
    }

    /**
     * A new instance of the named class; throws when there is no such class or it can't be made.
     */
    @NonNull
    public static Object getClass(@NonNull String clazz) throws Exception {
        return Class.forName(clazz).getDeclaredConstructor().newInstance();
    }
}
