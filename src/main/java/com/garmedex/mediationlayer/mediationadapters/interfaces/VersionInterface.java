/*
 * Lets a network expose its SDK version text, read with a Context and never null.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The network SDK's version text.
 */
public interface VersionInterface {

    @NonNull
    String getVersion(@NonNull Context context);
}
