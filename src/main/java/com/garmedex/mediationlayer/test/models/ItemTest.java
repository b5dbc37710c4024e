/*
 * Holds one row of the mediation test screen: a mediation's fixed identity (numeric name, display
 * name, version, availability) plus mutable flags for initialization, remote configuration,
 * premium status, which of four ad formats exist, which are loaded, and fetching. Instances come
 * from ItemTestBuilder in the same package, since the constructor is package-private, and sort by
 * display name.
 */
package com.garmedex.mediationlayer.test.models;

import android.support.annotation.NonNull;

public class ItemTest implements Comparable<ItemTest> {

    private final String humanReadableName;

    private final String version;

    private final boolean available;

    /**
     * Numeric mediation identifier that the presenter matches against provider and config names;
     * it is never 0 when built through ItemTestBuilder.
     */
    private final int name;

    /**
     * False on every builder-made item until the presenter's refresh sets it to true.
     */
    private boolean init;

    private boolean hasDashboardInfo;

    private boolean premium;

    /**
     * The has flags record whether a provider of that format exists for this name and premium
     * status.
     */
    private boolean hasBanner;

    private boolean hasInterstitial;

    private boolean hasVideo;

    private boolean hasRewarded;

    /**
     * The loaded flags mirror that provider's isLoaded at the last refresh and stay false when no
     * such provider exists.
     */
    private boolean loadedBanner;

    private boolean loadedInterstitial;

    private boolean loadedVideo;

    private boolean loadedRewarded;

    /**
     * Starts true and is the one flag the constructor does not take; only setFetching changes it.
     */
    private boolean fetching = true;


    /**
     * Takes init as its first argument, though the builder always passes false.
     */
    ItemTest(boolean init, int name, @NonNull String humanReadableName, @NonNull String version,
             boolean available, boolean hasDashboardInfo, boolean premium, boolean hasBanner,
             boolean hasInterstitial, boolean hasVideo, boolean hasRewarded, boolean loadedBanner,
             boolean loadedInterstitial, boolean loadedVideo, boolean loadedRewarded) {
        this.init = init;
        this.name = name;
        this.humanReadableName = humanReadableName;
        this.version = version;
        this.available = available;
        this.hasDashboardInfo = hasDashboardInfo;
        this.premium = premium;
        this.hasBanner = hasBanner;
        this.hasInterstitial = hasInterstitial;
        this.hasVideo = hasVideo;
        this.hasRewarded = hasRewarded;
        this.loadedBanner = loadedBanner;
        this.loadedInterstitial = loadedInterstitial;
        this.loadedVideo = loadedVideo;
        this.loadedRewarded = loadedRewarded;
    }

    public boolean isInit() {
        return this.init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public int getName() {
        return this.name;
    }
    @NonNull
    public String getHumanReadableName() {
        return this.humanReadableName;
    }
    @NonNull
    public String getVersion() {
        return this.version;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public boolean isHasDashboardInfo() {
        return this.hasDashboardInfo;
    }

    public void setHasDashboardInfo(boolean hasDashboardInfo) {
        this.hasDashboardInfo = hasDashboardInfo;
    }

    public boolean isPremium() {
        return this.premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isHasBanner() {
        return this.hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public boolean isHasInterstitial() {
        return this.hasInterstitial;
    }

    public void setHasInterstitial(boolean hasInterstitial) {
        this.hasInterstitial = hasInterstitial;
    }

    public boolean isHasVideo() {
        return this.hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasRewarded() {
        return this.hasRewarded;
    }

    public void setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
    }

    public boolean isLoadedBanner() {
        return this.loadedBanner;
    }

    public void setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner = loadedBanner;
    }

    public boolean isLoadedInterstitial() {
        return this.loadedInterstitial;
    }

    public void setLoadedInterstitial(boolean loadedInterstitial) {
        this.loadedInterstitial = loadedInterstitial;
    }

    public boolean isLoadedVideo() {
        return this.loadedVideo;
    }

    public void setLoadedVideo(boolean loadedVideo) {
        this.loadedVideo = loadedVideo;
    }

    public boolean isLoadedRewarded() {
        return this.loadedRewarded;
    }

    public void setLoadedRewarded(boolean loadedRewarded) {
        this.loadedRewarded = loadedRewarded;
    }

    public boolean isFetching() {
        return this.fetching;
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    /**
     * Orders by display name with case-sensitive String.compareTo, so "B" sorts before "a"; a
     * premium and a non-premium item for one mediation share that name and compare as 0.
     */
    @Override
    public int compareTo(@NonNull ItemTest another) {
        return humanReadableName.compareTo(another.humanReadableName);
    }
}
