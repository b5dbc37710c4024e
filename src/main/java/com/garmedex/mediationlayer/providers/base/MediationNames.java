/*
 * Gives each mediation network a numeric ID and turns those IDs into display names and main
 * adapter class names. getMediationNames lists the twelve current IDs, and both converter switches
 * cover exactly those twelve, so the four deprecated IDs reach only the default branches.
 * Provider.getHumanReadableName goes through convertMediationIntToStringName, so a provider whose
 * getName() is missing from that switch shows as "Not supported".
 */
package com.garmedex.mediationlayer.providers.base;

import android.support.annotation.NonNull;

/**
 * Holder for all supported mediations name.
 */
public final class MediationNames {

    /**
     * IDs run from 1001 to 1017, with 1006 unused. The switches below only compare them by value.
     */
    public static final int MEDIATION_GARMEDEX = 1001;
    public static final int MEDIATION_ADMOB = 1002;
    public static final int MEDIATION_ADCOLONY = 1003;
    public static final int MEDIATION_UNITYADS = 1004;
    public static final int MEDIATION_VUNGLE = 1005;
    public static final int MEDIATION_CHARTBOOST = 1007;
    public static final int MEDIATION_APPLOVIN = 1008;
    public static final int MEDIATION_FACEBOOK = 1009;
    /**
     * The deprecated IDs 1010, 1014, 1015 and 1016 are left out of getMediationNames and of both
     * converters. They therefore map to "Not supported" and to an empty class name.
     */
    @Deprecated
    public static final int MEDIATION_CROSSPROMO = 1010;
    public static final int MEDIATION_CUSTOMCAMPAIGN = 1011;
    public static final int MEDIATION_INMOBI = 1012;
    public static final int MEDIATION_STARTAPP = 1013;
    @Deprecated
    public static final int MEDIATION_MOBVISTA = 1014;
    @Deprecated
    public static final int MEDIATION_HYPRMX = 1015;
    @Deprecated
    public static final int MEDIATION_MOPUB = 1016;
    public static final int MEDIATION_IRONSOURCE = 1017;

    /**
     * Private, so the class is never instantiated and only holds constants and static lookups.
     */
    private MediationNames() {
    }

    /**
     * Builds a fresh array of the twelve supported IDs on each call. A new network needs its
     * constant here and a case in both converters, or it falls to their default results.
     */
    public static int[] getMediationNames() {
        return new int[]{
                MEDIATION_GARMEDEX,
                MEDIATION_ADMOB,
                MEDIATION_ADCOLONY,
                MEDIATION_UNITYADS,
                MEDIATION_VUNGLE,
                MEDIATION_CHARTBOOST,
                MEDIATION_APPLOVIN,
                MEDIATION_FACEBOOK,
                MEDIATION_CUSTOMCAMPAIGN,
                MEDIATION_INMOBI,
                MEDIATION_STARTAPP,
                MEDIATION_IRONSOURCE
        };
    }

    @NonNull
    public static String convertMediationIntToStringName(int name) {

        String mediationString;

        // Example: MEDIATION_IRONSOURCE (1017) gives "Ironsource", while 1006 or the deprecated
        // 1014 fall to the default case.
        switch (name) {
            case MEDIATION_ADMOB:
                mediationString = "Admob";
                break;
            case MEDIATION_ADCOLONY:
                mediationString = "AdColony";
                break;
            case MEDIATION_GARMEDEX:
                mediationString = "Garmedex";
                break;
            case MEDIATION_UNITYADS:
                mediationString = "UnityAds";
                break;
            case MEDIATION_VUNGLE:
                mediationString = "Vungle";
                break;
            case MEDIATION_CHARTBOOST:
                mediationString = "Chartboost";
                break;
            case MEDIATION_APPLOVIN:
                mediationString = "Applovin";
                break;
            case MEDIATION_FACEBOOK:
                mediationString = "Facebook";
                break;
            case MEDIATION_INMOBI:
                mediationString = "Inmobi";
                break;
            case MEDIATION_STARTAPP:
                mediationString = "StartApp";
                break;
            case MEDIATION_IRONSOURCE:
                mediationString = "Ironsource";
                break;
            case MEDIATION_CUSTOMCAMPAIGN:
                mediationString = "Custom Campaign";
                break;
            // Unknown and deprecated IDs get a readable marker rather than null, which keeps the
            // @NonNull contract.
            default:
                mediationString = "Not supported";
                break;
        }

        return mediationString;
    }

    @NonNull
    public static String convertMediationIntToClassMain(int name) {

        String mediationString;

        // Each case names the network's main adapter class. For example, MEDIATION_VUNGLE (1005)
        // gives the vungle.VungleMediation name. The string is not checked against any loaded
        // class.
        switch (name) {
            case MEDIATION_ADMOB:
                mediationString = "com.garmedex.mediationlayer.providers.admob.AdmobMediation";
                break;
            case MEDIATION_INMOBI:
                mediationString = "com.garmedex.mediationlayer.providers.inmobi.InmobiMediation";
                break;
            case MEDIATION_STARTAPP:
                mediationString = "com.garmedex.mediationlayer.providers.startapp.StartAppMediation";
                break;
            case MEDIATION_APPLOVIN:
                mediationString = "com.garmedex.mediationlayer.providers.applovin.ApplovinMediation";
                break;
            case MEDIATION_UNITYADS:
                mediationString = "com.garmedex.mediationlayer.providers.unityads.UnityAdsMediation";
                break;
            case MEDIATION_VUNGLE:
                mediationString = "com.garmedex.mediationlayer.providers.vungle.VungleMediation";
                break;
            case MEDIATION_ADCOLONY:
                mediationString = "com.garmedex.mediationlayer.providers.adcolony.AdColonyMediation";
                break;
            case MEDIATION_FACEBOOK:
                mediationString = "com.garmedex.mediationlayer.providers.facebook.FacebookMediation";
                break;
            case MEDIATION_CHARTBOOST:
                mediationString = "com.garmedex.mediationlayer.providers.chartboost.ChartboostMediation";
                break;
            case MEDIATION_IRONSOURCE:
                mediationString = "com.garmedex.mediationlayer.providers.ironsource.IronsourceMediation";
                break;
            // GARMEDEX and CUSTOMCAMPAIGN share one class, equal to ClazzesMediation.MAIN_GARMEDEX.
            case MEDIATION_GARMEDEX: //No support
            case MEDIATION_CUSTOMCAMPAIGN:
                mediationString = "com.garmedex.mediationlayer.cc.adapters.NoGarmeDexMediation";
                break;
            // Unmapped IDs such as MEDIATION_MOPUB (1016) get an empty string instead of null, so
            // emptiness, not null, marks an ID with no class.
            default:
                mediationString = "";
                break;
        }

        return mediationString;
    }
}
