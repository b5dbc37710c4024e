package com.vungle.warren.persistence;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * Stand-in for the Vungle SDK's GraphicDesigner: where ad assets would be cached. Nothing is
 * written here.
 */
public final class GraphicDesigner {

    public GraphicDesigner(@NonNull File cacheDirectory) {
    }
}
