/*
 * Loads an AdMob rewarded video, shows it on request, and reports load, open, click, and either a
 * reward or a close to the mediation listener. init sets the listener, initializes the
 * AdmobMediation singleton with the config's "appId", then calls loadRewarded. That method clears
 * the inherited userRewarded flag, attaches a listener and loads the config's "id". onRewarded
 * only sets the flag. The close callback reads that flag to choose which event to send, then calls
 * loadRewarded again, so each close starts the next load.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public final class AdmobRewardedMediation extends RewardedProvider implements GeneralInterface {

    private RewardedVideoAd rewardedVideoAd;
    private AdRequest adRequest;
    private boolean loaded = false;

    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return(rewardedVideoAd != null && loaded);
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADMOB;
    }

    @Override
    public void init(@NonNull final Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        AdmobMediation.INSTANCE.init(activity, String.valueOf(getConfig().get("appId")));
        loadRewarded(activity);
    }

    private void loadRewarded(@NonNull final Activity activity) {
        // The flag is cleared first so that a reward earned on the previous video is not reported
        // for the next one.
        userRewarded = false;
        // When checkAttempts returns false, nothing is requested and the previous ad object and
        // loaded flag stay as they were.
        if(checkAttempts()) {
            String adId = String.valueOf(getConfig().get("id"));
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    loaded = true;
                    notifyMediationLoad(true);
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    notifyMediationShow();
                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // The shown ad is used up.
                    loaded = false;
                    // Each close sends exactly one event. For example, if onRewarded fired during
                    // playback, only the reward is reported and no close follows.
                    if(userRewarded)
                        notifyMediationReward();
                    else
                        notifyMediationClose();
                    // The reload goes through loadRewarded, so the checkAttempts limit and the
                    // flag reset apply to it as well.
                    loadRewarded(activity);
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    userRewarded = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    notifyMediationClick();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    loaded = false;
                    // Reports the SDK's own loaded state rather than the local flag.
                    notifyMediationLoad(rewardedVideoAd.isLoaded());
                }

                public void onRewardedVideoCompleted() {

                }
            });
            adRequest = new AdRequest.Builder().addTestDevice("2ADFF34DC6CAC15AFC06299BD06C541E").build();
            rewardedVideoAd.loadAd(adId, adRequest);
        }
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener) {
        // Retrying repeats the whole init, including the singleton setup, before loading again.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String placement) {
        // The placement is recorded before the check, so it is set even when the method returns
        // false.
        setExtra(placement);
        if(isLoaded()){
            rewardedVideoAd.show();
            return true;
        }
        return false;
    }
}
