/*
 * A single shared instance gathers ad zone ids from the AdColony providers and configures the
 * AdColony SDK once with all of them. Providers call setup from their own setUp and then init from
 * their init. The dispatched flag turns every later init into a no-op until reset clears it, which
 * the providers' retry methods do.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;

import java.util.HashMap;
import java.util.Map;

public enum AdColonyMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    /**
     * Keyed by ad type, so a second setup for the same type replaces the earlier zone id instead
     * of adding another.
     */
    private final Map<MediationType, String> ids;

    private boolean dispatched = false;

    public static final String KEY_ID = "id";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PARAMS_CONFIRMATION_DIALOG = "confirmationDialog";
    public static final String KEY_PARAMS_RESULT_DIALOG = "resultDialog";

    AdColonyMediation() {

        this.ids = new HashMap<>();

    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @Override
    @NonNull
    public String getVersion(@NonNull Context context) {
        // hasDependencies here always returns true, so this always yields the fixed version
        // string.
        return hasDependencies() ? "3.1.2" : "Unresolved dependencies";
    }

    public void setup(@NonNull MediationType type, @NonNull String id) {

        this.ids.put(type, id);

    }

    /**
     * Only the first call after construction or reset configures the SDK. Later calls are ignored,
     * even with a different appId or consent.
     */
    public void init(@NonNull Activity context, @NonNull String appId,boolean consent) {

        if (!this.dispatched) {

            this.dispatched = true;

            // Consent is sent as the string "1" or "0". Whether GDPR applies comes from the
            // mediation layer's global setting, not from this call.
            AdColonyAppOptions appOptions=new AdColonyAppOptions()
                    .setGDPRConsentString(consent ? "1" : "0")
                    .setGDPRRequired(GarmeDexMediation.INSTANCE.isGdprApply());
            // Passes only the zone ids registered before this first init. Zones set up afterwards
            // are not configured until reset and another init.
            AdColony.configure(context,appOptions,appId, this.ids.values().toArray(new String[this.ids.values().size()]));


        }

    }

    //Reset behaviour
    public void reset() {
        this.dispatched = false;
    }

}
