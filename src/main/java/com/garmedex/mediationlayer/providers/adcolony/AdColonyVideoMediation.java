/*
 * Interstitial video AdColony provider for the mediation layer. It shares setup and SDK
 * configuration with AdColonyMediation in the same way as the rewarded provider. It registers its
 * zone in setUp, configures the SDK in init, then requests an ad. Listener callbacks cache the
 * filled ad and forward load, show, click and close events. Every close or expiry requests a new
 * ad while checkAttempts allows.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdColonyVideoMediation extends InterstitialProvider implements GeneralInterface{

    private String key_appId;
    private String key_id;
    private boolean consent;

    /**
     * Most recently filled ad. It is set to null on a failed request, and isLoaded and show read
     * it.
     */
    private AdColonyInterstitial adColonyInterstitial;

    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            AdColonyVideoMediation.this.adColonyInterstitial = adColonyInterstitial;
            AdColonyVideoMediation.this.notifyMediationLoad(true);

        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            // Dropping the reference makes isLoaded false, so a stale ad is not shown.
            AdColonyVideoMediation.this.adColonyInterstitial = null;
            AdColonyVideoMediation.this.notifyMediationLoad(false);

        }

        @Override
        public void onOpened(final AdColonyInterstitial ad) {
            // Handler() binds to the calling thread's looper. The show notification waits three
            // seconds for check to look up the ad details.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    check(ad);
                }
            }, 3000L);
        }

        // Reads the ad info through the SDK internals to report a product id or click-through
        private void check(AdColonyInterstitial ad){
            JSONObject adInfo=new JSONObject();
            // Kept as the reported value when a ClassNotFoundException or JSONException interrupts
            // the lookup.
            String mediationStatsValue="";
            try {
                Class adColony = Class.forName("com.adcolony.sdk.aw");
            if(adColony!=null){
                // Follows a chain of SDK-internal fields through getImp, so it depends on those
                // internal class and field names.
                Object res=getImp(ad,"com.adcolony.sdk.AdColonyInterstitial","b");
                HashMap<Integer,Class> res2=(HashMap<Integer,Class>)getImp(res,"com.adcolony.sdk.c","g");
                Object res3=getImp(res2.get(1),"com.adcolony.sdk.aw","y");
                JSONObject res4=(JSONObject)getImp(res3,"com.adcolony.sdk.ad","b");
                adInfo=res4.getJSONObject("info");



                // Order: metadata product_id, metadata click_through, top-level product_id (taken
                // even if empty), then a non-empty top-level click_through.
                if(adInfo.has("metadata") && adInfo!=null && adInfo.getJSONObject("metadata").optString("product_id").length()>0)
                {
                    mediationStatsValue=adInfo.getJSONObject("metadata").getString("product_id");
                }else if(adInfo.has("metadata") && adInfo!=null && adInfo.getJSONObject("metadata").optString("click_through").length()>0)
                {
                    mediationStatsValue=adInfo.getJSONObject("metadata").getString("click_through");
                }else {
                    if(adInfo.has("product_id"))
                        mediationStatsValue = adInfo.getString("product_id");
                    else if(adInfo.has("click_through") && adInfo.getString("click_through").length()>0)
                        mediationStatsValue=adInfo.getString("click_through");
                }
            }}catch (ClassNotFoundException | JSONException e) {



             }

            AdColonyVideoMediation.this.notifyMediationShow(mediationStatsValue);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            // The close is reported first, then the next ad is requested immediately.
            AdColonyVideoMediation.this.notifyMediationClose();
            AdColonyVideoMediation.this.loadVideo();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {

            AdColonyVideoMediation.this.notifyMediationClick();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {

            // An expiring ad would fail isLoaded, so a replacement is requested.
            AdColonyVideoMediation.this.loadVideo();

        }

    };

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }

    @Override
    public void setUp(@NonNull Config config,boolean userConsent) {
        super.setUp(config,userConsent);
        // If config.get returns null, String.valueOf stores the text "null".
        this.key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        this.key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));

        this.consent=userConsent;
        // Has to run before init, because the shared init configures the SDK only with zones
        // registered by then.
        AdColonyMediation.INSTANCE.setup(this.getType(), this.key_id);

    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener listener) {
        this.setMediationListener(listener);

        AdColonyMediation.INSTANCE.init(activity,this.key_appId,this.consent);

        this.loadVideo();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener listener) {
        // Clears the shared dispatched flag so the init below reconfigures the SDK.
        AdColonyMediation.INSTANCE.reset();

        this.init(activity, listener);
    }

    private void loadVideo() {

        if (this.checkAttempts()) {

            // No ad options are passed, unlike the rewarded provider, so the SDK defaults apply.
            AdColony.requestInterstitial(this.key_id, this.adColonyInterstitialListener);
        }
    }

    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // True only with a cached ad that the SDK does not report as expired.
        return this.adColonyInterstitial != null && !this.adColonyInterstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        this.setExtra(extra);

        // Returns false without calling show when no ad is ready. Otherwise it returns the SDK's
        // show result.
        return this.isLoaded() && this.adColonyInterstitial.show();
    }

}
