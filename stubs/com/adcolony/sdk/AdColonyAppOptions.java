package com.adcolony.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Stand-in for the AdColony SDK's AdColonyAppOptions: app-wide settings given at configure,
 * here the GDPR values.
 */
public class AdColonyAppOptions {

    @Nullable
    private String gdprConsentString;

    private boolean gdprRequired = false;

    @NonNull
    public AdColonyAppOptions setGDPRConsentString(@NonNull String consentString) {
        gdprConsentString = consentString;
        return this;
    }

    @NonNull
    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }

    @Nullable
    public String getGDPRConsentString() {
        return gdprConsentString;
    }

    public boolean getGDPRRequired() {
        return gdprRequired;
    }
}
