package com.google.ads.consent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Stand-in for the Google consent library's ConsentInformation: one per process, keeping the last
 * status it was given.
 */
public final class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentStatus consentStatus;

    private ConsentInformation() {
    }

    @NonNull
    public static ConsentInformation getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void setConsentStatus(@NonNull ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    /**
     * Null until a status is set.
     */
    @Nullable
    public ConsentStatus getConsentStatus() {
        // The consent library returns UNKNOWN rather than null before a status is set.
        return consentStatus;
    }
}
