package com.adcolony.sdk;

import android.support.annotation.NonNull;

/**
 * Stand-in for the AdColony SDK's AdColonyAdOptions: per-request settings, here the dialogs
 * around a rewarded view. The stand-in shows no dialogs.
 */
public class AdColonyAdOptions {

    private boolean confirmationDialog = false;

    private boolean resultsDialog = false;

    @NonNull
    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        confirmationDialog = enable;
        return this;
    }

    @NonNull
    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        resultsDialog = enable;
        return this;
    }
}
