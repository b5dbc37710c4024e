/*
 * Groups four ordered config lists, one per ad format. The lists are stored and returned as given,
 * with no copying, so whoever built them still shares them and can change them. Their order is the
 * order in which the configs were added.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's waterfall: the remote configs of each format, in order.
 */
public class Mediations {

    private final List<Config> mediationBanners;
    private final List<Config> mediationInterstitials;
    private final List<Config> mediationVideos;
    private final List<Config> mediationRewardedVideos;

    /**
     * Four separate ArrayLists, so adding to one format's list leaves the others empty.
     */
    public Mediations() {
        this(new ArrayList<Config>(), new ArrayList<Config>(), new ArrayList<Config>(), new ArrayList<Config>());
    }

    public Mediations(@NonNull List<Config> banners, @NonNull List<Config> interstitials,
                      @NonNull List<Config> videos, @NonNull List<Config> rewardedVideos) {
        this.mediationBanners = banners;
        this.mediationInterstitials = interstitials;
        this.mediationVideos = videos;
        this.mediationRewardedVideos = rewardedVideos;
    }

    @NonNull
    public List<Config> getMediationBanners() {
        return mediationBanners;
    }

    @NonNull
    public List<Config> getMediationInterstitials() {
        return mediationInterstitials;
    }

    @NonNull
    public List<Config> getMediationVideos() {
        // Video configs are kept apart from interstitial ones even though video providers extend
        // InterstitialProvider.
        return mediationVideos;
    }

    @NonNull
    public List<Config> getMediationRewardedVideos() {
        return mediationRewardedVideos;
    }
}
