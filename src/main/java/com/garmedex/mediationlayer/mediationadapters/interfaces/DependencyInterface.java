/*
 * Lets a network report whether its SDK is available.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

/**
 * Whether the network's SDK is present.
 */
public interface DependencyInterface {

    boolean hasDependencies();
}
