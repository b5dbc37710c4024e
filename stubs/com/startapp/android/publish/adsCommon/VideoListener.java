package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp SDK's VideoListener: told when a rewarded video plays to its end.
 */
public interface VideoListener {

    void onVideoCompleted();
}
