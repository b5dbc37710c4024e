package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp SDK's Ad: the ad handed to load and display listeners.
 */
public abstract class Ad {
}
