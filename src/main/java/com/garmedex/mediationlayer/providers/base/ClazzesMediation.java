/*
 * Keeps the fully qualified class names of ad mediation adapters, grouped by ad format into
 * banner, interstitial and rewarded arrays, plus a few single names used for main-class and
 * package lookups. The names are plain strings built when the class initialises, partly from
 * PACKAGE_MEDIATION_PREFIX and partly written out for the cc.adapters package, so the compiler
 * never checks that a listed class exists. Callers read the lists through the static getters, and
 * getInterVideoClazzes is the only getter that hands out a copy.
 */
package com.garmedex.mediationlayer.providers.base;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for all supported mediations class names
 */
public final class ClazzesMediation {

    /**
     * Joined to a relative name such as ".admob.AdmobBannerMediation", this yields
     * "com.garmedex.mediationlayer.providers.admob.AdmobBannerMediation". The cc.adapters entries
     * lie outside this package, so they are written in full.
     */
    public static final String PACKAGE_MEDIATION_PREFIX = "com.garmedex.mediationlayer.providers";

    /**
     * Eight banner adapter names, which the getter returns in exactly this order.
     */
    private static final String[] bannerClazzes = new String[]{
        PACKAGE_MEDIATION_PREFIX + ".admob.AdmobBannerMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexGeneralBannerMediation",
        PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookBannerMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexCrossBannerMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomBannerMediation",
        PACKAGE_MEDIATION_PREFIX + ".inmobi.InmobiBannerMediation",
        PACKAGE_MEDIATION_PREFIX + ".startapp.StartAppBannerMediation",
        PACKAGE_MEDIATION_PREFIX + ".mopub.MopubBannerMediation"
    };

    /**
     * Seventeen names. Besides the interstitial adapters, this array holds the video adapters
     * (AdColony, UnityAds, Vungle, Chartboost, Applovin and the two GarmeDex video entries), so
     * anything that asks for interstitials receives those as well.
     */
    private static final String[] interstitialClazzes = new String[]{
        PACKAGE_MEDIATION_PREFIX + ".admob.AdmobInterstitialMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexGeneralInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookInterstitialMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexCrossInterstitialMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".inmobi.InmobiInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".startapp.StartAppInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".mobvista.MobvistaInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".mopub.MopubInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceInterstitialMediation",
        PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyVideoMediation",
        PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsVideoMediation",
        PACKAGE_MEDIATION_PREFIX + ".vungle.VungleVideoMediation",
        PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostVideoMediation",
        PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinVideoMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexCrossVideoMediation",
        "com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomVideoMediation"
    };

    /**
     * Thirteen rewarded adapter names, kept apart from the interstitial and video list.
     */
    private static final String[] rewardedClazzes = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".vungle.VungleRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".inmobi.InmobiRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".startapp.StartAppRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".hyprmx.HyprmxRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".mobvista.MobvistaRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceRewardedMediation",
            "com.garmedex.mediationlayer.cc.adapters.GarmeDexCrossRewardedMediation",
            "com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomRewardedMediation"
    };

    @NonNull
    public static String[] getBannerClazzes() {
        // Returns the stored array itself, so every caller gets the same instance. The two getters
        // below behave the same way.
        return bannerClazzes;
    }

    @NonNull
    public static String[] getInterstitialClazzes() {
        return interstitialClazzes;
    }

    @NonNull
    public static String[] getRewardedClazzes() {
        return rewardedClazzes;
    }

    @NonNull
    public static String[] getInterVideoClazzes() {

        // Copying through a list builds a new array with the same seventeen names in the same
        // order, so the caller gets its own array, unlike with getInterstitialClazzes.
        List<String> inter = new ArrayList<>();

        Collections.addAll(inter, interstitialClazzes);

        return inter.toArray(new String[inter.size()]);
    }

    /**
     * The same value that MediationNames.convertMediationIntToClassMain returns for the garmedex
     * and custom campaign ids.
     */
    public static final String MAIN_GARMEDEX = "com.garmedex.mediationlayer.cc.adapters.NoGarmeDexMediation";
    /**
     * Equal to what MediationNames.convertMediationIntToClassMain returns for
     * MEDIATION_IRONSOURCE.
     */
    public static final String MAIN_IRONSOURCE = "com.garmedex.mediationlayer.providers.ironsource.IronsourceMediation";

    /**
     * The package of the GarmeDex adapter entries and of MAIN_GARMEDEX. The arrays above write it
     * out in full instead of reading this constant.
     */
    public static final String PACKAGE_MEDIATION_SDK = "com.garmedex.mediationlayer.cc.adapters";

}
