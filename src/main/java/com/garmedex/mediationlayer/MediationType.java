/*
 * The ad formats the mediation handles, plus UNKNOWN, which has no adapter.
 */
package com.garmedex.mediationlayer;

/**
 * The ad formats. UnityPlugin sends their ordinals across its bridge, so the order stays as it is.
 */
public enum MediationType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    REWARDED_VIDEO,
    UNKNOWN
}
