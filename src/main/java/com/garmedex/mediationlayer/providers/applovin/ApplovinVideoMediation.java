/*
 * Wraps AppLovin interstitial ads as one provider in the mediation layer. setUp stores the SDK key
 * and consent flag. init applies consent, starts the shared ApplovinMediation SDK, and only after
 * that succeeds builds the interstitial dialog and requests the first ad. The received ad is held
 * in appLovinAd until it is shown and hidden, which drops it and starts the next load, so the
 * provider refills itself after each close. Load results, displays, clicks and closes go back
 * through the base class's notifyMediation methods.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.sdk.au;
import com.applovin.impl.sdk.l;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplovinVideoMediation extends InterstitialProvider implements GeneralInterface{

    /**
     * Set by setUp and passed to the shared SDK init, so setUp must run before init.
     */
    private String key_keyId;
    /**
     * Built only after the SDK init succeeds, so it stays null and isLoaded stays false until
     * then.
     */
    private AppLovinInterstitialAdDialog appLovinInterstitialAdDialog;

    /**
     * Stored by setUp and applied again on every init, including each retry.
     */
    private boolean consent;


    /**
     * One instance is attached to the dialog that createInterstitial builds.
     */
    private final AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {

        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            notifyMediationClick();
        }
    };
    /**
     * Both callbacks are empty, so playback events are not passed on to the mediation listener.
     */
    private final AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {

        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {

        }

    };
    /**
     * Non-null only between a successful load and the ad being hidden, because both a failed load
     * and adHidden clear it.
     */
    private AppLovinAd appLovinAd;

    @Override
    public int getName() {
        return MediationNames.MEDIATION_APPLOVIN;
    }

    @Override
    public void setUp(@NonNull Config params, boolean consent) {
        super.setUp(params, consent);
        key_keyId = String.valueOf(params.get("sdk_key"));
        this.consent = consent;
    }

    @Override
    public void init(@NonNull final Activity activity, @NonNull final MediationAdapterListener mediationListener) {
        setMediationListener(mediationListener);
        // Consent is set before the SDK init starts.
        AppLovinPrivacySettings.setHasUserConsent(consent, activity);
        ApplovinMediation.INSTANCE.init(activity, key_keyId, new MediationAdapterListener() {
            @Override
            public void onLoad(boolean load) {
                // On success the load result is reported later by loadInterstitial. Only an init
                // failure is reported here.
                if(load) {
                    createInterstitial(activity);
                }else{
                    notifyMediationLoad(load);
                }
            }
        });

    }


    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener) {
        // Clears the shared ApplovinMediation state first so that init runs the SDK initialisation
        // again.
        ApplovinMediation.INSTANCE.reset();
        init(activity, mediationListener);
    }

    /**
     * Each call replaces any earlier dialog with a new one.
     */
    private void createInterstitial(@NonNull final Activity activity){

        appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(ApplovinMediation.INSTANCE.getAppLovinSdk(), activity);
        appLovinInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                String idStore = "";

                try {
                    // Read the SDK's internal ad object to extract its click URL
                    Field field = au.class.getDeclaredField("f");
                    field.setAccessible(true);
                    l adImpl = (l) field.get(appLovinAd);
                    // The text after the first "adObject=" is kept and its last character dropped.
                    // For example, "A{adObject={"click_url":"u"}}" gives {"click_url":"u"}, which
                    // is then parsed and read for click_url.
                    String output = adImpl.toString().split("adObject=")[1];
                    output = output.substring(0, output.length() - 1);
                    JSONObject jsonObject = new JSONObject(output);
                    idStore = jsonObject.getString("click_url");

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
                notifyMediationClose();
                // Starts the next load as soon as the ad closes. The shown ad is dropped, so
                // isLoaded is false until that load reports back.
                ApplovinVideoMediation.this.appLovinAd = null;
                loadInterstitial();
            }
        });
        appLovinInterstitialAdDialog.setAdClickListener(appLovinAdClickListener);
        appLovinInterstitialAdDialog.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);
        // The first request is made only after all listeners are attached, so no callback is
        // missed.
        loadInterstitial();

    }

    private void loadInterstitial(){
        // Also called from adHidden, so each close triggers a new load and a new load report.
        ApplovinMediation.INSTANCE.getAppLovinSdk().getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                ApplovinVideoMediation.this.appLovinAd = appLovinAd;
                notifyMediationLoad(true);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ApplovinVideoMediation.this.appLovinAd = null;
                notifyMediationLoad(false);
            }
        });
    }


    @Override
    public boolean hasDependencies() {
        return ApplovinMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded(){
        // Both fields are needed: the dialog exists only after init, and the ad only while one is
        // loaded and not yet hidden.
        return appLovinInterstitialAdDialog != null && appLovinAd != null;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {

        // The extra is stored even when nothing is shown.
        setExtra(extra);
        boolean result = isLoaded();
        if(result){
            // A true result means only that rendering was requested; the show itself is reported
            // later through adDisplayed.
            appLovinInterstitialAdDialog.showAndRender(appLovinAd);
        }
        return result;
    }
}
