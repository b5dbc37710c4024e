package com.vungle.warren.persistence;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * Stand-in for the Vungle SDK's FilePersistor: where ads would be saved. Nothing is written here.
 */
public final class FilePersistor {

    public FilePersistor(@NonNull File directory) {
    }
}
