/*
 * Rewarded AdColony ad provider for the mediation layer. setUp reads the app id and zone id from
 * the config and registers the zone with the shared AdColonyMediation. init then configures the
 * SDK and requests the first ad. Fill, open, click and close events arrive on one interstitial
 * listener and become mediation notifications, while a separate reward listener only sets
 * userRewarded. Each close or expiry starts a new request, as long as checkAttempts allows one.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdColonyRewardedMediation extends RewardedProvider implements GeneralInterface {

    private String key_appId;
    private String key_id;
    /**
     * Consent captured in setUp and handed to the shared SDK setup in init.
     */
    private boolean consent;

    /**
     * Most recently filled ad. It is set to null when a request is not filled, and isLoaded and
     * show read it.
     */
    private AdColonyInterstitial adColonyInterstitial;

    /**
     * Re-registered on every load. It only raises the flag, and onClosed decides from it whether
     * the close is reported as a reward.
     */
    private final AdColonyRewardListener adColonyRewardListener=new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward adColonyReward) {
            userRewarded = true;
        }
    };
    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            AdColonyRewardedMediation.this.adColonyInterstitial = adColonyInterstitial;
            AdColonyRewardedMediation.this.notifyMediationLoad(true);
        }

        @Override
        public void onRequestNotFilled (AdColonyZone zone) {
            // Dropping the reference makes isLoaded false, so show refuses rather than showing an
            // older ad.
            AdColonyRewardedMediation.this.adColonyInterstitial = null;
            AdColonyRewardedMediation.this.notifyMediationLoad(false);

        }


        @Override
        public void onOpened(final AdColonyInterstitial ad) {
            // Handler() binds to the calling thread's looper. The show notification is sent three
            // seconds after opening, once check has looked up the ad details.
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
            // Stays at its default if a ClassNotFoundException or JSONException occurs, and the
            // show is still reported.
            String mediationStatsValue="";
            try {
                Class adColony = Class.forName("com.adcolony.sdk.aw");
            if(adColony!=null){
                // Follows a chain of SDK-internal fields through getImp to reach the ad's JSON, so
                // this depends on those internal class and field names.
                Object res=getImp(ad,"com.adcolony.sdk.AdColonyInterstitial","b");
                HashMap<Integer,Class> res2=(HashMap<Integer,Class>)getImp(res,"com.adcolony.sdk.c","g");
                Object res3=getImp(res2.get(1),"com.adcolony.sdk.aw","y");
                JSONObject res4=(JSONObject)getImp(res3,"com.adcolony.sdk.ad","b");
                adInfo=res4.getJSONObject("info");



                // Priority: metadata product_id, then metadata click_through, then top-level
                // product_id, then a non-empty top-level click_through. For example, metadata with
                // an empty product_id and click_through "x" yields "x".
                if(adInfo.has("metadata") && adInfo!=null && adInfo.getJSONObject("metadata").optString("product_id").length()>0)
                {
                    mediationStatsValue=adInfo.getJSONObject("metadata").getString("product_id");
                }else if(adInfo.has("metadata") && adInfo!=null && adInfo.getJSONObject("metadata").optString("click_through").length()>0)
                {
                    mediationStatsValue=adInfo.getJSONObject("metadata").getString("click_through");
                }else {
                    // Unlike the other branches, a top-level product_id is taken even when its
                    // value is empty.
                    if(adInfo.has("product_id"))
                        mediationStatsValue = adInfo.getString("product_id");
                    else if(adInfo.has("click_through") && adInfo.getString("click_through").length()>0)
                        mediationStatsValue=adInfo.getString("click_through");
                }
            }}catch (ClassNotFoundException | JSONException e) {

            }


            AdColonyRewardedMediation.this.notifyMediationShow(mediationStatsValue);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            // The reward listener set userRewarded during playback, so a rewarded view reports a
            // reward instead of a close, never both.
            if (AdColonyRewardedMediation.this.userRewarded) AdColonyRewardedMediation.this.notifyMediationReward();
            else AdColonyRewardedMediation.this.notifyMediationClose();
            // Requests the next ad at once so one is cached for the next show.
            AdColonyRewardedMediation.this.loadRewarded();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            AdColonyRewardedMediation.this.notifyMediationClick();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // An expired ad fails isLoaded, so a replacement is requested.
            AdColonyRewardedMediation.this.loadRewarded();
        }

    };

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }

    @Override
    public void setUp(@NonNull Config config, boolean userConsent) {
        super.setUp(config, userConsent);

        // If config.get returns null, String.valueOf gives the text "null" rather than throwing.
        this.key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        this.key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));


        this.consent=userConsent;
        // Must happen before init, because the shared init configures the SDK only with zones
        // registered up to that point.
        AdColonyMediation.INSTANCE.setup(this.getType(), this.key_id);


    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterListener listener) {
        // The listener is stored first so the load started below can report its result.
        this.setMediationListener(listener);

        AdColonyMediation.INSTANCE.init(activity,this.key_appId,this.consent);

        this.loadRewarded();

    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener listener) {
        // Clearing the dispatched flag makes the following init configure the SDK again.
        AdColonyMediation.INSTANCE.reset();

        this.init(activity, listener);
    }

    private void loadRewarded() {
        // Cleared before each request so a reward from the previous ad cannot turn the next ad's
        // close into a reward.
        this.userRewarded = false;
        if (this.checkAttempts()) {

            boolean confirmationDialog;
            boolean resultDialog;
            Map<String,Object> params=createParams();
            // createParams always fills both keys with booleans, so these unboxing casts never
            // meet null.
            confirmationDialog=(boolean)params.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG);
            resultDialog=(boolean)params.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG);


            AdColonyAdOptions adOptions = new AdColonyAdOptions()
                    .enableConfirmationDialog(confirmationDialog)
                    .enableResultsDialog(resultDialog);

            AdColony.requestInterstitial(this.key_id, this.adColonyInterstitialListener,adOptions);

            AdColony.setRewardListener(adColonyRewardListener);
        }
    }

    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Ready only when an ad is cached and the SDK does not report it as expired.
        return this.adColonyInterstitial != null && !this.adColonyInterstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        this.setExtra(extra);

        // Without a ready ad, show is never called and false is returned. Otherwise the SDK's own
        // show result is returned.
        return this.isLoaded() && this.adColonyInterstitial.show();
    }

    @NonNull
    private Map<String,Object> createParams(){
        boolean confirmationDialog=false;
        boolean resultDialog=false;
        HashMap<String,Object> config=this.getConfig().getConfig();
        try {
            if (config.containsKey(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG)) {
                // The values are expected as numeric strings: 1 enables the dialog and any other
                // number disables it. A non-string or non-numeric value throws and is swallowed,
                // so that flag and any flag not yet parsed stay false. For example, a
                // confirmationDialog of "abc" leaves both flags false.
                int cd = Integer.valueOf((String) config.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG));
                if (cd == 1)
                    confirmationDialog = true;
                else
                    confirmationDialog = false;
            }
            if (config.containsKey(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG)) {
                int rd = Integer.valueOf((String) config.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG));
                if (rd == 1)
                    resultDialog = true;
                else
                    resultDialog = false;
            }
        } catch (Exception e) {}
        // Both keys are always present, whether or not parsing succeeded.
        Map<String,Object> params=new HashMap<String,Object>();
        params.put(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG,confirmationDialog);
        params.put(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG,resultDialog);
        return params;
    }



}
