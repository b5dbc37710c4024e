package com.google.ads.consent;

/**
 * Stand-in for the Google consent library's ConsentStatus: whether ads may be personalized.
 */
public enum ConsentStatus {
    /**
     * No UNKNOWN value here, unlike the consent library's enum.
     */
    PERSONALIZED,
    NON_PERSONALIZED
}
