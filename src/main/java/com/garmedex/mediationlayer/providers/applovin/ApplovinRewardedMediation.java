/*
 * Adapts AppLovin rewarded video to the RewardedProvider callbacks. setUp must run before init,
 * because init passes the stored SDK key and consent on to the shared SDK in ApplovinMediation.
 * When that SDK reports enabled, a new incentivized interstitial is created and preloaded, and its
 * load listener reports success or failure. show plays a ready ad with listeners that report
 * display, click, reward or close, and hiding the ad starts the next preload.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.impl.sdk.au;
import com.applovin.impl.sdk.l;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for Video of AppLovin
 */

public final class ApplovinRewardedMediation extends RewardedProvider implements GeneralInterface {
    private AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial;
    private String key_keyId;
    private boolean consent;

    /**
     * Reports the outcome of every preload: the first one after init and each reload after an ad
     * is hidden.
     */
    private final AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            notifyMediationLoad(true);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            notifyMediationLoad(false);
        }
    };

    private final AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map response) {
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map response) {

        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map response) {

        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {

        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

        }
    };

    private final AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
            // When fullyWatched is true only the reward is reported; this listener sends a close
            // notification only when it is false.
            if (fullyWatched) {
                notifyMediationReward();
            } else {
                notifyMediationClose();
            }
        }
    };

    private final AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            // Stays empty if any of the three caught exceptions occurs, and is then passed to
            // notifyMediationShow as it is.
            String idStore = "";
            try {
                // Read the wrapped ad object through reflection to get its click url
                Field field = au.class.getDeclaredField("f");
                field.setAccessible(true);
                l adImpl = (l) field.get(appLovinAd);
                // Takes the text after "adObject=" in the string form and drops its final
                // character before parsing it as JSON to read click_url.
                String[] parts = adImpl.toString().split("adObject=");
                idStore = new JSONObject(parts[1].substring(0, parts[1].length() - 1)).getString("click_url");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyMediationShow(idStore);
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // Starts the next preload as soon as the ad is hidden, so isLoaded can become true
            // again before the next show.
            loadRewarded();
        }
    };

    private final AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            notifyMediationClick();
        }
    };

    @Override
    public int getName() {
        return MediationNames.MEDIATION_APPLOVIN;
    }

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        super.setUp(config, consent);
        // String.valueOf turns a missing entry into the text "null" rather than a null reference.
        this.key_keyId = String.valueOf(config.get(ApplovinMediation.KEY_KEY_ID));
        this.consent = consent;
    }


    @Override
    public void init(@NonNull Activity activity, @NonNull final MediationAdapterListener listener) {
        setMediationListener(listener);
        // Consent from setUp is applied on every init, retries included, before the shared SDK is
        // initialized.
        AppLovinPrivacySettings.setHasUserConsent(this.consent,activity);
        ApplovinMediation.INSTANCE.init(activity, key_keyId, new MediationAdapterListener() {
            @Override
            public void onLoad(boolean loaded) {
                // Each successful init replaces the interstitial with a new one; success is
                // reported later by adReceived, not here.
                if (loaded) {
                    createRewarded();
                } else {
                    // A disabled SDK is reported here directly, because no preload will run to
                    // report it.
                    notifyMediationLoad(loaded);
                }
            }
        });
    }

    @Override
    public void retry(final @NonNull Activity activity, final @NonNull MediationAdapterListener listener) {
        // reset leaves the shared SDK in place, so this init reuses it and only the interstitial
        // is created anew.
        ApplovinMediation.INSTANCE.reset();
        init(activity, listener);
    }

    private void createRewarded() {
        appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(ApplovinMediation.INSTANCE.getAppLovinSdk());
        loadRewarded();
    }

    private void loadRewarded() {
        appLovinIncentivizedInterstitial.preload(appLovinAdLoadListener);
    }

    @Override
    public boolean hasDependencies() {
        return ApplovinMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // False until createRewarded has run, for example while the SDK has never become enabled.
        return appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.isAdReadyToDisplay();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String place) {
        // The place is stored even when no ad is ready and false is returned.
        super.setExtra(place);
        if (isLoaded()) {
            // The four listeners are fields, so every show reuses the same instances.
            appLovinIncentivizedInterstitial.show(activity, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
        } else {
            return false;
        }
        return true;
    }
}
